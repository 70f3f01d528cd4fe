/*
 * Adapts the game's common SDK interface to SqSdk, whose singleton is fetched for
 * QYMainActivity.mActivity on each call and fed the activity lifecycle events. onCreate starts SDK
 * initialization, and the init callback reports the result to the game the first time it fires,
 * while DoInit can repeat it later. SetUserListener registers the login and logout listeners that
 * turn SDK results into JSON callbacks. Exit requests and user-data uploads are queued as messages
 * on a Handler, and logout is posted to the UI thread. Login and Exit each drop calls that arrive
 * within one second of the last accepted one.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @组件功能 手趣SDK支持类定义
 */
public class SDK_ShouQu implements SDK_Interface {

    //////////////////////////////////////////////////////////////////////
    // 系统常量定义
    //////////////////////////////////////////////////////////////////////
    private static final int HANDLER_EXIT_CODE = 1;
    private static final int HANDLER_UPLOADUSERINFO = 2;
    /**
     * Holds the outcome of the latest init callback, which DoInit reports.
     */
    private boolean m_isSDKInitSuccess = false;
    private int m_initFlag = 0; // 0 没做初始化标记 1 初始化成功 2 初始化失败

    /**
     * Gates Exit: while true, Exit opens the SDK exit flow. A game-exit result sets it to false,
     * and ExecCmd "SetGameQuitWindowHidden" sets it back to true.
     */
    boolean m_isGameQuitWindowHidden = true;
    /**
     * Built with the default Handler constructor, so it is bound to the Looper of the thread that
     * constructs this object, and both Exit and setUserInfo run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_EXIT_CODE:
                    Exit();
                    break;
                case HANDLER_UPLOADUSERINFO:
                    // The upload JSON travels in the message Bundle under "uploadStr", as
                    // UploadUserData builds it.
                    String uploadStr = msg.getData().getString("uploadStr");
                    SqSdk.getInstance(QYMainActivity.mActivity).setUserInfo(QYMainActivity.mActivity, uploadStr);
                    ToolActivity.Logger("上报用户数据：" + uploadStr);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    //////////////////////////////////////////////////////////////////////
    // 兼容手趣SDK函数
    //////////////////////////////////////////////////////////////////////
    public SDK_ShouQu() {
        ToolActivity.Logger("Create Instance SDK_ShouQu");
    }

    //////////////////////////////////////////////////////////////////////
    // SDK共性函数
    //////////////////////////////////////////////////////////////////////
    @Override
    public String ExecCmd(String funcName, String param) {
        // Unknown command names are ignored, and the result is always an empty string. Exit is not
        // run here but queued on the handler.
        switch (funcName) {
            case "Destory":
                this.Destory();
                break;
            case "Exit":
                Message exitMsg = Message.obtain();
                exitMsg.what = HANDLER_EXIT_CODE;
                handler.sendMessage(exitMsg);
                break;
            case "SetGameQuitWindowHidden":
                m_isGameQuitWindowHidden = true;
                break;
            default:
                break;
        }
        return "";
    }


    private void Destory() {
        SqSdk.getInstance(QYMainActivity.mActivity).applicationDestory(QYMainActivity.mActivity);
    }

    /**
     * Time of the last accepted Exit. Starting at 0 means the first call always passes the
     * one-second filter.
     */
    long m_LastExitInvokeTime = 0;

    private void Exit() {
        // 防止重复调用退出函数
        long now = System.currentTimeMillis();
        // Example: calls at 5000 ms and 5600 ms drop the second, since 600 < 1000. The timestamp
        // stays at 5000, so a call at 6100 is accepted.
        if (now - m_LastExitInvokeTime < 1000) {
            QYMainActivity.Logger("过滤Exit重复调用");
            return;
        }
        m_LastExitInvokeTime = now;
        // SDK具体业务
        if (m_isGameQuitWindowHidden) {
            // Exceptions from the SDK exit call are swallowed, so a failure here sends no callback
            // to the game.
            try {
                SqSdk.getInstance(QYMainActivity.mActivity).exit(QYMainActivity.mActivity, new SqExitCallBackListener() {
                    @Override
                    public void onGameExit() {
                        // After a game exit the flag is cleared, so later Exit requests skip the
                        // SDK until ExecCmd resets it.
                        m_isGameQuitWindowHidden = false;
                        QYMainActivity.mQYMainActivity.DoCallBack("Exit", true, "GameExit");
                    }

                    @Override
                    public void onChannelExit() {
                        // A channel exit leaves the flag unchanged, so the next Exit opens the SDK
                        // flow again.
                        QYMainActivity.mQYMainActivity.DoCallBack("Exit", true, "ChannelExit");

                    }
                });
            } catch (Exception e) {
            }
        }
    }

