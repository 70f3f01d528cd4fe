/*
 * Adapts a second channel SDK, driven through AkSDK, to SDK_Interface with the same contract as
 * the other adapter. The game calls login, pay, role reporting and lifecycle methods, and results
 * come back through QYMainActivity.mQYMainActivity.DoCallBack. onCreate registers the result
 * callback and then initialises the SDK. That callback stores the init outcome in iniStatus, which
 * DoInit reports along with the configured game package name. Payment runs directly on the calling
 * thread. The back key or back press can lead to a confirmation dialog that ends the process.
 */
package com.pridevio.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.callback.AkResultCallback;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.openapi.AkSDK;

import org.json.JSONObject;

public class SDK_DuoKeMeng implements SDK_Interface {
    /**
     * 0 until the SDK reports, 1 after result code 1, 2 after code 2; written by the callback set
     * in SetResultCallback.
     */
    private int iniStatus = 0;
    public String VPlusClick(){
        // Asks the SDK's extended-function entry for "vplayer". Returns "" because ExecCmd expects
        // a string.
        AkSDK.getInstance().ExtendedFunctions("vplayer","");
        return "";
    }
    public void GetPKG(){
        // Reads the AK_GAME_PKG value from the platform configuration, "" when it is not set, and
        // sends it as a successful "GetPKGCallback".
        String pkg = PlatformConfig.getInstance().getData("AK_GAME_PKG", "");
        ToolActivity.Logger("pkg:"+pkg);
        QYMainActivity.mQYMainActivity.DoCallBack("GetPKGCallback",true,pkg);
    }

    public SDK_DuoKeMeng(){
        ToolActivity.Logger("Create Instance SDK_DuoKeMeng");
    }

    @Override
    public void Login(String jsonStr) {
        AkSDK.getInstance().login();
    }

    @Override
    public void DoInit() {
        // Sends the current init state first, e.g. success false with "0" if no result has
        // arrived, then the package name as a separate callback.
        QYMainActivity.mQYMainActivity.DoCallBack("DoInit",iniStatus == 1,iniStatus+"");
        GetPKG();
    }

    @Override
    public void Pay(String jsonStr) {
        try{
            JSONObject item = new JSONObject(jsonStr);
            AkPayParam payParam = new AkPayParam();
            // The CP bill number is the current time in milliseconds, not a value from the JSON.
            // Two orders made in the same millisecond get the same number.
            payParam.setCpBill(System.currentTimeMillis()+""); //CP方订单号
            payParam.setProductId(item.getInt("ItemID")+""); //商品编号
            payParam.setProductName(item.getString("ItemName")); //商品名
            payParam.setProductDesc(item.getInt("Count")+item.getString("ItemName")); //商品描述
            payParam.setServerId(item.getInt("SID")+""); //游戏分区的id
            payParam.setServerName(item.getString("ServerName")); //游戏区服务器名称
            payParam.setRoleId(item.getLong("ActorID")+""); //游戏角色id
            payParam.setRoleName(item.getString("ActorName")); //游戏角色的角色名
            payParam.setRoleLevel(item.getInt("ActorLevel")); //用户角色等级
            // Amount is divided by 100 for yuan, e.g. 1200 becomes 12.0. Any missing key throws
            // before pay, so no order is sent and an "Error" callback carries the exception text.
            payParam.setPrice( (float) (item.getDouble("Amount")/100.0)); //商品总价，单位为元
            payParam.setExtension(item.getString("CustomParam")); //CP自定义的一个字符串
            AkSDK.getInstance().pay(payParam);
        } catch (Exception e){
            ToolActivity.Logger(e.toString());
            QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
        }
    }

    @Override
    public void Logout(String jsonStr) {
        AkSDK.getInstance().logout();
    }

