/*
 * Simulates a channel SDK for self-testing. Each public entry point shows a dialog from a layout
 * looked up by name, fills its text and buttons, and reports outcomes through callbacks on the
 * JoySDK singleton. Login, switch-account and pay pass a name/value list to NetUtils with a
 * listener, and the listener posts its UI work through runOnMainThread. State is shared on the
 * single instance: mCx is set by initSDK, params is rebuilt for each request, and notifyUrl is
 * written by pay and read by pay's button. initSDK must run before login or pay, because those
 * cast mCx to Activity for the progress indicator.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.util.ResourceUtil;
import com.melsalia.mixsdk.entity.SuccessEntity;
import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSDK {

    private static TestSDK instance;

    /**
     * Context saved by initSDK(Context, JoySDKParams). dismissDialog and the click handlers cast
     * it to Activity, so it must be one.
     */
    private Context mCx;

    /**
     * Request parameters for NetUtils. Each login, switch or pay click replaces the whole list, so
     * values from an earlier request never carry into the next one.
     */
    private ArrayList<NameValuePair> params;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * every caller shares mCx, params and notifyUrl.
     */
    public static TestSDK getInstance() {
        if (instance == null) {
            instance = new TestSDK();
        }
        return instance;
    }

    /**
     * Steps run in order: the parameters are parsed, then callbacks are registered and the init
     * result is reported, and only then is mCx stored. Pass an Activity here, since login and pay
     * cast mCx to Activity.
     */
    public void initSDK(Context context, JoySDKParams params) {
        parseSDKParams(params);
        initSDK(context);
        mCx = context;
    }

    private void parseSDKParams(JoySDKParams params) {

    }

    /**
     * 初始化渠道SDK
     */
    private void initSDK(Context context) {
        //注册状态监听
        JoySDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onCreate() {
            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onBackPressed() {

            }
        });

        //模拟初始化成功
        JoySDK.getInstance().onResult(JoyCode.CODE_INIT_SUCCESS, "初始化成功");
    }

    /**
     * 渠道SDK登陆实现,登陆成功需调用登陆回调接口JoySDK.getInstance().onLoginResult(data);
     */
    public void login() {
        // The dialog is shown first, and its views are then read through
        // CustomDialog.getContentView(). The ids looked up below must exist in the named layout,
        // because the results are used without a null check.
        final Dialog loginDialog = CustomDialog.showDialog(JoySDK.getInstance().getContext(),
                ResourceUtil.getLayoutIdentifier(JoySDK.getInstance().getContext(), "testchannel_layout_login_dialog"), "登录", 1200, 700);
        View contentView = CustomDialog.getContentView();
        LinearLayout loginButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "login_button"));
        LinearLayout cancelLoginButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "cancel_login"));
        final EditText userNameET = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "usernameET"));
        final EditText passwordET = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "passwordET"));
        // The progress indicator is shown before the input is checked. For that reason every
        // branch below, including the empty-field ones, has to call dismissDialog, or the
        // indicator would stay on screen.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.showProgress((Activity) mCx, "登录中...", false, false);
                String userName = userNameET.getText().toString();
                String password = passwordET.getText().toString();
                // getText().toString() returns a string, so the empty string is the case that
                // matters here. A name made only of spaces is not empty and passes this check.
                if (userName != null && !"".equals(userName)) {
                    if (password != null && !"".equals(password)) {

                        // Builds a new list on every click. A second attempt sends only its own
                        // action, username and password, not values left from the first.
                        params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("action", "login"));// 操作类型:登录
                        params.add(new BasicNameValuePair("username", userName));// 账号
                        params.add(new BasicNameValuePair("password", password));// 密码
                        NetUtils.toLogin(params, new OnNetLoginListener() {

                            @Override
                            public void onSuccess(SuccessEntity entity) {
                                // A successful login is reported twice: first onResult with the
                                // token alone, then onLoginResult with a JSON object holding both
                                // token and uid. Only this path closes the login dialog; failure
                                // and cancel remove just the progress indicator, so the user can
                                // try again.
                                JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_SUCCESS, entity.getToken());
                                Map<String, Object> map = new HashMap<>();
                                map.put("token", entity.getToken());
                                map.put("uid", entity.getUid());
                                JoySDK.getInstance().onLoginResult(JoyUtils.createJsonDataFormHashMap(map));

                                JoySDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        CustomDialog.closeDialog(loginDialog);
                                    }
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {

                                // The server's message is passed on with CODE_LOGIN_FAIL, and the
                                // dialog stays open for a retry.
                                JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_FAIL, msg);
                                JoySDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                    }
                                });
                            }

                            // Cancel reports nothing to JoySDK and only removes the progress
                            // indicator.
                            @Override
                            public void onCancel() {

                                JoySDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                    }
                                });
                            }
                        });
                    } else {
                        JoySDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                Toast.makeText(JoySDK.getInstance().getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    JoySDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            Toast.makeText(JoySDK.getInstance().getContext(), "账户名不能为空", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // Cancelling is reported as CODE_LOGIN_FAIL with a message, not with a separate code. The
        // dialog is closed directly because click listeners already run on the UI thread.
        cancelLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回登录取消状态
                JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_FAIL, "取消登录");
                CustomDialog.closeDialog(loginDialog);
            }
        });
    }

    /**
     * Closes only the progress indicator, never a CustomDialog. Callers that also want a dialog
     * gone must close it themselves.
     */
    private void dismissDialog() {
        AndroidUtils.closeProgress((Activity) mCx);
    }

    /**
     * 支付接口，notifyUrl取自支付参数的extension
     */
    public void pay(final PayParams data) {
        final Dialog payDialog = CustomDialog.showDialog(JoySDK.getInstance().getContext(),
                ResourceUtil.getLayoutIdentifier(JoySDK.getInstance().getContext(), "testchannel_layout_tip_dialog"), "支付界面", 1000, 900);
        View contentView = CustomDialog.getContentView();
        final TextView contentText = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "tipText"));
        final LinearLayout payButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "comfirmButton"));

        // The extension decides one of three outcomes. If it is empty or null, an error text is
        // shown with a close-only button. If it is not a JSON object, for example "abc", a
        // signature error text is shown and the method returns early. Otherwise the order fields
        // are listed and the button starts payment.
        if (data.getExtension() != null && !"".equals(data.getExtension())) {
            StringBuffer sBuffer = new StringBuffer();
            try {
                JSONObject jsonObject = new JSONObject(data.getExtension());
                Toast.makeText(mCx, jsonObject.toString(), Toast.LENGTH_LONG).show();
                // optString yields "" when the key is absent, so notifyUrl is never null here.
                // Because it is a field, a later call to pay overwrites it before an earlier
                // dialog's button is pressed, and that click then uses the newer value.
                notifyUrl = jsonObject.optString("notifyUrl");
            } catch (JSONException e) {
                e.printStackTrace();
                sBuffer.append("获取订单失败，可能是签名校验不通过，请验证" );
                contentText.setText(sBuffer.toString());
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.closeDialog(payDialog);
                    }
                });
                return;
            }
            // Lists every PayParams field so a tester can check what the game passed in. Null
            // fields appear as the text "null" through string concatenation.
            sBuffer.append("你正在拉起的是支付界面:\n");
            sBuffer.append("productId(产品ID)    = " + data.getProductId() + "\n");
            sBuffer.append("productName(产品名称) = " + data.getProductName() + "\n");
            sBuffer.append("productDesc(产品描述) = " + data.getProductDesc() + "\n");
            sBuffer.append("price(金额)          = " + data.getPrice() + "\n");
            sBuffer.append("ratio(兑换比率)       = " + data.getRatio() + "\n");
            sBuffer.append("buyNum(购买数量)      = " + data.getBuyNum() + "\n");
            sBuffer.append("coinNum(金额数量)     = " + data.getCoinNum() + "\n");
            sBuffer.append("serverId(服务器ID)    = " + data.getServerId() + "\n");
            sBuffer.append("serverName(服务器名称) = " + data.getServerName() + "\n");
            sBuffer.append("roleId(角色ID)        = " + data.getRoleId() + "\n");
            sBuffer.append("roleName(角色名称)     = " + data.getRoleName() + "\n");
            sBuffer.append("roleLevel(角色等级)    = " + data.getRoleLevel() + "\n");
            sBuffer.append("vip(VIP等级)          = " + data.getVip() + "\n");
            sBuffer.append("orderID(订单号)        = " + data.getOrderID() + "\n");
            sBuffer.append("cpOrderId(CP订单号)   = " + data.getCpOrderId() + "\n");
            sBuffer.append("sdkExtension(额外参数) = " + data.getSdkExtension() + "\n");
            sBuffer.append("extension(SDK服务端返回的额外参数) = " + data.getExtension() + "\n");
            contentText.setText(sBuffer.toString());

            // Only orderID is sent, to the notifyUrl read from the extension. The progress
            // indicator stays up until one of the listener callbacks runs dismissDialog.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtils.showProgress((Activity) mCx, "支付中...", false, false);
                    params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("orderID", data.getOrderID()));// 订单号
                    NetUtils.toPay(notifyUrl, params, new OnNetPayListener() {

                        @Override
                        public void onSuccess(String orderID) {
                            // Reports the orderID that the network callback returns, which is not
                            // necessarily the one read from data.
                            JoySDK.getInstance().onResult(JoyCode.CODE_PAY_SUCCESS, orderID);
                            JoySDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    Toast.makeText(JoySDK.getInstance().getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // The failure message goes to the game, but no toast is shown, unlike
                            // the success path.
                            JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL, msg);
                            JoySDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            });
                        }
                    });
                    // Runs right after the request starts, so the pay dialog closes without
                    // waiting for the result; only the progress indicator waits for the callback.
                    CustomDialog.closeDialog(payDialog);
                }
            });
        } else {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("支付的额外扩展参数Extension不能为空\n");
            contentText.setText(sBuffer.toString());
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.closeDialog(payDialog);
                }
            });
        }
    }

    /**
     * Written only in pay's valid-extension branch and read only by the pay button registered in
     * that same branch.
     */
    String notifyUrl = "";

    /**
     * 上报用户数据
     */
    public void submitExtraData(final UserExtraData extraData) {
        String ExtraDataTitle;
        // Chooses the dialog title from the data type. Any value other than the five listed types
        // gets the generic title.
        if (extraData.getDataType() == UserExtraData.TYPE_SELECT_SERVER) {
            ExtraDataTitle = "数据上报(选择服务器)";
        } else if (extraData.getDataType() == UserExtraData.TYPE_CREATE_ROLE) {
            ExtraDataTitle = "数据上报(创建角色)";
        } else if (extraData.getDataType() == UserExtraData.TYPE_ENTER_GAME) {
            ExtraDataTitle = "数据上报(进入游戏)";
        } else if (extraData.getDataType() == UserExtraData.TYPE_LEVEL_UP) {
            ExtraDataTitle = "数据上报(等级提升)";
        } else if (extraData.getDataType() == UserExtraData.TYPE_EXIT_GAME) {
            ExtraDataTitle = "数据上报(退出游戏)";
        } else {
            ExtraDataTitle = "数据上报";
        }

        final Dialog submitExtraDataDialog = CustomDialog.showDialog(JoySDK.getInstance().getContext(),
                ResourceUtil.getLayoutIdentifier(JoySDK.getInstance().getContext(), "testchannel_layout_tip_dialog"), ExtraDataTitle, 1000, 900);
        View contentView = CustomDialog.getContentView();
        TextView contentText = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "tipText"));
        LinearLayout confirmButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "comfirmButton"));
        StringBuffer sBuffer = new StringBuffer();
        // Shows the reported values for inspection only. Nothing in this method sends them over
        // the network.
        sBuffer.append("你正在调用提交数据上报:\n");
        sBuffer.append("roleID     = " + extraData.getRoleID() + "\n");
        sBuffer.append("roleName   = " + extraData.getRoleName() + "\n");
        sBuffer.append("roleLevel  = " + extraData.getRoleLevel() + "\n");
        sBuffer.append("serverID   = " + extraData.getServerID() + "\n");
        sBuffer.append("serverName = " + extraData.getServerName() + "\n");
        sBuffer.append("moneyNum   = " + extraData.getMoneyNum() + "\n");
        sBuffer.append("vipLevel   = " + extraData.getVipLevel() + "\n");
        sBuffer.append("createRoleTime=" + extraData.getCreateRoleTime());

        contentText.setText(sBuffer.toString());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code 33 with a success message once the user confirms, then closes the
                // dialog.
                JoySDK.getInstance().onResult(33, "提交参数成功");
                CustomDialog.closeDialog(submitExtraDataDialog);
            }
        });
    }

    /**
     * 切换账号功能
     */
    public void switchLogin() {

        final Dialog switchDialog = CustomDialog.showDialog(JoySDK.getInstance().getContext(),
                ResourceUtil.getLayoutIdentifier(JoySDK.getInstance().getContext(), "testchannel_layout_tip_dialog"), "切换帐号", 1000, 900);
        View contentView = CustomDialog.getContentView();
        TextView contentText = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "tipText"));
        LinearLayout switchButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "comfirmButton"));
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("你现在调用的是切换帐号接口,点击确定按钮后,会重新拉起自测渠道的登录界面,\n" +
                "同时会在onSwitchAccount接口回调到游戏,\n" +
                "请在此接口接收到回调回到游戏登录界面.同时也会在onAuthResult回调接口收到新的帐号已经登录成功的验证回调,由于自测渠道只有单个帐号," +
                "\n所以目前切换帐号只是保证流程走通,等对接进渠道后便正常了");
        contentText.setText(sBuffer.toString());
        switchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs in with fixed credentials, because the self-test channel has a
                        // single account. No progress indicator is shown, so none needs dismissing
                        // in the callbacks.
                        params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("action", "login"));// 操作类型:登录
                        params.add(new BasicNameValuePair("username", "demoTestUser"));// 账号
                        params.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));// 密码
                        NetUtils.toLogin(params, new OnNetLoginListener() {

                            @Override
                            public void onSuccess(SuccessEntity entity) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("token", entity.getToken());
                                map.put("uid", entity.getUid());
                                // A switch is reported through onSwitchAccount with the same token
                                // and uid JSON as a login, not through onLoginResult. The dialog
                                // is then closed on the main thread.
                                JoySDK.getInstance().onSwitchAccount(JoyUtils.createJsonDataFormHashMap(map));
                                JoySDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomDialog.closeDialog(switchDialog);
                                    }
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // A failed switch is reported as a login failure, and the switch
                                // dialog stays open.
                                JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_FAIL, msg);

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
    }

    /**
     * 显示个人中心接口提示
     */
    public boolean showAccountCenter() {
        final Dialog accountCenterDialog = CustomDialog.showDialog(JoySDK.getInstance().getContext(),
                ResourceUtil.getLayoutIdentifier(JoySDK.getInstance().getContext(), "testchannel_layout_tip_dialog"), "显示个人中心接口", 1000, 900);
        View contentView = CustomDialog.getContentView();
        TextView contentText = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "tipText"));
        LinearLayout closeButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "comfirmButton"));
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("你已成功调用显示个人中心接口");
        contentText.setText(sBuffer.toString());
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.closeDialog(accountCenterDialog);
                    }
                });
        // Returns true as soon as the dialog is shown, before the user closes it.
        return true;
    }

    /**
     * 注销(登出)操作
     */
    public void logout() {

        final Dialog logoutDialog = CustomDialog.showDialog(JoySDK.getInstance().getContext(), ResourceUtil.getLayoutIdentifier(JoySDK.getInstance().getContext(), "testchannel_layout_tip_dialog"), "注销(登出)", 1000, 900);
        View contentView = CustomDialog.getContentView();
        TextView contentText = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "tipText"));
        LinearLayout logoutButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "comfirmButton"));
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("你已成功调用注销登出接口,点击确定按钮后游戏将会在onLogout()回调接口收到回调,游戏可在此接口做注销游戏回到游戏登录界面等操作");
        contentText.setText(sBuffer.toString());

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game's onLogout callback runs before the dialog closes.
                JoySDK.getInstance().onLogout();
                CustomDialog.closeDialog(logoutDialog);
            }
        });
    }

    /**
     * 退出SDK操作
     */
    public void exitSDK() {

        final Dialog exitDialog = CustomDialog.showDialog(JoySDK.getInstance().getContext(), ResourceUtil.getLayoutIdentifier(JoySDK.getInstance().getContext(), "testchannel_layout_tip_dialog"), "退出SDK", 1000, 900);
        View contentView = CustomDialog.getContentView();
        TextView contentText = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "tipText"));
        LinearLayout exitButton = contentView.findViewById(ResourceUtil.getIdIdentifier(JoySDK.getInstance().getContext(), "comfirmButton"));
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("你已成功调用退出SDK接口,点击确定按钮如果第三方渠道有自己的退出界面将会拉起第三方渠道的推出界面,如果没有则会调起系统退出界面");
        contentText.setText(sBuffer.toString());
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog and calling JoySDK's exitSDK are posted together, so the
                // dialog is already closed when exit starts.
                JoySDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.closeDialog(exitDialog);
                        JoySDK.getInstance().exitSDK();
                    }
                });
            }
        });
    }
}
