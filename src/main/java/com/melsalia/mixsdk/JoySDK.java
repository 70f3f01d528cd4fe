/*
 * Central singleton that connects a game to channel SDK plugins. During application attach it
 * loads plugin configuration and manifest metadata and creates an optional game application
 * listener. It then relays application and activity lifecycle events to the registered listeners
 * and callbacks. Login results go to an AuthThread when an auth URL is configured. A token sent
 * through sendMsg with type 999 reaches onAuthResult via the handler and dealMessage, which stores
 * the user id and token and notifies each IJoySDKListener. Login progress is tracked in the
 * JoyStatus singleton. The config getters return defaults until onAppAttachBaseContext runs, and
 * the device getters need init to have supplied an activity.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IApplicationListener;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyShare;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.utils.DeviceIdHelper;
import com.melsalia.mixsdk.utils.JoyTools;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JoySDK {
    /**
     * Created lazily by getInstance on first use.
     */
    private static JoySDK mJoy;
    private static final String TAG = "JoySDK";
    /**
     * Bound to the main looper at construction, so runOnMainThread always posts to the main thread
     * whichever thread calls it.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Activity passed to init. exitSDK and the device-info getters use it, and it is null until
     * init runs.
     */
    private Activity mCx;
    /**
     * Manifest metadata read in onAppAttachBaseContext. It carries the game listener class name
     * under JOY_Game_Application.
     */
    private Bundle mMetaData;
    private Application mApplication;
    /**
     * Set only by onAuthResult when the token reports success, so a failed verification leaves the
     * previous id in place.
     */
    private String mSdkUserId;
    private JoyToken mToken;

    /**
     * Developer key/value config from PluginFactory. The two config helpers below fall back to 0
     * or an empty string when this is null or lacks the key.
     */
    private JoySDKParams mDeveloperInfo;
    /**
     * IJoySDKListener entries, each non-null listener added once by setSDKListener. Result,
     * logout, account-switch and auth events reach them in registration order.
     */
    private List mListeners = new ArrayList();
    /**
     * IActivityCallback entries, added once each by setActivityCallback. Every activity lifecycle
     * forwarder below walks this list.
     */
    private List mActivityCallbacks = new ArrayList(1);

    /**
     * Cleared and refilled in onAppAttachBaseContext. In the code here it holds at most the one
     * game listener named in the metadata.
     */
    private List mApplicationListeners = new ArrayList(2);

    public static JoySDK getInstance() {
        if (mJoy == null) {
            mJoy = new JoySDK();
        }

        return mJoy;
    }

    private JoySDK() {
    }

    /**
     * Dispatches handler messages by type: 999 casts the object to a JoyToken for onAuthResult,
     * and any other type is ignored.
     */
    protected void dealMessage(Object obj, int msgType) {
        switch (msgType) {
            // 验证结果消息
            case 999:
                this.onAuthResult((JoyToken) obj);
                break;
        }
    }

    /**
     * Example: with no JOY_APPID key present, getAppID returns 0 rather than throwing.
     */
    private int getIntFromDeveloperConfig(String key) {
        return mDeveloperInfo != null && mDeveloperInfo.contains(key) ? mDeveloperInfo.getInt(key) : 0;
    }

    private String getStringFromDeveloperConfig(String key) {
        return mDeveloperInfo != null && mDeveloperInfo.contains(key) ? mDeveloperInfo.getString(key) : "";
    }

    /**
     * Loads the named class and creates it through its public no-argument constructor. Returns
     * null for a null or empty name, or when loading or construction fails; those failures are
     * printed, not thrown. A class that does not implement IApplicationListener fails the cast
     * with ClassCastException.
     */
    private IApplicationListener newApplicationInstance(Application application, String name) {
        IApplicationListener instance = null;

        if (name != null && !JoyTools.isNullOrEmpty(name)) {
            // A name with a leading dot is taken as relative to the SDK package. For example
            // ".GameApp" becomes "com.melsalia.mixsdk.GameApp".
            String className = name.startsWith(".") ? "com.melsalia.mixsdk" + name : name;

            try {
                Class clazz = Class.forName(className);
                instance = (IApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    /**
     * Marks the status AuthComplete first. It stores the id and token only on success, then passes
     * the token, successful or not, to every listener.
     */
    private void onAuthResult(JoyToken aToken) {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.AuthComplete);

        if (aToken.isSuccess()) {
            this.mSdkUserId = aToken.getSdkUserId();
            mToken = aToken;
        }

        Iterator iterator = this.mListeners.iterator();

        while (iterator.hasNext()) {
            IJoySDKListener listener = (IJoySDKListener) iterator.next();

            listener.onAuthResult(aToken);
        }

    }

    public void exitSDK() {
        JoyUtils.exitSDK(mCx);
    }

    public int getAppID() {
        return getIntFromDeveloperConfig("JOY_APPID");
    }

    public String getAppKey() {
        return getStringFromDeveloperConfig("JOY_APPKEY");
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getAuthURL() {
        return getStringFromDeveloperConfig("JOY_AUTH_URL");
    }

    public String getCommonInfo() {
        return DeviceIdHelper.getCommonInfo(getInstance().getContext());
    }

    public Activity getContext() {
        return mCx;
    }

    public int getCurrChannel() {
        return getIntFromDeveloperConfig("JOY_Channel");
    }

    public int getCurrChannelSub() {
        return getIntFromDeveloperConfig("Joy_ChannelSub");
    }

    public String getCurrentChannelName() {
        return getStringFromDeveloperConfig("JOY_ChannelName");
    }

    public String getCurrentChannelSubName() {
        return getStringFromDeveloperConfig("Joy_ChannelSubName");
    }

    public String getDeviceID() {
        return DeviceIdHelper.getUdid(getInstance().getContext());
    }

    public String getImei() {
        return JoyUtils.getImei(getInstance().getContext());
    }

    /**
     * Fixed SDK build number returned as text. It does not depend on the JOY_SDK_VERSION_NAME
     * config that getSDKVersionCode reads.
     */
    public String getJoySDKVersionCode() {
        return String.valueOf(10008);
    }

    public String getMacAddress() {
        return DeviceIdHelper.getMacAddress(getInstance().getContext());
    }

    public Bundle getMetaData() {
        return mMetaData;
    }

    public String getNetworkType() {
        return DeviceIdHelper.getNetworkType(getInstance().getContext());
    }

    public String getSDKExtension() {
        return JoyUser.getInstance().getSdkExt();
    }

    public JoySDKParams getSDKParams() {
        return mDeveloperInfo;
    }

    public String getSDKUserID() {
        return mSdkUserId;
    }

    public String getSDKVersionCode() {
        return getStringFromDeveloperConfig("JOY_SDK_VERSION_NAME");
    }

    public JoyToken getUToken() {
        return mToken;
    }

    /**
     * Stores the activity, then initializes the user, pay and share plugin singletons in that
     * order. Call it before any getter that relies on getContext.
     */
    public void init(Activity aActivity) {
        mCx = aActivity;
        JoyUser.getInstance().init();
        JoyPay.getInstance().init();
        JoyShare.getInstance().init();
    }

    public boolean isAuth() {
        // An unset or empty auth URL means the login is not verified.
        return !JoyTools.isNullOrEmpty(getAuthURL());
    }

    /**
     * A missing JOY_DEBUG flag counts as true. The developer config must already be loaded,
     * because mDeveloperInfo is read directly here.
     */
    public Boolean isDebug() {
        Boolean value = getInstance().mDeveloperInfo.getBoolean("JOY_DEBUG");
        return value == null ? true : value.booleanValue();
    }

    /**
     * This and the other activity lifecycle forwarders pass the call, with its arguments, to every
     * registered activity callback in registration order.
     */
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent) {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onActivityResult(aRequestCode, aResultCode, aIntent);
            }

        }
    }

    /**
     * MultiDex is installed first, so classes in secondary dex files can be resolved before the
     * plugins and the listener class load. loadPluginInfo then runs before the params and metadata
     * are fetched from the same factory. Clearing the listener list first keeps a repeated attach
     * from registering the game listener twice.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        MultiDex.install(application);

        this.mApplicationListeners.clear();
        PluginFactory.getInstance().loadPluginInfo(base);
        this.mDeveloperInfo = PluginFactory.getInstance().getSDKParams(base);
        this.mMetaData = PluginFactory.getInstance().getMetaData(base);
        // When the metadata names a game listener, it is created and added. Either way, every
        // listener in the list then receives onProxyAttachBaseContext with the base context.
        if (this.mMetaData.containsKey("JOY_Game_Application")) {
            String listenerClassName = this.mMetaData.getString("JOY_Game_Application");
            IApplicationListener appListener = this.newApplicationInstance(application, listenerClassName);
            if (appListener != null) {
                Log.e("JoySDK", "add a game application listener:" + listenerClassName);
                this.mApplicationListeners.add(appListener);
            } else {
                Log.e("JoySDK", "add a game application listener faile");
            }
        }

        Iterator iterator = this.mApplicationListeners.iterator();

        while (iterator.hasNext()) {
            IApplicationListener listener = (IApplicationListener) iterator.next();
            listener.onProxyAttachBaseContext(base);
        }

    }

    public void onAppConfigurationChanged(Application aApplication, Configuration aNewConfig) {
        Iterator iterator = this.mApplicationListeners.iterator();

        while (iterator.hasNext()) {
            IApplicationListener listener = (IApplicationListener) iterator.next();
            listener.onProxyConfigurationChanged(aNewConfig);
        }

    }

    /**
     * Keeps the application for getApplication, then forwards creation to the listeners collected
     * during attach.
     */
    public void onAppCreate(Application aApplication) {
        this.mApplication = aApplication;
        Iterator iterator = this.mApplicationListeners.iterator();

        while (iterator.hasNext()) {
            IApplicationListener listener = (IApplicationListener) iterator.next();
            listener.onProxyCreate();
        }

    }

    public void onBackPressed() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onBackPressed();
            }

        }
    }

    public void onCreate() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onCreate();
            }

        }
    }

    public void onDestroy() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onDestroy();
            }

        }
    }

    /**
     * Sets LoginComplete. Verification starts on a new AuthThread only when an auth URL is
     * configured; otherwise this call produces no auth result for the listeners.
     */
    public void onLoginResult(String aLoginResult) {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.LoginComplete);

        if (isAuth()) {
            new AuthThread(this, aLoginResult).start();
        }

    }

    /**
     * Returns the status to Initialized, the same state a successful init sets, before telling
     * each listener.
     */
    public void onLogout() {
        JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
        Iterator iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            IJoySDKListener listener = (IJoySDKListener) iterator.next();
            listener.onLogout();
        }
    }

    public void onNewIntent(Intent aIntent) {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onNewIntent(aIntent);
            }

        }
    }

    public void onPause() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onPause();
            }

        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    public void onRestart() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onRestart();
            }

        }
    }

    /**
     * Updates JoyStatus for the init, login-failure and logout-success codes, then forwards every
     * code to each listener. Example: CODE_LOGIN_FAIL (5) resets the status to Initialized before
     * the listeners hear of it.
     */
    public void onResult(int msgCode, String msgInfo) {
        if (msgCode == JoyCode.CODE_INIT_FAIL) {
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Uninitialized);
        } else if (msgCode == JoyCode.CODE_INIT_SUCCESS) {
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
        } else if (msgCode == JoyCode.CODE_LOGIN_FAIL) {
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
        } else if (msgCode == JoyCode.CODE_LOGOUT_SUCCESS) {
            JoyStatus.getInstance().setJoyStatus(JoyStatusLogin.Initialized);
        }

        Iterator iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            IJoySDKListener listener = (IJoySDKListener) iterator.next();
            listener.onResult(msgCode, msgInfo);
        }

    }

    public void onResume() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onResume();
            }

        }
    }

    public void onStart() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onStart();
            }

        }
    }

    public void onStop() {
        if (mActivityCallbacks != null) {
            Iterator iterator = mActivityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback callback = (IActivityCallback) iterator.next();

                callback.onStop();
            }

        }
    }

    /**
     * Listeners are told of the switch first; a non-empty account then starts a
     * SwitchAccountThread. aAccount must not be null, because isEmpty is called on it after the
     * listeners run.
     */
    public void onSwitchAccount(String aAccount) {
        Iterator iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            IJoySDKListener listener = (IJoySDKListener) iterator.next();
            listener.onSwitchAccount(aAccount);
        }
        if (!aAccount.isEmpty()) {
            new SwitchAccountThread(this, aAccount).start();
        }
    }

    /**
     * Posts to the main-looper handler, so the runnable runs later on the main thread, even when
     * this is called from the main thread.
     */
    public void runOnMainThread(Runnable aRunnable) {
        if (mMainThreadHandler != null) {
            mMainThreadHandler.post(aRunnable);
        } else if (mCx != null) {
            mCx.runOnUiThread(aRunnable);
        }

    }

    /**
     * Wraps the token in a pooled Message whose what field is the type. The handler forwards it to
     * dealMessage, so type 999 triggers onAuthResult.
     */
    public void sendMsg(JoyToken token, int type) {
        Message m = Message.obtain();
        m.what = type;
        m.obj = token;

        if (mHandler != null) {
            mHandler.sendMessage(m);
        }

    }

    /**
     * Ignores null and any callback already registered, so each callback receives each lifecycle
     * event once.
     */
    public void setActivityCallback(IActivityCallback aActivityCallback) {
        if (!mActivityCallbacks.contains(aActivityCallback)) {
            if (aActivityCallback != null) {
                mActivityCallbacks.add(aActivityCallback);
            }
        }
    }

    /**
     * Ignores null and any listener already registered, so a listener is not notified twice for
     * one event.
     */
    public void setSDKListener(IJoySDKListener aListener) {
        if (!mListeners.contains(aListener)) {
            if (aListener != null) {
                mListeners.add(aListener);
            }
        }
    }

    // 将消息转交给 dealMessage 处理
    protected Handler mHandler = new JoySDKHandler(this);
}
