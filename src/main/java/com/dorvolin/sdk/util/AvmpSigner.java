package com.dorvolin.sdk.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;

import java.io.UnsupportedEncodingException;

import com.dorvolin.sdk.config.Constants;

public class AvmpSigner {

	private static IJAQAVMPSignComponent avmpComponent = null;
	private static String TAG = "JAQ";
	private static int SIGN_MODE = 3;
	private IAVMPGenericComponent.IAVMPGenericInstance avmpInstance = null;

	/**
	 * On success the signature is also saved via Constants.setRequestSign; on failure null is
	 * returned and nothing is saved.
	 */
	public static String signWithAvmp(Context context, String data) {
		String sign = AvmpSigner.avmpSign(context, data);

		if (sign != null) {
			Log.e("AVMP>>>>", "avmp sign succeed");
			Constants.setRequestSign(sign);
		} else {
			Log.e("AVMP>>>>", "avmp sign failed");
		}
		return sign;
	}

	/**
	 * 初始化AVMP实例
	 */
	private static synchronized boolean initAvmp(Context context) {
		boolean success = false;
		try {
			// The component is kept for the whole process once it has initialized; after a failed
			// initialize it is not kept, and the next call tries again.
			if (avmpComponent != null) {
				success = true;
				Log.d(TAG, "AVMP instance has been initialized");
			} else {
				// The application context is used so the static component does not hold on to an
				// activity.
				IJAQAVMPSignComponent component = SecurityGuardManager
						.getInstance(context.getApplicationContext())
						.getInterface(IJAQAVMPSignComponent.class);
				success = component.initialize();
				if (success) {
					avmpComponent = component;
				}
			}
		} catch (JAQException e) {
			success = false;
			Log.d(TAG, "init failed with errorCode " + e.getErrorCode());
		} catch (Exception e) {
			success = false;
			Log.d(TAG, "unkown exception has occured");
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * AVMP签名
	 * 
	 * @param signData 待签名数据
	 * @return 签名结果，失败时为null
	 */
	private static synchronized String avmpSign(Context context,
			final String signData) {
		String sign = null;
		byte[] signBytes = null;
		try {
			boolean success = initAvmp(context);
			if (success) {
				// The input is encoded as UTF-8, and the signature bytes are decoded as UTF-8
				// again.
				signBytes = avmpComponent.avmpSign(SIGN_MODE, signData.getBytes("UTF-8"));
				sign = new String(signBytes, "UTF-8");
			}
		} catch (JAQException e) {
			Log.d(TAG, "avmp sign failed with errorCode=" + e.getErrorCode());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "UnsupportedEncodingException exception error !!!");
		}
		return sign;
	}


}
