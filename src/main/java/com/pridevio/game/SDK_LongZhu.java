/*
 * Adapts the game's common SDK interface to WebViewSDK. onCreate copies the context, activity and
 * callback target from QYMainActivity's static fields, initializes WebViewSDK and the TeaAgent
 * analytics, registers on the EventBus and requests a login at once. Requests from the game
 * (login, pay, logout, data reports) go out as WebViewSDK calls. Their results come back as
 * EventBus messages to onMessageEvent, which forwards them to the game through DoCallBack. A
 * floating menu is shown after a successful login, hidden on logout and destroyed with the
 * activity, and the back key opens an exit confirmation that ends the process.
 */
package com.pridevio.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.pritario.webviewsdklib.WebViewSDK;
import com.pritario.webviewsdklib.common.EventParam;
import com.pritario.webviewsdklib.common.PayResult;
import com.pritario.webviewsdklib.floatmenu.FloatLogoMenu;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @组件功能 龙珠SDK支持类定义
 */
public class SDK_LongZhu implements SDK_Interface {

    //////////////////////////////////////////////////////////////////////
    // 系统定义
    //////////////////////////////////////////////////////////////////////
    private FloatLogoMenu mFloatMenu;
    /**
     * Status reported by DoInit: 0 counts as success, and any other value is sent as a failure
     * together with its number.
     */
    private int iniStatus = 0;
    /**
     * These three references stay null until onCreate copies them from QYMainActivity, and the
     * methods below that use them depend on onCreate having run first.
     */
    private Context mContext = null;
    private Activity mActivity = null;
    private QYMainActivity mQYMainActivity = null;

    //////////////////////////////////////////////////////////////////////
    // 兼容龙珠SDK函数
    //////////////////////////////////////////////////////////////////////
    public SDK_LongZhu() {
    }

