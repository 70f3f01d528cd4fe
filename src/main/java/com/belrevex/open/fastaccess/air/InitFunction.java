package com.belrevex.open.fastaccess.air;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.LoginCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.ReturnValue;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.util.Strings;

public class InitFunction implements FREFunction {

	/**
	 * Set by the first call, so init and onCreate run once per function instance.
	 */
	private boolean isInit = false;

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		Activity ac = context.getActivity();
		Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<INIT" + ac);

		if (!isInit) {
			FastSdk.init(ac);
			FastSdk.onCreate(ac);
			isInit = true;
		}

		// The three callbacks registered here are the ones that later deliver login, logout and
		// payment results to the AIR side.
		FastSdk.applicationInit(context.getActivity(), new InitCallback() {
			@Override
			public void onInitSuccess(String result) {
				Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<onInitSuccess");
				JSONObject jo = new JSONObject();
				// Ids are turned into strings here, while the login success payload puts the raw
				// values.
				jo.put("channelId", ""+ FastSdk.getChannelInfo().getId());
				jo.put("channel", FastSdk.getChannelInfo().getChannel());
				// An empty or missing bi channel is reported as "unknow" so the key always holds a
				// non-empty value.
				jo.put("biChannel", Strings.isNullOrEmpty(FastSdk.getChannelInfo().getBiChannel()) ? "unknow" : FastSdk.getChannelInfo().getBiChannel());
				jo.put("productId", "" + FastSdk.getChannelInfo().getProductId());
				Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<INIT2");
				SDKExtension.callback(SDKContext.INIT_SUCCESS, jo.toJSONString());
			}
			@Override
			public void onInitFail(String result) {
				Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<onInitFail");
				SDKExtension.callback(SDKContext.INIT_FAILURE, result);
			}
		}, new LoginCallback() {
			@Override
			public void onLogout(Object ext) {
				SDKExtension.callback(SDKContext.LOGOUT, "");
			}

			@Override
			public void onLoginSuccess(UserLoginResponse response, Object ext) {
				ChannelInfo info = FastSdk.getChannelInfo();

				JSONObject obj = new JSONObject();
				obj.put("uid", response.getUid());
				obj.put("userName", response.getNickName());
				obj.put("token", response.getAccessToken());
				obj.put("channelId", info.getId());
				obj.put("channel", response.getChannel());
				obj.put("productId", info.getProductId());
				obj.put("channelUid", response.getChannelUid());

				SDKExtension.callback(SDKContext.LOGIN_SUCCESS, obj.toJSONString());
			}

			@Override
			public void onLoginFailed(ReturnValue<?> returnValue, Object ext) {
				// Login failure details are discarded; the AIR side receives an empty message.
				SDKExtension.callback(SDKContext.LOGIN_FAIL, "");
			}
		}, new PayCallback() {
			@Override
			public void onSuccess(String info) {
				SDKExtension.callback(SDKContext.PAY_SUCCESS, info);
			}

			@Override
			public void onFail(String info) {
				SDKExtension.callback(SDKContext.PAY_FAIL, info);
			}
		});

		return null;
	}

}