    // 上报用户数据
    public String UploadUserData(String jsonStr) {
        String retStr = "";
        try {
            // Copies eleven required keys. getString turns numeric values into text, so a
            // roleLevel of 12 is sent as "12". A missing key throws JSONException, nothing is
            // queued and the exception text is returned. On success the result is the empty
            // string.
            Map<String, String> datas = new HashMap<String, String>(0);
            JSONObject param = new JSONObject(jsonStr);
            datas.put("_id", param.getString("_id"));
            datas.put("roleId", param.getString("roleId"));
            datas.put("roleName", param.getString("roleName"));
            datas.put("roleLevel", param.getString("roleLevel"));
            datas.put("zoneId", param.getString("zoneId"));
            datas.put("zoneName", param.getString("zoneName"));
            datas.put("balance", param.getString("balance"));
            datas.put("vip", param.getString("vip"));
            datas.put("partyName", param.getString("partyName"));
            datas.put("createTime", param.getString("createTime"));
            datas.put("levelTime", param.getString("levelTime"));
            // The map is rebuilt as JSON and handed to the handler, so setUserInfo runs on the
            // handler's thread, not the caller's.
            JSONObject uploadObj = new JSONObject(datas);
            Message uploadUserMsg = Message.obtain();
            uploadUserMsg.what = HANDLER_UPLOADUSERINFO;
            Bundle b = new Bundle();
            b.putString("uploadStr", uploadObj.toString());
            uploadUserMsg.setData(b);
            handler.sendMessage(uploadUserMsg);
        } catch (JSONException e) {
            retStr = e.toString();
        }
        return retStr;
    }

    //////////////////////////////////////////////////////////////////////
    // SDK共性函数
    //////////////////////////////////////////////////////////////////////

    // 支付请求
    public void Pay(String jsonStr) {
        SqPayParams param = new SqPayParams();
        try {
            JSONObject jobj = new JSONObject(jsonStr);
            // Amount, Count and Ratio must be integers. If any field is missing or has the wrong
            // type, a failed Pay callback carries the exception text and the SDK is not called.
            param.setAmount(jobj.getInt("Amount"));
            param.setCount(jobj.getInt("Count"));
            param.setItemName(jobj.getString("ItemName"));
            param.setRatio(jobj.getInt("Ratio"));
            param.setCustomParam(jobj.getString("CustomParam"));
        } catch (JSONException e) {
            QYMainActivity.mQYMainActivity.DoCallBack("Pay", false, e.toString());
            return;
        }

        // Both outcomes come back under the same Pay callback, told apart by the success flag.
        SqSdk.getInstance(QYMainActivity.mActivity).pay(QYMainActivity.mActivity, param, new SqPayCallBackListener() {
            public void onSuccess(String sucessInfo) {
                QYMainActivity.mQYMainActivity.DoCallBack("Pay", true, sucessInfo);
            }

            @Override
            public void onFail(String failInfo) {
                QYMainActivity.mQYMainActivity.DoCallBack("Pay", false, failInfo);
            }
        });
    }

    // 登出请求
    static String _logoutStr;