    // 事件类型：10006 登录结果，10007 登出结果，10008 支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventParam event) {
        // Runs on the main thread because of ThreadMode.MAIN. A login result arrives as a String,
        // and a null argument counts as a failed login reported with an empty payload.
        if (event.getType() == 10006) {
            String result = (String) event.getArgs();
            if (result != null) {
                showFloat();
                ToolActivity.Logger("登录回调");
                try {
                    mQYMainActivity.DoCallBack("LoginCallback", true, result);
                } catch (Exception e) {
                    ToolActivity.Logger(e.toString());
                    // A failure while forwarding the result is reported under the separate Error
                    // callback rather than as a failed login.
                    mQYMainActivity.DoCallBack("Error", false, e.toString());
                }
            } else {
                mQYMainActivity.DoCallBack("LoginCallback", false, "");
            }
        }
        if (event.getType() == 10007) {
            hideFloat();
            ToolActivity.Logger("退出登录回调");
            mQYMainActivity.DoCallBack("LogoutCallBack", true, "");
        }
        if (event.getType() == 10008) {
            ToolActivity.Logger("支付回调");
            // The payment argument is a PayResult, and its toString text is what the game
            // receives.
            PayResult result = (PayResult) event.getArgs();
            if (result != null) {
                try {
                    mQYMainActivity.DoCallBack("PayCallback", true, result.toString());
                } catch (Exception e) {
                    ToolActivity.Logger(e.toString());
                    mQYMainActivity.DoCallBack("Error", false, e.toString());
                }
            } else {
                mQYMainActivity.DoCallBack("PayCallback", false, "");
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    // SDK共性函数
    //////////////////////////////////////////////////////////////////////
    @Override
    public void Login(String jsonStr) {
        // The incoming JSON is ignored, and the app id and package key are fixed to the same
        // values as the automatic login in onCreate.
        String gameid = "YOUR_APP_ID";
        String pkg = "zzylsy";
        WebViewSDK.Login(mContext, gameid, pkg);
        ToolActivity.Logger(String.format("请求登录:gameid=%s,pkg=%s", gameid, pkg));
    }

    @Override
    public void DoInit() {
        // Reports success when iniStatus is 0 and always passes the status as text, e.g. "0".
        mQYMainActivity.DoCallBack("DoInit", (iniStatus == 0), String.valueOf(iniStatus));
    }

    @Override
    public void Pay(String jsonStr) {
        ToolActivity.Logger("请求支付");
        try {
            // Expects numeric uid and SID, and an Amount that is divided by 100 as a double, so
            // Amount 600 becomes "6.0" and 1 becomes "0.01". A missing key or a non-numeric uid or
            // SID throws JSONException, which goes to the Error callback, and no payment is
            // started.
            JSONObject obj = new JSONObject(jsonStr);
            String uid = String.valueOf(obj.getInt("uid"));
            String fee = String.valueOf(obj.getDouble("Amount") / 100);
            String goods = obj.getString("ItemName");
            String sid = String.valueOf(obj.getInt("SID"));
            String attach = obj.getString("attach");
            WebViewSDK.Pay(mContext, uid, fee, goods, sid, attach);
            ToolActivity.Logger(String.format("请求支付:uid=%s,fee=%s,goods=%s,sid=%s,attach=%s", uid, fee, goods, sid, attach));
        } catch (Exception e) {
            ToolActivity.Logger(String.format("请求支付发生错误：%s", e.toString()));
            mQYMainActivity.DoCallBack("Error", false, e.toString());
        }
    }

    @Override
    public void Logout(String jsonStr) {
        ToolActivity.Logger("请求登出");
        // The logout is posted to the UI thread, and its outcome arrives later as event 10007 in
        // onMessageEvent.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewSDK.Logout(mContext);
                ToolActivity.Logger("请求登出");
            }
        });
    }

    @Override
    public String UploadUserData(String jsonStr) {
        ToolActivity.Logger("上报数据");
        try {
            // Only "register" and "enterServer" are forwarded, and any other _id does nothing and
            // returns null. enterServer also needs ActorID and ActorName. A missing key sends the
            // exception text under the lowercase "error" callback and returns it.
            JSONObject obj = new JSONObject(jsonStr);
            String eventid = obj.getString("_id");
            String sid = obj.getString("zoneId");
            switch (eventid) {
                case "register":
                    WebViewSDK.RegisterReport(mContext, sid);
                    ToolActivity.Logger(String.format("请求注册上报：%s", sid));
                    break;
                case "enterServer":
                    String roleid = obj.getString("ActorID");
                    String rolename = obj.getString("ActorName");
                    WebViewSDK.LoginReport(mContext, sid, roleid, rolename);
                    ToolActivity.Logger(String.format("请求登录上报：sid=%s,roleid=%s,rolename=%s", sid, roleid, rolename));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            mQYMainActivity.DoCallBack("error", false, e.toString());
            ToolActivity.Logger(String.format("请求上报发生错误：%s", e.toString()));
            return e.toString();
        }
        return null;
    }

    @Override
    public void SetUserListener() {
    }

    @Override
    public String ExecCmd(String funcName, String param) {
        return null;
    }

    //////////////////////////////////////////////////////////////////////
    // Activity函数定义
    //////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ToolActivity.Logger("龙珠SDK初始化开始");
        mContext = QYMainActivity.mContext;
        mQYMainActivity = QYMainActivity.mQYMainActivity;
        mActivity = QYMainActivity.mActivity;
        WebViewSDK.initWithAppIdAndChannelId(mContext, "YOUR_APP_ID", "YOUR_CHANNEL_ID");

        TeaConfig config = TeaConfigBuilder.create(mQYMainActivity)
                .setAppName("zzylsy")
                .setChannel("zzylsy")
                .setAid(150304)
                .createTeaConfig();
        TeaAgent.init(config);

        // Registering with EventBus before the login request lets onMessageEvent receive the 10006
        // result, and onDestroy removes the registration.
        EventBus.getDefault().register(this);
        WebViewSDK.Login(mContext, "YOUR_APP_ID", "zzylsy");
        WebViewSDK.setLogoutWithLoginPage(mContext, true, true);
        ToolActivity.Logger("龙珠SDK初始化结束");
    }

    @Override
    public void onResume() {
        // Forwards resume to both analytics agents, and onPause mirrors it.
        DCTrackingAgent.resume(mContext);
        TeaAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        DCTrackingAgent.pause(mContext);
        TeaAgent.onPause(mContext);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        destroyFloat();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean handled = false;
        ToolActivity.Logger("onKeyDown:" + keycode);
        // Only the back key is consumed: the game is told the key code, then a confirm dialog is
        // shown. Any other key returns false to the caller.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            mQYMainActivity.DoCallBack("OnKeyDown_Native", true, String.valueOf(keycode));
            ToolActivity.Logger(String.format("Android ONKeyDown:keycode=%s", String.valueOf(keycode)));
            AlertDialog.Builder dialog = new AlertDialog.Builder(QYMainActivity.mContext)
                    .setTitle("退出游戏").setMessage("您确定要退出游戏么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming ends the game, while cancelling only closes the dialog.
                            exitGame();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
        return handled;
    }

    //退出游戏
    private void exitGame() {
        // Finishes the main activity, then terminates the process.
        QYMainActivity.mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    //////////////////////////////////////////////////////////////////////
    // 加入此SDK进行控制虎符菜单
    //////////////////////////////////////////////////////////////////////

    /**
     * 展示虎符
     */
    public void showFloat() {
        mQYMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because it creates and shows views. The first call
                // builds the menu with setDefault on the activity, and later calls only show the
                // existing one.
                if (mFloatMenu == null) {
                    mFloatMenu = new FloatLogoMenu
                            .Builder()
                            .setDefault(mActivity);
                } else {
                    mFloatMenu.show();
                }
            }
        });
    }

    /**
     * 隐藏虎符
     */
    public void hideFloat() {
        mQYMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until a showFloat call has built the menu.
                if (mFloatMenu != null) {
                    mFloatMenu.hide();
                }
            }
        });

    }

    /**
     * 关闭虎符
     */
    public void destroyFloat() {
        // Runs on the calling thread. Clearing the field lets a later showFloat build a fresh
        // menu.
        if (mFloatMenu != null) {
            mFloatMenu.destoryFloat();
        }
        mFloatMenu = null;
    }
}
