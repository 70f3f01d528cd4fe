package com.melsalia.mixsdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：SDK相关参数
 */
public class JoySDKParams {
	/**
	 * 参数
	 */
	private Map<String, String> mConfig;

	/**
	 * 默认构造函数
	 */
	public JoySDKParams() {
		mConfig = new HashMap<String, String>();
	}

	/**
	 * @see JoySDKParams
	 * @param params 参数集合
	 */
	public JoySDKParams(Map<String, String> params) {
		// Chains to the no-arg constructor so mConfig exists before any put.
		this();
		if (params != null) {
			// Entries are copied one by one, so later changes to the caller's map do not show
			// here.
			for (String key : params.keySet()) {
				put(key, params.get(key));
			}
		}
	}

	/**
	 * 是否包含该参数
	 * @param key 参数名
	 */
	public boolean contains(String key) {
		return mConfig.containsKey(key);
	}

	/**
	 * 布尔值
	 * @param key 参数键值
	 * @return 
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		// Any value other than "true" (case ignored) parses as false, not as an error.
		return (value == null) ? null : Boolean.parseBoolean(value);
	}

	/**
	 * Byte
	 * @param key 参数键值
	 * @return Byte值
	 */
	public Byte getByte(String key) {
		String value = getString(key);
		// Byte, Short, Integer and Long parsing throw NumberFormatException on text that is out of
		// range or not numeric, for example "128" for a byte.
		return (value == null) ? null : Byte.parseByte(value);
	}

	/**
	 * double
	 * @param key 参数键值
	 * @return Double
	 */
	public Double getDouble(String key) {
		String value = getString(key);
		return (value == null) ? null : Double.parseDouble(value);
	}

	/**
	 * float
	 * @param key 参数名
	 * @return Float
	 */
	public Float getFloat(String key) {
		String value = getString(key);
		return (value == null) ? null : Float.parseFloat(value);
	}

	/**
	 * int
	 * @param key 参数键
	 * @return 整形
	 */
	public Integer getInt(String key) {
		String value = getString(key);
		// A missing key gives null, like the other getters.
		return (value == null) ? null : Integer.parseInt(value);
	}

	/**
	 * Long 
	 * @param key 参数键值
	 * @return 长整形
	 */
	public Long getLong(String key) {
		String value = getString(key);
		return (value == null) ? null : Long.parseLong(value);
	}

	/**
	 * Short
	 * @param key 参数名称
	 */
	public Short getShort(String key) {
		String value = getString(key);
		return (value == null) ? null : Short.parseShort(value);
	}

	/**
	 * String 
	 * @param key 参数名称
	 * @return 字符串
	 */
	public String getString(String key) {
		// A key stored with a null value also yields null, the same as an absent key.
		if (mConfig.containsKey(key)) {
			return mConfig.get(key);
		}
		return null;
	}

	/**
	 * 添加键值对
	 * @param key 键
	 * @param value 键值
	 */
	public void put(String key, String value) {
		mConfig.put(key, value);
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : mConfig.keySet()) {
			// Each entry becomes one "key=value" line; order follows HashMap iteration and is not
			// stable.
			sb.append(key).append("=").append(mConfig.get(key)).append("\n");
		}

		return sb.toString();
	}

}
