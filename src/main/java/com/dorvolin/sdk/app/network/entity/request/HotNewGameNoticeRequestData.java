package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Asks for the hot and new game notices.
 */
public class HotNewGameNoticeRequestData extends BaseRequestData {

	public HotNewGameNoticeRequestData(Context ctx) {
		super(ctx);
	}

	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		// Only app_id is added to the base parameters.
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_HOT_NEW_GAME_NOTICE;
	}
}
