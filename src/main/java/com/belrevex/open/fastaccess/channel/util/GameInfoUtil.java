/*
 * Fetches a role's creation time for a zone and role from the access open API and passes it to a
 * callback in seconds. Results are kept in a process-wide map, so a repeated zone and role pair is
 * answered at once without a request. Otherwise an HttpTask runs on its shared pool, and the
 * callback fires from that task's completion handler. Exceptions thrown while building the request
 * are caught and reported through onFail rather than propagated.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取角色创建时间的工具类
 */
public class GameInfoUtil {

	/**
	 * onSuccess receives the creation time in seconds, and onFail receives a short reason or an
	 * exception message.
	 */
	public interface CreateRoleTimeCallback {
		void onSuccess(long time);

		void onFail(String msg);
	}

	/**
	 * Static and never cleared, so a cached time lasts as long as the process.
	 */
	private static Map<String, Long> map = new HashMap<String, Long>();
	/**
	 * 按 zoneId_roleId 缓存角色创建时间(秒)
	 */
	public static void getCreateRoleTime(final Context context, BuildPackageInfo buildPackageInfo, UserLoginResponse userLoginResponse, Map<String, String> extData, final CreateRoleTimeCallback callback) {
		try {
			if (userLoginResponse == null) {
				callback.onFail("userLoginResponse == null");
				return;
			}
			final String roleId = extData.get("ROLE_ID");
			final String zoneId = extData.get("ZONE_ID");
			// A missing id becomes the text "null" in the key, e.g. "null_5".
			final String mapKey = zoneId + "_" +roleId;
			Long createRoleTime = map.get(mapKey);
			if(createRoleTime != null){
				callback.onSuccess(createRoleTime);
				return;
			}
			// Nothing follows the trailing "?", so HttpTask signs the params map instead of a URL
			// query.
			String url = buildPackageInfo.getAccessOpenApiUrl() + "/login/getGameInfo.hl?";
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", userLoginResponse.getUid() + "");
			params.put("productId", buildPackageInfo.getProductId() + "");
			params.put("channelId", buildPackageInfo.getChannelInfo().getId() + "");
			params.put("channel", buildPackageInfo.getChannelInfo().getChannel());
			params.put("channelUid", userLoginResponse.getChannelUid());
			params.put("accessToken", userLoginResponse.getAccessToken());
			params.put("roleId", roleId);
			params.put("zoneId", zoneId);
			// The cast throws for a context that is not an Activity, and the outer catch turns
			// that into onFail.
			new HttpTask(((Activity) context), new AsyncHttpResponse() {
				@Override
				public void getMsg(int status, String response) {
					// Status 1 is HttpTask's success code. Statuses 2, 3 and 4 all fall into the
					// else branch. An HTTP error body still arrives with status 1 and goes through
					// the parsing below.
					if (status == 1) {
						try {
							LogUtil.d("getGameInfo result=" + response);
							JSONObject jsonObject = JSON.parseObject(response);
							String value = jsonObject.getString("value");
							// The "value" field holds JSON as a string, so it is parsed a second
							// time.
							jsonObject = JSON.parseObject(value);
							Long date = jsonObject.getLong("createRoleTime");
							if (date != null) {
								// The server gives milliseconds, and integer division truncates:
								// 5999 becomes 5.
								long time = date/1000;
								map.put(mapKey, time);
								callback.onSuccess(time);
							} else {
								callback.onFail("createRoleTime == null");
							}
						} catch (Exception e) {
							LogUtil.e("saveGameInfo", e);
							callback.onFail(e.getMessage());
						}
					} else {
						callback.onFail("network file");
					}
				}
			}).setShowProgressDialog(false).setUrl(url).setParams(params).executeOnHttpTaskExecutor();
		} catch (Exception e) {
			LogUtil.e("saveGameInfo", e);
			callback.onFail(e.getMessage());
		}
	}
}
