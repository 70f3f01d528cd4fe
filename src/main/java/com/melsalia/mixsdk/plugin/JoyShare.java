package com.melsalia.mixsdk.plugin;

/**
 * 功能：分享接口, 目前没有分享插件
 */
public class JoyShare {
	private static JoyShare mShare = null;

	/**
	 * Private, so getInstance is the only way to get one.
	 */
	private JoyShare(){}

	public static JoyShare getInstance(){
		if (mShare == null){
			mShare = new JoyShare();
		}
		return mShare;
	}

	/**
	 * 初始化
	 */
	public void init(){
	}
}
