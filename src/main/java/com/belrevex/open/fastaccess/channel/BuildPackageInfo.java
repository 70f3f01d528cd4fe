package com.belrevex.open.fastaccess.channel;

/** What the game package is built with: read by FastSdk.init from assets/fastaccess.json. */
public class BuildPackageInfo {
	/**
	 * This is the base URL that request paths such as /login/getServerList.hl are appended to.
	 */
	private String accessOpenApiUrl;
	private ChannelInfo channelInfo;
	private String channelName;

	public String getAccessOpenApiUrl() {
		return accessOpenApiUrl;
	}

	public void setAccessOpenApiUrl(String accessOpenApiUrl) {
		this.accessOpenApiUrl = accessOpenApiUrl;
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Unboxing happens here, so a config without productId throws a NullPointerException.
	 */
	public int getProductId() {
		return channelInfo.getProductId();
	}
}
