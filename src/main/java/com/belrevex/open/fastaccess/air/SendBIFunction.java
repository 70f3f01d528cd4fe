package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;

/** Sends BI data (metric, JSON object text); the collector's answer comes back as sendBI_result. */
public class SendBIFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String metric;
		String jsonString;
		try {
			metric = args[0].getAsString();
			jsonString = args[1].getAsString();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
			// Unlike selectServer, an argument that can't be read sends no sendBI_result: the call
			// throws, so the game must not wait for a result.
			throw new IllegalStateException(e);
		}
		// The answer arrives asynchronously as sendBI_result, and this call returns null at once.
		FastSdk.sendBIData(context.getActivity(), metric, jsonString, new SendBICallback() {
			@Override
			public void onResult(String message) {
				SDKExtension.callback(SDKContext.SENDBI_RESULT, message);
			}
		});
		return null;
	}
}
