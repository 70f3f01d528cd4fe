/*
 * Starts a network-backed channel by checking connectivity, where being offline shows a
 * settings/exit dialog and stops. Online, it then requests the init config from the access open
 * API. A successful response is stored in the static initConfigResponse and its channel fields are
 * copied into the channel info. The package name is checked against a whitelist, push is
 * registered, and SDK self-update is handed a callback that runs the channel's own init. A
 * once-per-instance thread then reports device heartbeats through sendBIData, which posts form
 * data to a BI collector for every channel except belrevex_global. pushRegist reads push keys from
 * the stored config, so it depends on that response having been saved first.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.push.XGPushVoidImpl;
import com.belrevex.open.fastaccess.channel.util.APNUtil;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.SysUtil;
import com.belrevex.open.fastaccess.channel.util.UpdateSdkUtil;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;
import com.belrevex.sdk.common.RStrings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {

	/**
	 * Kept so a repeated offline check does not stack a second dialog, and so a later online check
	 * can dismiss it.
	 */
	private AlertDialog networkAlertDialog;
	/**
	 * Set only by post-login registration (serverId given); pre-login registration is not guarded
	 * by it.
	 */
	private boolean pushRegisted = false;
	
	ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl actualImpl) {
		super(actualImpl);
	}

	@Override
	protected void checkNetworkAndInit(final Context context) {
		//初始化参数
		isNetworkOk = checkNetwork(context);
		if(!isNetworkOk){
			LogUtil.i("网络连接状态："+ "网络设置 "+APNUtil.isNetworkAvailable(context));
		}else {
			//初始化公共handler
			actualImpl.commonHandler = new Handler();
			// Channel init and the login adapter are deferred into this callback, which is only
			// handed to updateSdkVersion; a failed request, failed response or rejected package
			// name never passes it on.
			initServerConfig(context,actualImpl.initCallback,new ApplicationInitCallback(){
				@Override
				public void execute() {
					actualImpl.applicationInit(context);
					if(actualImpl.loginCallback != null || actualImpl.payCallback != null){
						if(actualImpl.loginCallback == null){
							actualImpl.applicationInit(context, actualImpl.initCallback,
									actualImpl.payCallback);
						}else{
						actualImpl.applicationInit(context, actualImpl.initCallback,
								actualImpl.loginCallback, actualImpl.payCallback);
						setLoginCallback(new com.belrevex.open.fastaccess.channel.callback.LoginCallback(){

							@Override
							public void onLoginFailed(String desc) {
								actualImpl.loginCallback.onLoginFailed(null,desc);			
								
							}

							@Override
							public void onLoginSuccess(UserLoginResponse ulr) {
								actualImpl.loginCallback.onLoginSuccess(ulr,null);
								
							}

							@Override
							public void onLogout(Object... ext) {
								actualImpl.loginCallback.onLogout(ext);
							}
							
						});
						}
					}
				}
			});
			
		}
		
	}

	/**
	 * 判断网络设置 如果没有打开网络 提示跳转到系统网络设置页面
	 * 
	 * @return 网络是否可用
	 */
	private boolean checkNetwork(final Context context) {
		if (!APNUtil.isNetworkAvailable(context)) {
			// A dialog already on screen is left alone, but the check still reports offline.
			if(networkAlertDialog!=null && networkAlertDialog.isShowing()){
				
			}else{
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setMessage(RStrings.get("Key_Netword_Setting"));
			 ab.setPositiveButton(RStrings.get("Key_Setting"),new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 跳转到系统的设置界面
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					((Activity) context).startActivityForResult(
							intent, 0);
					ab.create().dismiss();
				}
			 });
			ab.setNegativeButton(RStrings.get("Key_Exit"),new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Choosing exit ends the whole process.
					System.exit(0);
				}
			});
			networkAlertDialog = ab.show();
			}
			return false;
		}else{
			// Back online: close a dialog left from an earlier failed check.
			if(networkAlertDialog!=null && networkAlertDialog.isShowing()){
				networkAlertDialog.dismiss();
			}
		}
		return true;
	}
	
	
	/**
	 * 请求服务器，获得渠道名称、BI渠道、游戏标识等初始化配置
	 */
	private void initServerConfig(final Context context,final InitCallback initCallback,final ApplicationInitCallback callback) {
		try {
			LogUtil.i("initServerConfig " );

			// 网络连接检测
			networkCheck(context);

			BuildPackageInfo buildPackageInfo = actualImpl.buildPackageInfo;
			// E.g. base "B" and channel id 12 give
			// "B/login/getInitConfig.hl?channelId=12&fastSdkVersionCode=<sdk>". UrlUtil then adds
			// a UUID, and "&sdkVersionCode=" follows only when parms holds a non-empty
			// currentVersionCode.
			StringBuilder url = new StringBuilder(String.valueOf(buildPackageInfo.getAccessOpenApiUrl()));
			url.append("/login/getInitConfig.hl?channelId=").append(buildPackageInfo.getChannelInfo().getId());
			url.append("&fastSdkVersionCode=").append(actualImpl.getSdkVersion());
			String urlString = UrlUtil.addUUID(url.toString());
			String currentVersionCode = null;
			if(AbstractChannelInterfaceImpl.parms!=null){
				currentVersionCode = AbstractChannelInterfaceImpl.parms.get("currentVersionCode");
			}
			if(!Strings.isNullOrEmpty(currentVersionCode)){
				urlString = new StringBuilder(String.valueOf(urlString)).append("&sdkVersionCode=").append(currentVersionCode).toString();
			}
			final String finalCurrentVersionCode = currentVersionCode;
			new HttpTask((Activity) context, new AsyncHttpResponse() {
				@Override
				public void getMsg(int status, String msg) {
					try {
						LogUtil.d("initServerConfig, response=" + msg);

						// Status 1 is treated as a completed request; anything else shows a toast
						// and fails init.
						if (status != 1) {
							// 网络连接异常 ，给出提示
							Toast.makeText(context,
									RStrings.get("Key_Netword_Error"),
									Toast.LENGTH_LONG).show();
							initCallback
									.onInitFail(RStrings.get("Key_Netword_Error"));
						} else {
							ReturnValue<?> returnValue = JSON.parseObject(msg, ReturnValue.class);
							if ( !returnValue.isSuccess()) {
								LogUtil.d("real onInitFail");
								// A MAINTAINING code (any case) goes to defaultMaintenance instead
								// of onInitFail.
								if("MAINTAINING".equalsIgnoreCase(returnValue.getCode())){
									actualImpl.defaultMaintenance(context,returnValue.getDesc());
								}else{
									initCallback.onInitFail("ReturnValue Fail:" + returnValue.getDesc());
								}
							} else {
								// Saved before parsing: getTripartitleAccount re-reads this
								// string, so pushRegist below relies on this assignment.
								AbstractChannelInterfaceImpl.initConfigResponse = msg;
								JSONObject value = JSON.parseObject(returnValue.getValue().toString());
								buildPackageInfo.setChannelName(value.getString("channelName.CN"));
								FastSdk.getChannelInfo().setBiChannel(value.getString("biChannel"));
								FastSdk.getChannelInfo().setInitParams(value.getString("initParams"));
								FastSdk.getChannelInfo().setBiGameId(value.getString("biGameId"));
								// Only the string "true" (any case) closes pay; a missing key
								// leaves pay open.
								payClose = "true".equalsIgnoreCase(value.getString("payClose"));
								FastSdk.getChannelInfo().setClientIp(value.getString("clientIp"));
								
								// 包名白名单校验
								List whiteList=value.getJSONArray("packageNameWhileList");
								// A missing or empty whitelist accepts any package; e.g. list
								// ["a.b"] with package "c.d" is rejected.
								if(whiteList!=null&&whiteList.size()>0&&!whiteList.contains(context.getPackageName())){
									// 包名非法
									UpdateSdkUtil.packageNameIllegal(context);
									// Same object as the initCallback parameter, since
									// checkNetworkAndInit passes actualImpl.initCallback.
									actualImpl.initCallback.onInitFail("");
								}else{
									// A null serverId selects the pre-login registration path.
									pushRegist(context, null);
									//自升级处理
									UpdateSdkUtil.updateSdkVersion(context, finalCurrentVersionCode, msg,
											buildPackageInfo,callback);
								
										// 初始化保存机器系统信息
										initMobileSysInfoAndSendBiHeartbeat((Activity) context);
								}
							}
						}
					} catch (Exception e) {
						// Any exception while parsing or applying the response is reported as an
						// init failure.
						LogUtil.e("initServerConfig ", e);
						initCallback.onInitFail("initServerConfig Exception");
					} 
				}
			}).setUrl(urlString).executeOnHttpTaskExecutor();

		} catch (Exception e) {
			// Covers failures while building the URL or starting the request.
			LogUtil.e("initServerConfig ", e);
			initCallback.onInitFail("initServerConfig Exception");
		}

	}
	
	private void networkCheck(Context context) {
		try {
			LogUtil.i("网络连接状态："+ APNUtil.isNetworkAvailable(context));
			String channel = actualImpl.getChannelInfo().getChannel();
			// For the belrevex_global channel the probe request is skipped. For other channels the
			// probe result is only logged and does not affect init.
			if(!"belrevex_global".equals(channel)){
				// Fire-and-forget probe: its outcome never reaches init.
				new HttpTask((Activity) context, new AsyncHttpResponse() {
					@Override
					public void getMsg(int status, String response) {
						String log = new StringBuilder("network check:")
								.append("url=[https://www.baidu.com], ").append("success=[")
								.append(1 == status).append("], ")
								.append("response=[").append(response).append("]").toString();
						// E.g. a 250-character entry is cut to its first 100 characters.
						if (log.length() > 100) {
							log = log.substring(0, 100);
						}
						LogUtil.i(log);
					}
				}).setUrl("https://www.baidu.com").setShowProgressDialog(false).execute();
			}else{
				LogUtil.i("海外版不检查");
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}
	
	/**
	 * Push keys come first from local parms, then from tripartitleAccount in the stored init
	 * config; both id and key must be non-empty. A non-numeric id throws, and the catch below logs
	 * it with no registration.
	 */
	@Override
	void pushRegist(Context context,String serverId){
		try{
			long accessId =0;
			String accessKey = null;
			//优先使用本地配置的信鸽推送参数，否则从初始化配置中读取
			if(AbstractChannelInterfaceImpl.parms!=null){
				String xg_v2_access_id = AbstractChannelInterfaceImpl.parms.get("xg_v2_access_id");
				String xg_v2_access_key = AbstractChannelInterfaceImpl.parms.get("xg_v2_access_key");
				if(!Strings.isNullOrEmpty(xg_v2_access_id)
						&&!Strings.isNullOrEmpty(xg_v2_access_key)){
					accessId = Long.parseLong(xg_v2_access_id);
					accessKey = xg_v2_access_key;
				}
			}
			// An id of 0 counts as unset, so the config values are tried.
			if(accessId==0 || Strings.isNullOrEmpty(accessKey)){
				String xg_v2_access_id = getTripartitleAccount("androidXgAppid");
				String xg_v2_access_key = getTripartitleAccount("androidXgAppkey");
				if(!Strings.isNullOrEmpty(xg_v2_access_id)
						&&!Strings.isNullOrEmpty(xg_v2_access_key)){
					accessId = Long.parseLong(xg_v2_access_id);
					accessKey = xg_v2_access_key;
				}
			}
			if(accessId==0||Strings.isNullOrEmpty(accessKey)){
				Log.w("fastaccess", "信鸽推送参数错误！");
			}else{
				BuildPackageInfo buildPackageInfo = actualImpl.buildPackageInfo;
				int appId = buildPackageInfo.getProductId();
				int channelId = buildPackageInfo.getChannelInfo().getId();
				String channelName = buildPackageInfo.getChannelInfo().getChannel();
				if(serverId==null){
					//未登录时注册
					XGPushVoidImpl.getInstance().regist(context,accessId,accessKey,
							appId,channelId,channelName);
				}else {
					//登录后带serverId和uid注册，只注册一次
					if(!pushRegisted && !Strings.isNullOrEmpty(serverId)){
					// Set before the call, so a registration that throws still counts as done.
					pushRegisted = true;
					// Needs userLoginResponse to be set; if it is null, the exception is logged by
					// the catch below.
					Long uid = actualImpl.userLoginResponse.getUid();
					XGPushVoidImpl.getInstance().regist(context,accessId,accessKey,
							appId,channelId,channelName,serverId,uid);
					}
				}
												
			}
		}catch(Exception e){
			LogUtil.e("pushRegist Fail ",e);
		}
	}
	
	/**
	 * Reads the nested JSON: the response's "value" string, then its "tripartitleAccount" string,
	 * then key. Returns null when tripartitleAccount is empty or any parse step throws (logged).
	 */
	private String getTripartitleAccount(String key){
		String v = null;
		try {
			String value = JSON.parseObject(AbstractChannelInterfaceImpl.initConfigResponse).getString("value");
			String tripartitleAccount = JSON.parseObject(value).getString("tripartitleAccount");
			if(!Strings.isNullOrEmpty(tripartitleAccount)){
				v = JSON.parseObject(tripartitleAccount).getString(key);
			}
		} catch (Exception e) {
			LogUtil.e("getTripartitleAccount", e);
		}
		return v;
	}
	
	private static final String URL_BI = "https://bicollect.example/tracking/";

	/* 是否已经启动过发送heartbeat的线程 */
	private AtomicBoolean heartbeatStarted = new AtomicBoolean(false);

	/**
	 * 最大发送次数
	 */
	private int MaxSendMobileSysInfoTimes = 10;

	private void initMobileSysInfoAndSendBiHeartbeat(final Activity activity) {
		if(!heartbeatStarted.compareAndSet(false, true)){
			return;
		}
		new Thread("biHeartbeat") {
			@Override
			public void run() {
				// Post-decrement: starting at 10, the body runs 10 times, from 10 down to 1, and
				// the counter ends at -1.
				while (MaxSendMobileSysInfoTimes-- > 0) {
					try {
						// 如果暂停,则不执行
						if (pause) {
							// Undoes this iteration's decrement, so paused minutes do not use up
							// sends. The finally block still sleeps, so pausing polls once a
							// minute.
							MaxSendMobileSysInfoTimes++;
							continue;
						}
						Map<String, String> data = new HashMap<String, String>();
						SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
						Date now = new Date();
						long startTime = System.currentTimeMillis();
						data.put("udid", AccessHttpService.getIMEI());
						data.put("creative", FastSdk.getChannelInfo().getBiChannel());
						data.put("phone", Build.MODEL);
						data.put("ratio", SysUtil.getRatio(activity));
						data.put("cpuload", SysUtil.getCPURateDesc());
						// Index 0 is read as total memory and index 1 as free memory.
						String[] memoryInfo = SysUtil.getMemoryInfo(activity);
						data.put("phone_freemem", memoryInfo[1]);
						data.put("phone_maxmem", memoryInfo[0]);
						data.put("phone_freedisk", SysUtil.getSDCardMemory(activity, 1));
						data.put("phone_maxdisk", SysUtil.getSDCardMemory(activity, 0));
						data.put("eqbeat_date", sdfDate.format(now));
						data.put("eqbeat_time", sdfTime.format(now));
						data.put("extra", "system:" + Build.VERSION.SDK_INT+",client_version:"+AccessHttpService.getVersionCode(activity));
						LogUtil.d("ttt=" + (System.currentTimeMillis() - startTime));
						// Runs on this background thread; the callback is later delivered through
						// runGlThread in sendBIData.
						sendBIData(activity, "Eqbeat", JSON.toJSONString(data),
								new SendBICallback() {
									public void onResult(String message) {
										LogUtil.i("Eqbeat metric response:" + message);
									}
								});
					} catch (Exception e) {
						// A failed iteration still consumes one of the sends.
						LogUtil.w("biHeartbeat occurred an exception", e);
					} finally {
						try {
							// Sleeps 60 s after every iteration, including the last and paused
							// ones.
							sleep(60 * 1000);
						} catch (InterruptedException e) {
							// An interrupt only cuts one sleep short; the loop keeps going.
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	@Override
	public void sendBIData(final Context context, final String metric, final String jsonString, final SendBICallback callback) {
		// The belrevex_global channel never sends BI data, and its callback is never called.
		String channel = actualImpl.getChannelInfo().getChannel();
		if(!"belrevex_global".equals(channel)){
			LogUtil.d("sendBIData: metric="+metric+",jsonString="+jsonString);
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			String ds = sdfDate.format(new Date());
			Map<String, String> params = new HashMap<String, String>();
			// gameid defaults to the product id and is replaced by biGameId when one is set.
			params.put("snid", "200");
			params.put("gameid", ""+actualImpl.buildPackageInfo.getProductId());
			if(!Strings.isNullOrEmpty(getChannelInfo().getBiGameId())){
				params.put("gameid", getChannelInfo().getBiGameId());
			}
			// clientid and roleid are added only when ZONE_ID and ROLE_ID are non-empty.
			if(!"".equals(ZONE_ID)){
				params.put("clientid", ZONE_ID);
			}
			params.put("ds", ds);
			params.put("metric", metric);
			// jsonString must be a JSON object; a parse failure throws to the caller.
			JSONObject jsonObject = JSON.parseObject(jsonString);
			if (actualImpl.userLoginResponse != null) {
				jsonObject.put("userid", actualImpl.userLoginResponse.getUid());
			}
			if(!"".equals(ROLE_ID)){
				jsonObject.put("roleid", ROLE_ID);
			}
			// HttpTask URL-encodes the values of the form it sends.
			params.put("jsonString",jsonObject.toJSONString());
			// Logged only, with values not encoded; the request itself is a POST of params.
			LogUtil.i("sendBIData_request:"+URL_BI+"?"+toQueryString(params));
			new HttpTask((Activity)context, new AsyncHttpResponse(){

				@Override
				public void getMsg(final int status, final String msg) {
					// The result is handed over through runGlThread. A non-1 status becomes a
					// message such as "network probleam! status=0", and exceptions from callback,
					// including a null one, are logged rather than thrown.
					runGlThread(new Runnable(){
			            public void run() {
			            	LogUtil.d("sendBIData Result: status="+status+",msg="+msg);
			        		try{
			        			if(status!=1){
			        				callback.onResult("network probleam! status="+status);
			        			}else{
			        				callback.onResult(msg);
			        			}
			        		}catch(Exception e){
			        			LogUtil.e(e.getMessage(), e);
			        		}
			            }});
				}}).setPost(true).setShowProgressDialog(false).setParams(params).setUrl(URL_BI).executeOnHttpTaskExecutor();
		}else{
			LogUtil.i("海外版不报送");
		}
	}
	
	/**
	 * E.g. {a=1, b=2} gives "a=1&b=2" (HashMap order is not fixed); an empty map gives "". Values
	 * are not encoded.
	 */
	private String toQueryString(Map<String,String> params) {
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<String, String> entry : params.entrySet()){
			sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		if(sb.length()>0){
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}
}
