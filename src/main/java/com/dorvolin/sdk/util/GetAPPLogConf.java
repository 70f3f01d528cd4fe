/*
 * Loads two asset-based settings into Constants at startup. The real-name flag comes from the
 * channel id, and the game name, channel and aid are read from sdk_AppLog.json. These Constants
 * values are set only when init runs, and a missing or malformed sdk_AppLog.json leaves the AppLog
 * values unset.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvolin.sdk.config.Constants;

public class GetAPPLogConf {
	private static Context mContext = null;
	
	public static void init(Context context){
		mContext = context;
		
		mApp_channel = AssetsUtil.getChannelId(mContext);
		// The third underscore-separated part decides the flag: "a_b_1" sets "1", while "a_b_0" or
		// a channel with fewer than three parts sets "0". The empty id from a missing asset splits
		// to one part, so it also gives "0".
		String[] parts = mApp_channel.split("_");
		for(String s: parts){
			  Log.e("fdsa", s.toString());
		  }
		if(parts.length>2){
			if(parts[2].equals("1")){
				Constants.setRealNameFlag("1");
			}else{
				Constants.setRealNameFlag("0");
			}
		}else{
			Constants.setRealNameFlag("0");
		}
		
		
		String appLogConf = getContent(context, "sdk_AppLog.json");
		if (!TextUtils.isEmpty(appLogConf)) {

			try {
				JSONObject config = new JSONObject(appLogConf);

				String gameName = config.optString("GAME_NAME");
				String channel = config.optString("CHANNEL");
				
				// optInt gives 0 when AID is absent or not a number, and that 0 is still stored.
				int aid = config.optInt("AID");
		
				Constants.setAppLogGameName(gameName);
				Constants.setAppLogChannel(channel);
				Constants.setAppLogAid(aid);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	/** App的渠道 */
	static String mApp_channel;
	
	/*
	 * 读取配置文件
	 */
	public static String getContent(Context context, String name) {
		// Returns "" if the asset cannot be opened or read; the bytes are decoded once with the
		// platform default charset.
		String result = "";
		InputStream is = null;
		byte buffer[] = null;
		try {
			is = context.getAssets().open(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			buffer = new byte[256];
			int count;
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
