package com.dorvolin.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * assets工具类
 * 
 */
public class AssetsUtil {

	/**
	 * 获取渠道ID
	 */
	public static String getChannelId(Context context) {
		// Returns an empty string when the asset is missing, empty, unparsable or lacks
		// CHANNEL_ID.
		String channel = "";
		String content = getContent(context, "sdk_Channel.json");
		if (TextUtils.isEmpty(content)) {
			channel = "";
		} else {
			try {
				JSONObject obj = new JSONObject(content);
				channel = obj.optString("CHANNEL_ID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return channel;
	}

	/*
	 * 读取配置文件
	 */
	public static String getContent(Context context, String name) {
		// Returns an empty string if the asset cannot be opened or read.
		String result = "";
		InputStream is = null;
		byte buffer[] = null;
		try {
			is = context.getAssets().open(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			buffer = new byte[256];
			int count;
			// Reads in 256-byte chunks until read() returns -1 at end of stream, then decodes once.
			while ((count = is.read(buffer)) > -1) {
				bos.write(buffer, 0, count);
			}
			result = bos.toString();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtil.closeQuietly(is);
		}
		return result;
	}

}
