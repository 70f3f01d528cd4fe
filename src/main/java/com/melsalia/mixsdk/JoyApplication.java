/*
 * Application subclass that forwards base-context attachment, creation and configuration changes
 * to the JoySDK singleton. The SDK passes these on to any game application listener it loaded.
 */
package com.melsalia.mixsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/*
 * 添加配置
	<application
         android:name="com.melsalia.mixsdk.JoyApplication"
		 ...
   <application>
 */
public class JoyApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs after super, so the base context is already attached when the SDK installs MultiDex
        // and reads its configuration.
        JoySDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JoySDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        JoySDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
