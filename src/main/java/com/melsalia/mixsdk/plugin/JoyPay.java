/*
 * Routes payment requests from the game to a payment plugin. getInstance creates one shared JoyPay
 * on first call. init must run before pay or isSupport do anything, since both return early
 * (silently or with false) while no plugin is set. init asks PluginFactory for plugin type 2 and
 * falls back to DefaultPay when none comes back. pay checks channel initialization, then network
 * availability, then a null PayParams, reports CODE_PAY_FAIL through JoySDK.onResult for the first
 * failure, and otherwise hands the params to the plugin.
 */
package com.melsalia.mixsdk.plugin;

import android.util.Log;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.PluginFactory;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.impl.DefaultPay;
import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.utils.JoyTools;

/**
 * 功能：支付接口
 */
public class JoyPay {
	/** 
	 * 类常量
	 */
	private static final String TAG = "JoyPay";
	/**
	 * 支付共享实例
	 */
	private static JoyPay mPay = null;
	/**
	 * 支付插件
	 */
	private IPay mPlugin = null;

	private JoyPay(){}
	/** 
	 * 支付共享实例
	 * @return JoyPay支付共享实例
	 */
	public static JoyPay getInstance(){
		if (mPay == null){
			mPay = new JoyPay();
		}
		return mPay;
	}
	
	/**
	 * 初始化
	 */
	public void init(){
		mPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
		if(null == mPlugin){
			mPlugin = new DefaultPay();
		}
	}
	/**
	 * 是否支持此方法
	 * @param name 方法名称
	 * @return 是否支持
	 */
	public boolean isSupport(String name){
		boolean ret = false;
		if(null == mPlugin) return ret;
		ret = mPlugin.isSupportMethod(name);
		return ret;
	}
	
	/**
	 * 打开充值界面
	 * @param pay Payparams实例
	 */
	public void pay(PayParams pay){
		if(null == mPlugin)return;
		
		Log.w(TAG, JoyStatus.getInstance().mLoginStatus.toString());
		if(!JoyStatus.getInstance().hasInitialized()){
			Log.w(TAG,"uninit");
			JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL ,"渠道初始化未完成");
		}else if (!JoyTools.isNetworkAvailable(JoySDK.getInstance().getContext())) {
			Log.w(TAG, "网络不可用");
			JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL ,"网络不可用,请检查网络设置");
		} else if(pay == null){
			JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL ,"支付参数为空");
			Log.w(TAG, "支付参数为空");
		} else {
			Log.w("PayParams", pay.toString());
			mPlugin.pay(pay);
		}
	}
	
}
