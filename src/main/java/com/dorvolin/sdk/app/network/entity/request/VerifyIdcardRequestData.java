package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * 实名认证: the real name and ID-card number of the logged-in user.
 */
public class VerifyIdcardRequestData extends BaseRequestData {

	private String token;
	private String realName;
	private String idcard;

	public VerifyIdcardRequestData(Context ctx, String token, String realName, String idcard) {
		super(ctx);
		this.token = token;
		this.realName = realName;
		this.idcard = idcard;
	}

	/**
	 * app_id comes from MetadataHelper, not from the caller. The real name and ID-card number go
	 * under real_name and idcard, next to the user's token.
	 */
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		params.put("token", token);
		params.put("real_name", realName);
		params.put("idcard", idcard);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_VERIFY_IDCARD;
	}
}
