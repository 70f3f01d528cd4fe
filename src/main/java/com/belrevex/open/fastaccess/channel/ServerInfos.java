package com.belrevex.open.fastaccess.channel;

import com.alibaba.fastjson.JSONArray;

/** The server list answer's value: the game's servers, each with the player's roles on it. */
public class ServerInfos {
	/**
	 * The servers are kept as raw JSON, and each server's fields are left to the game to read.
	 */
	private JSONArray servers;

	public JSONArray getServers() {
		return servers;
	}

	public void setServers(JSONArray servers) {
		this.servers = servers;
	}
}
