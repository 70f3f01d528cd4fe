package com.belrevex.open.fastaccess.channel;

/** The channel this package is built for (from the package config) and what the init config adds to it. */
public class ChannelInfo {
	/**
	 * The channel id is sent as channelId with the server list request. It is 0 when the config
	 * omits it.
	 */
	private int id;
	private String channel;
	/**
	 * It is an Integer, so a missing product id stays null rather than 0.
	 */
	private Integer productId;
	private String biChannel;
	private String initParams;
	private String biGameId;
	private String clientIp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getBiChannel() {
		return biChannel;
	}

	public void setBiChannel(String biChannel) {
		this.biChannel = biChannel;
	}

	public void setInitParams(String initParams) {
		this.initParams = initParams;
	}

	public String getBiGameId() {
		return biGameId;
	}

	public void setBiGameId(String biGameId) {
		this.biGameId = biGameId;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
}
