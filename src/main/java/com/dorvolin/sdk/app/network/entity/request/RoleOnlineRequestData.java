package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * 角色在线 report.
 */
public class RoleOnlineRequestData extends BaseRequestData {

	private String channelId;
	private String appId;
	private String roleId;
	private String serverId;
	private String platform;

	public RoleOnlineRequestData(Context ctx, String channelId, String appId, String roleId, String serverId, String platform) {
		super(ctx);
		this.channelId = channelId;
		this.appId = appId;
		this.roleId = roleId;
		this.serverId = serverId;
		this.platform = platform;
	}

	/**
	 * Adds the five fields to the superclass's common parameters. The server key names differ from
	 * the field names: roleId goes as game_role_id and serverId as server.
	 */
	@Override
	public Map buildRequestParams() {
		Map params = super.buildRequestParams();
		params.put("channel", channelId);
		params.put("app_id", appId);
		params.put("game_role_id", roleId);
		params.put("server", serverId);
		params.put("platform", platform);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_ROLE_ONLINE;
	}
}
