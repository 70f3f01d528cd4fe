/*
 * Holds UI strings keyed by the public Key_ constants in one shared map, filled for the default
 * locale's country. The static block fills the map once at class load. setINString registers a
 * custom provider for a country and re-runs init, so a provider for the current country replaces
 * the built-in Chinese and English tables.
 */
package com.belrevex.sdk.common;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 国际化字符串资源.
 * 
 */
public class RStrings {
	public static final String Key_Setting = "Key_Setting";
	public static final String Key_Exit = "Key_Exit";
	public static final String Key_Confirm = "Key_Confirm";
	public static final String Key_Cancel = "Key_Cancel";
	public static final String Key_Update = "Key_Update";
	public static final String Key_Request_Network = "Key_Request_Network";
	public static final String Key_Netword_Setting = "Key_Netword_Setting";
	public static final String Key_Netword_Error = "Key_Netword_Error";
	public static final String Key_Not_Init = "Key_Not_Init";
	public static final String Key_Opt_Freq = "Key_Opt_Freq";
	public static final String Key_Pay_Close = "Key_Pay_Close";
	public static final String Key_Validate_Fail = "Key_Validate_Fail";

	/**
	 * Keyed by country code, not language, matching the lookup in init.
	 */
	private static Map<String, InRString> inRStrings = new HashMap<String, InRString>();
	private static Map<String, String> stringMap = new HashMap<String, String>();

	static {
		// Fills the map before the first get.
		init();
	}

	public static void init() {
		// 获取系统当前使用的语言
		Locale defaultLanguage = Locale.getDefault();
		// For Locale.CHINA the key is "CN"; a registered provider is checked before the built-in
		// tables.
		InRString inRString = inRStrings.get(defaultLanguage.getCountry());

		if (inRString != null) {
			// The map is never cleared, so keys a provider does not set keep their earlier values.
			inRString.initRString(stringMap);
		} else if (defaultLanguage.getCountry().equals(
				Locale.CHINA.getCountry())) {// 中文
			zh();
		} else if (defaultLanguage.getCountry().equals(
				Locale.ENGLISH.getCountry())) {// 英文
			// Locale.ENGLISH has an empty country, so this branch matches only a default locale
			// with no country; English is also the fallback.
			en();
		} else {
			en();
		}
	}

	private static void zh() {
		stringMap.put(Key_Setting, "设置");
		stringMap.put(Key_Exit, "退出");
		stringMap.put(Key_Confirm, "确定");
		stringMap.put(Key_Cancel, "取消");
		stringMap.put(Key_Update, "更新");
		stringMap.put(Key_Request_Network, "数据请求中...");
		stringMap.put(Key_Netword_Setting, "网络未连接,请设置网络");
		stringMap.put(Key_Netword_Error, "网络异常，请确认网络连接正常后再试！");
		stringMap.put(Key_Not_Init, "sdk未初始化");
		stringMap.put(Key_Opt_Freq, "操作太频繁，请稍后再试");
		stringMap.put(Key_Pay_Close, "支付功能已关闭");
		stringMap.put(Key_Validate_Fail, "渠道验失败，请稍候再试!");
	}

	private static void en() {
		stringMap.put(Key_Setting, "Setting");
		stringMap.put(Key_Exit, "Exit");
		stringMap.put(Key_Confirm, "Confirm");
		stringMap.put(Key_Cancel, "Cancel");
		stringMap.put(Key_Update, "Update");
		stringMap.put(Key_Request_Network, "Loading ...");
		stringMap.put(Key_Netword_Setting,
				"Network Slow, Please Switch Network Retry");
		stringMap.put(Key_Netword_Error, "Bad Connection");
		stringMap.put(Key_Not_Init, "SDK initiation required");
		stringMap.put(Key_Opt_Freq, "The operation is too frequent. Please try again later.");
		stringMap.put(Key_Pay_Close, "Payment function has been closed");
		stringMap.put(Key_Validate_Fail, "User Authorization Failed");
		
	}

	public static String get(String key) {
		String value = stringMap.get(key);
		if (value == null) {
			// A missing key returns a marker instead of null, e.g. get("Foo") gives "Foo=null".
			value = key + "=null";
		}

		return value;
	}

	public static void setINString(Locale key, InRString inRString) {
		// Replaces any earlier provider for the same country, then re-fills the map immediately.
		inRStrings.put(key.getCountry(), inRString);
		init();
	}

	public interface InRString {
		void initRString(Map<String, String> stringMap);
	}
}