    public void Logout(String data) {
        // The runnable reads this static field when it runs, so it passes the value stored by the
        // most recent Logout.
        _logoutStr = data;
        QYMainActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SqSdk.getInstance(QYMainActivity.mActivity).logout(QYMainActivity.mActivity, _logoutStr);
            }
        });
    }

    /**
     * Time of the last accepted Login, filtered by the same one-second rule as Exit.
     */
    long m_LastLoginInvokeTime = 0;

    // 登录请求
    public void Login(String jsonStr) {
        long now = System.currentTimeMillis();
        if (now - m_LastLoginInvokeTime < 1000) {
            QYMainActivity.Logger("过滤Login重复调用");
            return;
        }
        m_LastLoginInvokeTime = now;
        // jsonStr is forwarded to the SDK unchanged.
        SqSdk.getInstance(QYMainActivity.mActivity).login(QYMainActivity.mActivity, jsonStr);
    }

    // 做初始化回调
    public void DoInit() {
        // Before the first init callback nothing is sent here, because that callback reports the
        // result itself. After it, this repeats the latest result with an empty message.
        if (m_initFlag != 0) {
            QYMainActivity.mQYMainActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }

    // 设置CallBack监听
    public void SetUserListener() {
        SqSdk.getInstance(QYMainActivity.mActivity).setUserListener(QYMainActivity.mActivity, new SqUserCallBackListener() {
            @Override
            public void onLogout(Object data) {
                // A null logout payload is sent as "{}", and so is one whose toString throws.
                // Either way the callback reports success.
                if (data != null) {
                    String logoutData = "{}";
                    try {
                        logoutData = data.toString();
                    } catch (Exception exception) {
                    }
                    QYMainActivity.mQYMainActivity.DoCallBack("Logout", true, logoutData);
                } else {
                    QYMainActivity.mQYMainActivity.DoCallBack("Logout", true, "{}");
                }
            }

            @Override
            public void onLoginSuccess(SqUser user, Object customParams) {
                // 返回格式：{User:{Uid:``,Tstamp:****,Sign:```},CustomParams:{}}
                JSONObject loginResult = new JSONObject();
                JSONObject userInfo;
                try {
                    userInfo = new JSONObject();
                    userInfo.put("Uid", user.getUid());
                    // The timestamp is sent as a string, so a Tstamp of 1234 becomes "1234". A
                    // failure while building the JSON turns into a failed Login callback.
                    userInfo.put("Tstamp", Long.toString(user.getTstamp()));
                    userInfo.put("Sign", user.getSign());
                    loginResult.put("User", userInfo);
                    // Null customParams are sent as a JSON null.
                    loginResult.put("CustomParams", customParams == null ? JSONObject.NULL : customParams.toString());
                } catch (Exception e) {
                    QYMainActivity.mQYMainActivity.DoCallBack("Login", false, e.toString());
                    return;
                }
                QYMainActivity.mQYMainActivity.DoCallBack("Login", true, loginResult.toString());
            }

            @Override
            public void onLoginFailed(String Reason, Object customParams) {
                // A failed login is sent as {"Reason":...,"CustomParams":...} with a false flag.
                // Errors while building it are reported the same way with the exception text.
                JSONObject loginResult = new JSONObject();
                try {
                    loginResult.put("Reason", Reason);
                    loginResult.put("CustomParams", customParams == null ? JSONObject.NULL : customParams.toString());
                } catch (Exception e) {
                    QYMainActivity.mQYMainActivity.DoCallBack("Login", false, e.toString());
                    return;
                }
                QYMainActivity.mQYMainActivity.DoCallBack("Login", false, loginResult.toString());
            }
        });
    }

    //////////////////////////////////////////////////////////////////////
    // Activity函数定义
    //////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The SDK receives onCreate before initSDK starts, and the two callbacks below set the
        // flags DoInit relies on.
        SqSdk.getInstance(QYMainActivity.mActivity).onCreate(QYMainActivity.mActivity);
        SqSdk.getInstance(QYMainActivity.mActivity).initSDK(QYMainActivity.mActivity, new SqInitCallBackListener() {
            public void onInitSuccess() {
                m_isSDKInitSuccess = true;
                // Only the first init callback reaches the game, and any later one just updates
                // the flags.
                if (m_initFlag == 0) {
                    QYMainActivity.mQYMainActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                }
                m_initFlag = 1;
            }

            public void onInitFail(String mes) {
                m_isSDKInitSuccess = false;
                if (m_initFlag == 0) {
                    QYMainActivity.mQYMainActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                }
                m_initFlag = 2;
            }
        });
    }

    @Override
    public void onResume() {
        // Each lifecycle hook hands the event to the SqSdk singleton for the main activity.
        SqSdk.getInstance(QYMainActivity.mActivity).onResume(QYMainActivity.mActivity);
    }

    @Override
    public void onPause() {
        SqSdk.getInstance(QYMainActivity.mActivity).onPause(QYMainActivity.mActivity);
    }

    @Override
    public void onStop() {
        SqSdk.getInstance(QYMainActivity.mActivity).onStop(QYMainActivity.mActivity);
    }

    @Override
    public void onStart() {
        SqSdk.getInstance(QYMainActivity.mActivity).onStart(QYMainActivity.mActivity);
    }

    @Override
    public void onRestart() {
        SqSdk.getInstance(QYMainActivity.mActivity).onRestart(QYMainActivity.mActivity);
    }

    @Override
    public void onDestroy() {
        SqSdk.getInstance(QYMainActivity.mActivity).onDestroy(QYMainActivity.mActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SqSdk.getInstance(QYMainActivity.mActivity).onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SqSdk.getInstance(QYMainActivity.mActivity).onActivityResult(QYMainActivity.mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SqSdk.getInstance(QYMainActivity.mActivity).onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SqSdk.getInstance(QYMainActivity.mActivity).onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SqSdk.getInstance(QYMainActivity.mActivity).onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        SqSdk.getInstance(QYMainActivity.mActivity).onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Every key code is reported to the game, and false is returned, so no key is consumed
        // here.
        QYMainActivity.mQYMainActivity.DoCallBack("OnKeyDown_Native", true, String.valueOf(keycode));
        QYMainActivity.Logger("Android onKeyDown:" + keycode);
        return false;
    }
}
