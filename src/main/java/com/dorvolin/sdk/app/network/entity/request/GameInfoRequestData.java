package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;

import java.util.Map;

/**
 * Asks for the game's settings for the logged-in user.
 */
public class GameInfoRequestData extends BaseRequestData {

	private String token;

	public GameInfoRequestData(Context ctx, String token) {
		super(ctx);
		this.token = token;
	}

	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("app_id", MetadataHelper.getAppId(mCtx));
		// The token ties the settings to the logged-in user.
		params.put("token", token);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_GAME_INFO;
	}
}
