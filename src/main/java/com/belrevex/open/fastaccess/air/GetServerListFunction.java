package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.GetServerListCallback;
import com.belrevex.open.fastaccess.channel.ServerInfos;

/**
 * Bridges the AIR getServerList call to FastSdk; the result arrives later as a status event, never
 * as the return value.
 */
public class GetServerListFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String roleid;
		try {
			// Any read failure of the role id argument is logged and rethrown unchecked, so the
			// SDK is not called without a role id.
			roleid = args[0].getAsString();
		} catch (IllegalStateException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FRETypeMismatchException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FREInvalidObjectException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		}

		FastSdk.getServerList(context.getActivity(), roleid, new GetServerListCallback(){

			@Override
			public void onSuccess(ServerInfos infos) {
				// The server list goes to the AIR side as the fastjson serialization of the
				// ServerInfos object.
				SDKExtension.callback(SDKContext.GETSERVERLIST_SUCCESS, JSON.toJSONString(infos));
			}

			@Override
			public void onFail(String code, String desc) {
				// Only the description reaches the AIR side; the failure code is dropped.
				SDKExtension.callback(SDKContext.GETSERVERLIST_FAIL, desc);
			}
		});
		return null;
	}
}
