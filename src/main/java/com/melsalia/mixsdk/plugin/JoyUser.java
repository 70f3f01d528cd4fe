/*
 * Routes account actions (login, logout, switching, account center, exit, extra data, float
 * status) from the game to a user plugin. getInstance creates one shared JoyUser on first call.
 * init marks JoyStatus as CallInitialized, then asks PluginFactory for plugin type 1 and falls
 * back to DefaultUser when none comes back. Until init has set a plugin, every other method does
 * nothing or returns false or an empty string. login alone consults JoyStatus: before channel
 * initialization completes it reports CODE_UNINIT, while a login is in progress it ignores the
 * call, and otherwise it records CallLogin before calling the plugin.
 */
package com.melsalia.mixsdk.plugin;

import android.util.Log;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.PluginFactory;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.impl.DefaultUser;
import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;

/**
 * 功能：用户管理接口
 */
public class JoyUser {
	/** 
	 * 类常量
	 */
	private static final String TAG = "JoyUser";
	/**
	 * 用户共享实例
	 */
	private static JoyUser mUser = null;
	/**
	 * 用户插件
	 */
	private IUser mPlugin = null;

	private JoyUser(){}
	
	/** 
	 * 用户共享实例
	 * @return JoyUser用户共享实例
	 */
	public static JoyUser getInstance(){
		if (mUser == null){
			mUser = new JoyUser();
		}
		return mUser;
	}
	/**
	 * 退出接口
	 */
	public void exit(){
		if(null != mPlugin){
			mPlugin.exit();
		}
	}
	
	/**
	 * Returns the plugin's extension string, or an empty string before init has run.
	 */
	public String getSdkExt() {
		if (null != mPlugin) {
			return mPlugin.getsdkExtension();
		}
		return "";
	}
	
	/**
	 * 初始化
	 */
	public void init(){
		JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallInitialized);
		mPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
		if(null == mPlugin){
			mPlugin = new DefaultUser();
		}
	}
	
	/**
	 * 检测是否支持方法
	 * @param name 方法名称
	 * @return boolean 支持方法的结果
	 */
	public boolean isSupport(String name){
		boolean ret = false;
		if(null == mPlugin) return ret;
		ret = mPlugin.isSupportMethod(name);
		return ret;
	}
	
	/**
	 * 登录接口
	 */
	public void login(){
		if(null == mPlugin)return;
		Log.w(TAG, JoyStatus.getInstance().mLoginStatus.toString());
		if(!JoyStatus.getInstance().hasInitialized()){
			Log.w(TAG,"uninit");
			JoySDK.getInstance().onResult(JoyCode.CODE_UNINIT, "渠道初始化未完成");
		}else if(JoyStatus.getInstance().isLoggingIn()){
			Log.w(TAG, "is logging in");
		}else{
			JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.CallLogin);
			mPlugin.login();
		}
	}
	
	/**
	 * 退出登录
	 */
	public void logout(){
		if(null == mPlugin)return;
		mPlugin.logout();
	}
	
	/**
	 * 切换用户
	 */
	public void switchLogin(){
		if(null == mPlugin)return;
		mPlugin.switchLogin();
	}
	/**
	 * 显示账号中心接口
	 */
	public void showAccountCenter(){
		if(null == mPlugin)return;
		mPlugin.showAccountCenter();
	}
	/**
	 * 用于提交SDK需要的游戏数据
	 * @param data 用户额外数据
	 */
	public void submitExtraData(UserExtraData data){
		if(null == mPlugin)return;
		mPlugin.submitExtraData(data);
	}
	
	/**
	 * 设置浮动显示状态
	 * @see IUser
	 * @param status 浮出状态,并在插件中自定义处理
	 */
	public void setFloatStatus(int status){
		if (mPlugin != null)
			mPlugin.setFloatStatus(status);
	}
	
	
}
