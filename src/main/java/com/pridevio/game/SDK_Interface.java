package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * @description 此类是所有SDK平台的接口，新添加的平台必须继承此接口并实现其中方法
 */
public interface SDK_Interface {
	
	
	/**
	 * 通知SDK执行初始化操作
	 */
	public void DoInit();
	
	/**
	 * 执行SDK登录
	 * @param info 登录前需要验证的参数
	 * 
	 */
	public void Login(String info);
	
	/**
	 * 通知SDK执行支付操作
	 * @param info 支付所需要的参数
	 * 
	 */
	public void Pay(String info);
	
	/**
	 * 用户数据上传
	 * @param info 数据上传格式化JSON
	 *  
	 */
	public String UploadUserData(String info);
	
	
	/**
	 * 执行登出，可能会直接回调QYMainActivity的DoCallBack("Logout", true, "{}");
	 * @param info
	 */
	public void Logout(String info);
	
	/**
	 * 设置平台的登录事件监听函数此函数一般不会实现，除非是平台要求设置
	 * 
	 */

    public void SetUserListener();
    
    
    /**
     * 用于执行特殊的命令
     * @param cmdName 该命令的名称
     * @param content 该命令需要的内容
     * @return 该命令执行结果
     */
    public String ExecCmd(String cmdName, String content );
    
	/**
	 * Activity对应的生命周期
	 * 对应于Activity对应的生命周期
	 */
    public void onCreate(Bundle savedInstanceState);
    /**
     * Each lifecycle method must be called from the matching method of the host activity, in the
     * same order Android calls them.
     */
    public void onResume();
    public void onPause();
    public void onStop();
    public void onStart();
    public void onRestart();
    public void onDestroy();
    public void onNewIntent(Intent intent);
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void onConfigurationChanged(Configuration newConfig);
    public void onRestoreInstanceState(Bundle savedInstanceState);
    public void onSaveInstanceState(Bundle outState);
    public void onBackPressed();
    
    
    /**
     * 按键事件，由QYMainActivity进行转接以实现对应功能
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);
}
