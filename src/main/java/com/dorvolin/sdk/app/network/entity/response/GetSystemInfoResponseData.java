package com.dorvolin.sdk.app.network.entity.response;

import org.json.JSONObject;

/**
 * 系统信息: storage URLs, the service link and the real-name check switches.
 */
public class GetSystemInfoResponseData extends ResponseData {

	/**
	 * No initializers: the fields are filled during super().
	 */
	private String bucketUrl;
	private String appUrl;
	private String ossUrl;
	private String url;
	private String regUserIdcardCheck;
	private String userIdcardCheck;
	private String payUserIdcardCheck;
	private String regUserIdcardCheckNeed;
	private String userIdcardCheckNeed;
	private String payUserIdcardCheckNeed;

	public GetSystemInfoResponseData(String rawResponse) {
		super(rawResponse);
	}

	@Override
	protected void parseDataJSON(JSONObject data) {
		// A null data object leaves every field null. A present object without a key gives "" from
		// optString, so callers may see either value.
		if (data != null) {
			bucketUrl = data.optString("bucket_url");
			appUrl = data.optString("app_url");
			ossUrl = data.optString("oss_url");
			url = data.optString("url");
			// The check switches stay as the raw strings the server sent; nothing here turns them
			// into booleans.
			regUserIdcardCheck = data.optString("reg_user_idcard_check");
			userIdcardCheck = data.optString("user_idcard_check");
			payUserIdcardCheck = data.optString("pay_user_idcard_check");
			regUserIdcardCheckNeed = data.optString("reg_user_idcard_check_need");
			userIdcardCheckNeed = data.optString("user_idcard_check_need");
			payUserIdcardCheckNeed = data.optString("pay_user_idcard_check_need");
		}
	}

	public String getBucketUrl() {
		return bucketUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getOssUrl() {
		return ossUrl;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * getUrl, getJumpUrl and getServiceUrl all return the same "url" value.
	 */
	public String getJumpUrl() {
		return url;
	}

	public String getServiceUrl() {
		return url;
	}

	public String getRegUserIdcardCheck() {
		return regUserIdcardCheck;
	}

	public String getUserIdcardCheck() {
		return userIdcardCheck;
	}

	public String getPayUserIdcardCheck() {
		return payUserIdcardCheck;
	}

	public String getRegUserIdcardCheckNeed() {
		return regUserIdcardCheckNeed;
	}

	public String getUserIdcardCheckNeed() {
		return userIdcardCheckNeed;
	}

	public String getPayUserIdcardCheckNeed() {
		return payUserIdcardCheckNeed;
	}
}
