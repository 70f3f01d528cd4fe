/*
 * Connects the game's SDK_Interface calls to FastSdk: login and logout run on the UI thread, while
 * pay, user-data upload and log-point upload are queued as messages on one Handler and processed
 * later. Results come back asynchronously through QYMainActivity.mQYMainActivity.DoCallBack with
 * tags such as DoInit, Pay, LoginCallback, Login, Logout and Error. Initialization starts in
 * onCreate; its callback sets iniStatus, which DoInit reads, and registers the login listener only
 * after success. The remaining lifecycle methods forward to FastSdk, with onStart queuing two
 * startup log points once and the back key starting the SDK exit flow.
 */
package com.pridevio.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDK_HuLai  implements SDK_Interface  {
	
	//==装平台特有的变量说明开始=================================================================
	//HANDLER 指的是 Handler消息机制，对应的函数通过Handler执行

	private static final int HANDLER_PAY = 1;
	private static final int HANDLER_UPLOADUSERINFO = 2;
	private static final int HANDLER_UPLOADSPECLOGPOINT = 99;
	
	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread that creates this
	 * object; the three queued operations run there one at a time, in the order their messages
	 * were sent, and all three senders store their JSON under the key "jsonStr".
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			String jsonStr;
			switch (msg.what) {
			case HANDLER_PAY:
				jsonStr = msg.getData().getString("jsonStr");
				PayHandler(jsonStr);
				ToolActivity.Logger("Pay Handler："+jsonStr);
				break;
			case HANDLER_UPLOADUSERINFO:
				jsonStr = msg.getData().getString("jsonStr");
				UploadUserDataHandler(jsonStr);
				ToolActivity.Logger("HANDLER UPLOADUSERINFO："+jsonStr);
				break;
			case HANDLER_UPLOADSPECLOGPOINT:
				jsonStr = msg.getData().getString("jsonStr");
				UploadSpeciallLogPointHander(jsonStr);
				ToolActivity.Logger("HANDLER UPLOADSPECLOGPOINT："+jsonStr);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	//==装平台特有的变量说明结束=================================================================
	
	/**
	 * 装平台：登录逻辑
	 * @param jsonStr
	 */
	public void Login(String jsonStr)
	{
		// The login result arrives through the listener set in setLoginCallback, and that listener
		// is registered only after init succeeds, so a login started earlier gets no callback from
		// this class.
		QYMainActivity.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FastSdk.login(QYMainActivity.mContext,null);
			}
		});
	}
	

	/** 初始化状态说明：
	 * 	  0：未知状态，尚未初始化
	 *    1：初始化成功
	 *    2：初始化失败
	 */
	private int iniStatus = 0;
	public void DoInit() {
		// Status 0 means init has not finished; no callback is sent then, because onInitSuccess
		// or onInitFail reports DoInit itself when it completes. After a failure (2) this reports
		// false with "2".
		if (iniStatus != 0)	
		{
			QYMainActivity.mQYMainActivity.DoCallBack("DoInit",iniStatus == 1, iniStatus+"");
		}
	}
	
	
	/**
	 * 调用装SDK的支付功能
	 * @param jsonStr
	 */
	public void Pay(String jsonStr) {
		// Only queues the request and returns; parsing and the SDK call happen in PayHandler on
		// the handler's thread, and the outcome arrives later as a Pay or Error callback.
		Message msg = Message.obtain();
		msg.what = HANDLER_PAY;
		Bundle b = new Bundle();
		b.putString("jsonStr", jsonStr);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private void PayHandler(String jsonStr)
	{
		try {
			// 解析字符串
			JSONObject item = new JSONObject(jsonStr);
			PayParams payParams = new PayParams();
			// ItemID is read as an int and sent as text, e.g. 1005 becomes "1005"; if any of the
			// five required keys is missing or unreadable as the needed type, an exception goes to
			// the catch below before FastSdk.pay is called.
			payParams.setItemId(item.getInt("ItemID") + "");
			payParams.setItemName(item.getString("ItemName"));
			payParams.setAmount(item.getInt("Amount"));
			payParams.setCount(item.getInt("Count"));
			payParams.setCallbackInfo(item.getString("CustomParam"));

			// The SDK's success or failure text is passed through unchanged as the Pay callback's
			// payload.
			FastSdk.pay(QYMainActivity.mActivity,payParams,new PayCallback() {
				@Override
				public void onSuccess(String info) {
					QYMainActivity.mQYMainActivity.DoCallBack("Pay",true, info);	// 返回json串
				}

				@Override
				public void onFail(String info) {
					QYMainActivity.mQYMainActivity.DoCallBack("Pay",false, info);	// 返回json串
				}
			});
		} catch (Exception e) {
			ToolActivity.Logger(e.toString());
            // Parse failures use the separate tag Error, so the caller receives no Pay result for
            // that request.
            QYMainActivity.mQYMainActivity.DoCallBack("Error",false, e.toString());	// 返回json串
		}
	}
	public void Logout(String jsonStr)
	{
		QYMainActivity.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//调用装的接口登出
				FastSdk.logout(QYMainActivity.mContext,null);
			}
		});
	}
	
	
	 public void SetUserListener(){
		 return ;
	 }
	
	
	public String UploadUserData(String jsonStr)
	{
		Message msg = Message.obtain();
		msg.what = HANDLER_UPLOADUSERINFO;
		Bundle b = new Bundle();
		b.putString("jsonStr", jsonStr);
		msg.setData(b);
		handler.sendMessage(msg);
		// Returns null at once; the upload happens later in UploadUserDataHandler, and only
		// failures are reported, as Error callbacks.
		return null;
	}
	
	public void UploadUserDataHandler(String jsonStr)
	{
		try {
			
			Map<String,String> userExtData = new HashMap<String,String>();
			
			JSONObject item = new JSONObject(jsonStr);
			String _id = item.getString("_id");
			
			// Maps the event id to the ACTION code: enterServer gives 1, levelUp 2, createRole 3;
			// any other id still uploads the data, just without ACTION.
			switch (_id) 
			{
				case "enterServer":
					userExtData.put("ACTION", "1");
					break;
				case "levelUp":
					userExtData.put("ACTION", "2");
					break;
				case "createRole":
					userExtData.put("ACTION", "3");
					break;
				default:
					break;
			}
			// ActorID, ActorName, ActorLevel, SID, balance, vip and partyName are all required; a
			// missing key throws before setUserExtData is reached, so nothing is uploaded.
			userExtData.put("ROLE_ID", item.getLong("ActorID") + "");
			userExtData.put("ROLE_NAME", item.getString("ActorName"));
			userExtData.put("ROLE_LEVEL", item.getInt("ActorLevel")+"");
			userExtData.put("ZONE_ID", item.getInt("SID")+"");
			// The zone name is derived from the server id, e.g. SID 12 gives "s12".
			userExtData.put("ZONE_NAME", "s"+item.getInt("SID"));
			
			userExtData.put("BALANCE", item.getString("balance"));
			userExtData.put("VIP",item.getString("vip"));
			
			String partyName = item.getString("partyName");
			// An empty party name is left out of the map rather than sent as an empty value.
			if(partyName.length() > 0){
				userExtData.put("PARTY_NAME", partyName);
			}
			FastSdk.setUserExtData(QYMainActivity.mQYMainActivity,userExtData);
			
		} catch (Exception e) {
			ToolActivity.Logger(e.toString());
			QYMainActivity.mQYMainActivity.DoCallBack("Error",false, e.toString());	// 返回json串
		}
	}
	
	
	
	
	
	private void UploadSpeciallLogPoint(String jsonStr)
	{
		// Reached from ExecCmd and from onStart; like Pay, it only queues the work for the handler
		// thread.
		Message msg = Message.obtain();
		msg.what = HANDLER_UPLOADSPECLOGPOINT;
		Bundle b = new Bundle();
		b.putString("jsonStr", jsonStr);
		msg.setData(b);
		handler.sendMessage(msg);
		return ;
    }
	
	private void UploadSpeciallLogPointHander(String jsonStr)
	{
		try {
			ToolActivity.Logger("UploadSpeciallLogPoint："+jsonStr);
			Map<String,String> userExtData = new HashMap<String,String>();
			
			JSONObject item = new JSONObject(jsonStr);
			// Only action, phylum and classfield are required; each optional field below is added
			// only when its key is present and its value is non-empty.
			userExtData.put("ACTION", item.getString("action"));
			userExtData.put("PHYLUM", item.getString("phylum"));
			userExtData.put("CLASSFIELD", item.getString("classfield"));
			
			if(item.has("ActorID")){
				String ActorID = item.getString("ActorID");
				if(ActorID.length() >0)
					userExtData.put("ROLE_ID", ActorID);
			}
			if(item.has("ActorName")){
				String ActorName = item.getString("ActorName");
				if(ActorName.length() >0)
				userExtData.put("ROLE_NAME", ActorName);
			}
			
			if(item.has("ActorLevel")){
				String ActorLevel = item.getString("ActorLevel");
				if(ActorLevel.length() >0)
				userExtData.put("ROLE_LEVEL", ActorLevel);
			}
			
			if(item.has("SID")){
				String SID = item.getString("SID");
				if(SID.length() >0)
				userExtData.put("ZONE_ID", SID);
			}

			if(item.has("ServerName")){
				String ServerName = item.getString("ServerName");
				// Unlike UploadUserDataHandler, the zone name here comes from ServerName, e.g.
				// ServerName "3" gives "s3".
				if(ServerName.length() >0)
				userExtData.put("ZONE_NAME", "s"+ServerName);
			}
			
			if(item.has("balance")){
				String balance = item.getString("balance");
				if(balance.length() >0)
				userExtData.put("BALANCE", balance);
			}
			
			if(item.has("vip")){
				String vip = item.getString("vip");
				if(vip.length() >0)
				userExtData.put("VIP",vip);
			}
			
			if(item.has("partyName")){
				String partyName = item.getString("partyName");
				if(partyName.length() >0)
				userExtData.put("PARTY_NAME", partyName);
			}

			FastSdk.setUserExtData(QYMainActivity.mQYMainActivity,userExtData);
			
		} catch (Exception e) {
			ToolActivity.Logger(e.toString());
			QYMainActivity.mQYMainActivity.DoCallBack("Error",false, e.toString());	// 返回json串
		}
	}
	
	/**
	 * 调用装SDK的特殊功能
	 * @param funcName 对应执行函数名称
	 * @param jsonStr JSON参数
	 * @return JSON字符串
	 */
	public String ExecCmd(String funcName, String jsonStr) {

		// Only UploadSpeciallLogPoint is recognised and other names do nothing; the result is an
		// empty string in every case, because the log point is processed later.
		switch (funcName) {
		case "UploadSpeciallLogPoint": // 为特殊记录点打点
			{
				UploadSpeciallLogPoint(jsonStr);
			}
			break;

		default:
			break;
		}
		return "";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//初始化装SDK
		InitCallback callback = new InitCallback() {
			@Override
			public void onInitSuccess(String result) {
				ToolActivity.Logger("onInitSuccess:"+result);
				// Written here on the SDK's callback and read by DoInit; setLoginCallback runs
				// only on this success path.
				iniStatus = 1;
				setLoginCallback();
				QYMainActivity.mQYMainActivity.DoCallBack("DoInit",iniStatus == 1, iniStatus+"");
			}
			@Override
			public void onInitFail(String result) {
				ToolActivity.Logger("onInitFail:"+result);
				// Failure is reported at once, like success; a later DoInit reports it again.
				iniStatus = 2;
				QYMainActivity.mQYMainActivity.DoCallBack("DoInit",iniStatus == 1, iniStatus+"");
			}
		};
		FastSdk.onCreate(QYMainActivity.mActivity,callback);
	}
	
	private void setLoginCallback()
	{
		FastSdk.setLoginCallback(new LoginCallback() {

			@Override
			public void onLoginSuccess(UserLoginResponse response) {
				// Gathers product id, access token, uid, channel and channel uid into one JSON
				// object sent under the tag LoginCallback; a failed login instead uses the tag
				// Login with the bare code.
				Integer productId = FastSdk.getChannelInfo().getProductId();
				String accessToken = response.getAccessToken();
				Long uid = response.getUid();
				String channel = response.getChannel();
				String channelUid = response.getChannelUid();
				try{
					JSONObject loginResult = new JSONObject();
					loginResult.put("productId",productId);
					loginResult.put("accessToken",accessToken);
					loginResult.put("uid",uid);
					loginResult.put("channel",channel);
					loginResult.put("channelUid",channelUid);
					QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",true, loginResult.toString());	// 返回json串
				}
				catch(Exception e){
					ToolActivity.Logger(e.toString());
					QYMainActivity.mQYMainActivity.DoCallBack("Error",false, e.toString());	// 返回json串
				}
			}
			
			@Override
			public void onLoginFailed(String code) {
				 QYMainActivity.mQYMainActivity.DoCallBack("Login",false, code);	// 返回错误码
			}

			@Override
			public void onLogout(Object... ext) {
				// Logout is reported with an empty JSON object, whatever ext holds.
				QYMainActivity.mQYMainActivity.DoCallBack("Logout",true, "{}");	// 返回json空串
			}

		});
	}

	@Override
	public void onResume() {
		FastSdk.onResume(QYMainActivity.mContext);
	}

	@Override
	public void onPause() {
		FastSdk.onPause(QYMainActivity.mContext);
	}

	@Override
	public void onStop() {
		FastSdk.onStop(QYMainActivity.mContext);
	}

	/**
	 * Ensures the two startup log points are queued only on the first start of this instance;
	 * later starts only forward to FastSdk.
	 */
	boolean hasLogInit = false;
	@Override
	public void onStart() {
		FastSdk.onStart(QYMainActivity.mContext);

		if(!hasLogInit)
		{
			hasLogInit = true;
			try{

				JSONObject game_init = new JSONObject();
				game_init.put("action","game_init");
				game_init.put("phylum","6");
				game_init.put("classfield","start");
				// Both points go through the handler queue, so game_init is processed before
				// game_init_result.
				UploadSpeciallLogPoint(game_init.toString());

				JSONObject game_init_result = new JSONObject();
				game_init_result.put("action","game_init_result");
				game_init_result.put("phylum","7");
				game_init_result.put("classfield","ok");
				UploadSpeciallLogPoint(game_init_result.toString());

			}
			catch(Exception e){
				// Errors building these objects are only logged; no callback is sent.
				ToolActivity.Logger(e.toString());
			}

		}
	}

	@Override
	public void onRestart() {
		FastSdk.onRestart(QYMainActivity.mContext);

	}

	@Override
	public void onDestroy() {
		FastSdk.onDestroy(QYMainActivity.mContext);

	}

	@Override
	public void onNewIntent(Intent intent) {
		FastSdk.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		FastSdk.onActivityResult(QYMainActivity.mContext,requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		FastSdk.onConfigurationChanged(QYMainActivity.mContext,newConfig);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		FastSdk.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		FastSdk.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Only the back key starts the SDK exit flow; the method returns false in every case,
			// so the key event is never marked as consumed here.
			FastSdk.exit(QYMainActivity.mContext, null, new ExitCallback() {
				@Override
				public void onExitSuccess(String info) {
					// Finishes the activity, brings up the home screen and then kills this
					// process, so this shutdown ends the app outright.
					QYMainActivity.mActivity.finish();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					QYMainActivity.mActivity.startActivity(intent);
					android.os.Process.killProcess(android.os.Process.myPid()); 
				}

				@Override
				public void onCustomExit(String info) {
					// When the SDK leaves the exit prompt to the game, a non-cancellable dialog
					// asks for confirmation; confirming runs the same shutdown as onExitSuccess,
					// while cancelling only closes the dialog.
					new AlertDialog.Builder(QYMainActivity.mContext).setTitle("退出游戏？").setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onExitSuccess(info);
						}}).setCancelable(false).show();
				}

			});

		}
		return false;
	}
	
}
