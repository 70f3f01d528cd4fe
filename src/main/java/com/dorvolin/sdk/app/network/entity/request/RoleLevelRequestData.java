package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * 角色升级 report.
 */
public class RoleLevelRequestData extends BaseRequestData {

	private String appId;
	private String roleId;
	private String serverId;
	private String roleLevel;
	private String platform;

	public RoleLevelRequestData(Context ctx, String appId, String roleId, String serverId, String roleLevel, String platform) {
		super(ctx);
		this.appId = appId;
		this.roleId = roleId;
		this.serverId = serverId;
		this.roleLevel = roleLevel;
		this.platform = platform;
	}

	@Override
	public Map buildRequestParams() {
		// Unlike CreateRoleRequestData, no channel key is sent.
		Map params = super.buildRequestParams();
		params.put("app_id", appId);
		params.put("game_role_id", roleId);
		params.put("server", serverId);
		// roleLevel is a String and goes out unparsed.
		params.put("role_level", roleLevel);
		params.put("platform", platform);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_ROLE_LEVEL;
	}
}
