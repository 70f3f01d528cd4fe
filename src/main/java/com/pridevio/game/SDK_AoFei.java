/*
 * Adapts one channel SDK, reached through JoySDK, JoyUser and JoyPay, to the game's SDK_Interface,
 * so the game can log in, pay, report role data and pass on activity lifecycle events without
 * calling that SDK directly. Results flow back through QYMainActivity.mQYMainActivity.DoCallBack
 * as a callback name, a success flag and a text payload, usually JSON. onCreate must run first: it
 * registers the SDK listener and then initialises the SDK with QYMainActivity.mActivity. The
 * listener stores the init outcome in iniStatus, which DoInit later reports, and payments pass
 * through a Handler before they reach the SDK.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.verify.JoyToken;

import org.json.JSONObject;

public class SDK_AoFei implements SDK_Interface {
    /**
     * Message code that marks a pay request for handler.
     */
    private static final int HANDLER_PAY = 1;
    /**
     * Created with no Looper argument, the Handler binds to the Looper of the thread that
     * constructs this object. PayHandler therefore runs on that thread, whichever thread calls
     * Pay. Constructing on a thread without a Looper throws.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PAY:
                    Bundle b = msg.getData();
                    // The payment JSON travels in the message Bundle under the "jsonStr" key that
                    // Pay sets.
                    String jsonStr = b.getString("jsonStr");
                    PayHandler(jsonStr);
                    ToolActivity.Logger("Pay Handler："+jsonStr);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public SDK_AoFei(){
        ToolActivity.Logger("Create Instance SDK_AoFei");
    }

    @Override
    public void Login(String jsonStr) {
        // The login call is posted to the main activity's UI thread rather than run on the
        // caller's thread.
        QYMainActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JoyUser.getInstance().login();
            }
        });
    }

    /**
     * Init outcome set by the SDK listener: 0 while no result has come, 1 after code 1, 2 after
     * code 2.
     */
    private int iniStatus = 0;
    @Override
    public void DoInit() {
        // Reports the state at the moment of the call; before any init result it sends success
        // false with "0". It neither waits for init nor starts it.
        QYMainActivity.mQYMainActivity.DoCallBack("DoInit",iniStatus == 1,iniStatus+"");
    }

    @Override
    public void Pay(String jsonStr) {
        // The payload is put in a Bundle so the order is parsed later, on the handler's thread,
        // not on the caller's.
        Message msg = Message.obtain();
        msg.what = HANDLER_PAY;
        Bundle b = new Bundle();
        b.putString("jsonStr", jsonStr);
        msg.setData(b);
        handler.sendMessage(msg);
    }
    /**
     * Builds the SDK order from the game's payment JSON. Every key read here must be present with
     * a fitting type. A missing or wrong one throws JSONException, no payment starts, and an
     * "Error" callback carries the exception text.
     */
    private void PayHandler(String jsonStr) {

        try{
            JSONObject item = new JSONObject(jsonStr);
            PayParams params = new PayParams();
            params.setBuyNum(1); //	购买数量
            params.setCoinNum(item.getInt("Count")); // 游戏币
            params.setExtension(item.getString("CustomParam")); //CP自定义的一个字符串
            // Amount is divided by 100 to get yuan, e.g. 600 becomes 6.0.
            params.setPrice((float) (item.getDouble("Amount")/100.0)); //	人民币价格，单位：元
            params.setProductId(item.getInt("ItemID")+""); //计费点ID
            params.setProductName(item.getString("ItemName")); //计费点名
            // Count and ItemName are joined with no space, e.g. 60 and "Gems" give "60Gems".
            params.setProductDesc(item.getInt("Count")+item.getString("ItemName")); //计费点描述
            params.setRoleId(item.getLong("ActorID")+""); //游戏角色id
            params.setRoleLevel(item.getInt("ActorLevel")); //用户角色等级
            params.setRoleName(item.getString("ActorName")); //游戏角色的角色名
            params.setServerId(item.getInt("SID")+""); //游戏分区的id
            params.setServerName(item.getString("ServerName")); //游戏区服务器名称
            params.setVip(item.getInt("ActorVip")+""); //VIP等级
            params.setCpOrderId(item.getString("cpOrderId"));//cp订单号
            params.setOrderID(item.getString("orderId"));//服务器订单号
            JoyPay.getInstance().pay(params);
        } catch (Exception e){
            ToolActivity.Logger(e.toString());
            QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
        }
    }

    @Override
    public void Logout(String jsonStr) {
        // As in Login, the logout call is posted to the UI thread.
        QYMainActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JoyUser.getInstance().logout();
            }
        });
    }

    /*  请求参数
        {
            _id :
            ServerName
            ActorLevel
            ActorName
            ActorID
            SID
            RoleCreateTime
            balance
            vip
        }
    */
    @Override
    public String UploadUserData(String jsonStr) {
        // Returns null on success. If parsing fails or a key is missing it returns the exception
        // text, and nothing is submitted.
        try{
            JSONObject item = new JSONObject(jsonStr);
            String _id = item.getString("_id");
            UserExtraData data = new UserExtraData();

            // For this id ("selectSever" as spelled) only SID is read, with data type 1.
            if (_id.equals("selectSever")) {
                data.setServerID(item.getInt("SID"));
                data.setDataType(1);
            } else {
                // Ids other than the four listed keep type 0, but they still need every field
                // below and are still submitted.
                int type = 0;
                switch (_id) {
                    case "createRole":
                        type = 2;
                        break;
                    case "enterServer":
                        type = 3;
                        break;
                    case "levelUp":
                        type = 4;
                        break;
                    case "exitGame":
                        type = 5;
                        break;
                }

                // These role fields are read for every id except "selectSever".
                data.setCreateRoleTime(item.getInt("RoleCreateTime"));
                data.setMoneyNum(item.getInt("balance"));
                data.setRoleID(item.getLong("ActorID") + "");
                data.setRoleName(item.getString("ActorName"));
                data.setRoleLevel(item.getInt("ActorLevel") + "");
                data.setServerID(item.getInt("SID"));
                data.setServerName(item.getString("ServerName"));
                data.setVipLevel(item.getInt("vip"));
                data.setDataType(type);
            }
            JoyUser.getInstance().submitExtraData(data);
        }catch (Exception e){
            return e.toString();
        }
        return null;
    }

    /**
     * Does nothing here; the SDK listener is set in onCreate through SetAoFeiCallBackListener.
     */
    @Override
    public void SetUserListener() {

    }

    // <editor-fold desc="回调处理">
    private void SetAoFeiCallBackListener(){
        // One listener passes every SDK event on to the game through DoCallBack.
        JoySDK.getInstance().setSDKListener(new IJoySDKListener() {
            @Override
            public void onResult(int code, String msg) {
                ToolActivity.Logger("AoFei Java onResult:"+code+"  "+msg);
                // Only codes 1 and 2 change iniStatus. Every code, these two included, is also
                // forwarded as "ResultCallback" with success true and a {"code","content"} JSON
                // body.
                if (code == 1){ // 初始化成功
                    iniStatus = 1;
                } else if (code == 2) { // 初始化失败
                    iniStatus = 2;
                }
                try {
                    JSONObject res = new JSONObject();
                    res.put("code", code);
                    res.put("content", msg);
                    QYMainActivity.mQYMainActivity.DoCallBack("ResultCallback",true,res.toString());
                }catch (Exception e){
                    ToolActivity.Logger(e.toString());
                    QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
                }
            }

            @Override
            public void onLogout() {
                QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallback",true,"");
            }

            @Override
            public void onAuthResult(JoyToken authResult) {
                try {
                    JSONObject res = new JSONObject();
                    // The callback's success flag follows authResult.isSuccess. The JSON carries
                    // the user id, token, user name and error message as the SDK gives them.
                    res.put("isSuccess", authResult.isSuccess());
                    res.put("UserId", authResult.getUserId());
                    res.put("Token", authResult.getToken());
                    res.put("UserName", authResult.getUserName());
                    res.put("ErrorMsg", authResult.getErrorMsg());
                    QYMainActivity.mQYMainActivity.DoCallBack("AuthResultCallback",authResult.isSuccess(),res.toString());
                }catch (Exception e){
                    ToolActivity.Logger(e.toString());
                    QYMainActivity.mQYMainActivity.DoCallBack("Error",false,e.toString());
                }
            }

            @Override
            public void onSwitchAccount(String data) {
                // data is passed on unchanged.
                QYMainActivity.mQYMainActivity.DoCallBack("SwitchAccountCallback",true,data);
            }
        });
    }
    // </editor-fold>

    private String SwitchAccount(String jsonStr){
        // Starts the SDK's account switch and returns "" at once, without waiting for the switch.
        JoyUser.getInstance().switchLogin();
        return "";
    }

    private String GetSdkVersion(String jsonStr){
        return JoySDK.getInstance().getJoySDKVersionCode();
    }
    private String GetSdkExtension(String jsonStr){
        return JoyUser.getInstance().getSdkExt();
    }
    private String GetChannelId(String jsonStr){
        // The channel and app id values become strings by concatenation with "".
        return JoySDK.getInstance().getCurrChannel()+"";
    }
    private String GetAPPID(String jsonStr){
        return JoySDK.getInstance().getAppID()+"";
    }

    /**
     * Sends a command name to one of the private helpers. An unknown name does nothing and returns
     * "". No helper reads jsonStr.
     */
    @Override
    public String ExecCmd(String funcName, String jsonStr) {
        String res = "";
        switch (funcName){
            case "GetSdkVersion":
                res = GetSdkVersion(jsonStr);
                break;
            case "SwitchAccount":
                res = SwitchAccount(jsonStr);
                break;
            case "GetSdkExtension":
                res = GetSdkExtension(jsonStr);
                break;
            case "GetChannelId":
                res = GetChannelId(jsonStr);
                break;
            case "GetAPPID":
                res = GetAPPID(jsonStr);
                break;
        }
        return res;
    }

    // <editor-fold desc="Activity事件响应">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered before init, so results reported during init already reach
        // it.
        SetAoFeiCallBackListener();
        JoySDK.getInstance().init(QYMainActivity.mActivity);
        JoySDK.getInstance().onCreate();
    }
    /**
     * Each lifecycle method from here to onActivityResult hands its event to JoySDK.
     */
    @Override
    public void onResume() {
        JoySDK.getInstance().onResume();
    }
    @Override
    public void onPause() {
        JoySDK.getInstance().onPause();
    }
    @Override
    public void onStop() {
        JoySDK.getInstance().onStop();
    }
    @Override
    public void onStart() {
        JoySDK.getInstance().onStart();
    }
    @Override
    public void onRestart() {
        JoySDK.getInstance().onRestart();
    }
    @Override
    public void onDestroy() {
        JoySDK.getInstance().onDestroy();
    }
    @Override
    public void onNewIntent(Intent intent) {
        JoySDK.getInstance().onNewIntent(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Configuration, save and restore state, and onBackPressed events are not passed to this SDK.
     */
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
        ToolActivity.Logger("onKeyDown:"+keycode);
        // The back key goes to the SDK's back handling and then to its exit flow. Other keys are
        // only logged.
        if(keycode==KeyEvent.KEYCODE_BACK){
            JoySDK.getInstance().onBackPressed();
            JoyUser.getInstance().exit();
        }
        // Returns false for every key, the back key included, so this method never reports the
        // event as consumed.
        return false;
    }

    // </editor-fold>
}