    @Override
    public String UploadUserData(String jsonStr) {
        // Returns "" on success and the exception text on failure, where SDK_AoFei returns null on
        // success.
        try{
            JSONObject item = new JSONObject(jsonStr);
            String _id = item.getString("_id");

            AkRoleParam roleParam = new AkRoleParam();
            // All role fields are read before the id is checked, so a missing field fails the call
            // even for an id that triggers nothing.
            roleParam.setRoleId(item.getLong("ActorID")+""); //游戏角色id
            roleParam.setRoleName(item.getString("ActorName")); //游戏角色的角色名
            roleParam.setRoleLevel(item.getInt("ActorLevel"));
            roleParam.setServerId(item.getInt("SID")+""); //游戏分区的id
            roleParam.setServerName(item.getString("ServerName")); //游戏区服务器名称
            roleParam.setRoleCreateTime(item.getInt("RoleCreateTime")+""); //角色的创建时间
            // Only these three ids reach the SDK. Any other id, such as "exitGame" or
            // "selectSever", is parsed and then ignored.
            switch (_id){
                case "createRole":
                    AkSDK.getInstance().createRole(roleParam);
                    break;
                case "enterServer":
                    AkSDK.getInstance().enterGame(roleParam);
                    break;
                case "levelUp":
                    AkSDK.getInstance().roleUpLevel(roleParam);
                    break;
            }
        }catch (Exception e){
            return e.toString();
        }
        return "";
    }

    @Override
    public void SetUserListener() {
    }

    @Override
    public String ExecCmd(String funcName, String jsonStr) {
        // "VPlusClick" is the only known name; any other returns "".
        String res = "";
        switch (funcName){
            case "VPlusClick":
                res = VPlusClick();
                break;
        }
        return res;
    }

    // <editor-fold desc="回调处理">
    private void SetResultCallback(){
        // SDK 结果回调
        AkSDK.getInstance().setResultCallback(new AkResultCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                // A null json is sent on as the text "{}" rather than as null.
                String content = "{}";
                if (json != null) {
                    content = json.toString();
                }
                ToolActivity.Logger("setResultCallback code:"+ code+"  json:"+ content);
                try {
                    // Codes 1 and 2 update iniStatus. Every code is also forwarded as
                    // "ResultCallback" with success true and a {"code","content"} body, where
                    // content holds the JSON as a string.
                    if(code == 1){ // 初始化成功
                        iniStatus = 1;
                    }
                    else if(code == 2){ // 初始化失败
                        iniStatus = 2;
                    }

                    JSONObject res = new JSONObject();
                    res.put("code", code);
                    res.put("content", content);
                    QYMainActivity.mQYMainActivity.DoCallBack("ResultCallback",true,res.toString());
                }catch (Exception e){
                    ToolActivity.Logger(e.toString());
                    QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
                }
            }
        });
    }
    // </editor-fold>

    // <editor-fold desc="Activity事件响应">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The callback is set before init, so a result from init already has a receiver.
        SetResultCallback();
        AkSDK.getInstance().init(QYMainActivity.mActivity);
        AkSDK.getInstance().onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        // Each lifecycle method from here on hands its event to AkSDK; onRestoreInstanceState is
        // not forwarded.
        AkSDK.getInstance().onResume();
    }
    @Override
    public void onPause() {
        AkSDK.getInstance().onPause();
    }
    @Override
    public void onStop() {
        AkSDK.getInstance().onStop();
    }
    @Override
    public void onStart() {
        AkSDK.getInstance().onStart();
    }
    @Override
    public void onRestart() {
        AkSDK.getInstance().onRestart();
    }
    @Override
    public void onDestroy() {
        AkSDK.getInstance().onDestroy();
    }
    @Override public void onNewIntent(Intent intent) {
        AkSDK.getInstance().onNewIntent(intent);
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AkSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AkSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AkSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        ToolActivity.Logger("onBackPressed");
        // The SDK returns true when it handled the back press itself. Only when it returns false
        // does the game show its own quit confirmation.
        boolean isSdkBackPressed = AkSDK.getInstance().onBackPressed();
        if (!isSdkBackPressed) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(QYMainActivity.mContext)
                    .setTitle("退出游戏")
                    .setMessage("您确定要退出游戏么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming ends the game; cancelling only closes the dialog.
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
    }

    private void exitGame() {
        // Finishes the main activity and then ends the whole process rather than leaving it in the
        // background.
        QYMainActivity.mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        ToolActivity.Logger("onKeyDown:"+keycode);
        if(keycode==KeyEvent.KEYCODE_BACK){
            boolean isSdkBackPressed = AkSDK.getInstance().onBackPressed();
            // Tells the game whether the SDK handled the back key before the dialog decision, with
            // an empty JSON body.
            QYMainActivity.mQYMainActivity.DoCallBack("ExitCallBack",isSdkBackPressed,"{}");
            if (!isSdkBackPressed) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(QYMainActivity.mContext)
                        .setTitle("退出游戏")
                        .setMessage("您确定要退出游戏么?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
        }
        // Always false, so this method never reports the key event as consumed.
        return false;
    }
    // </editor-fold>
}
