package com.belrevex.open.fastaccess.channel;

public class UserLoginResponse {
	/**
	 * uid is sent with server list requests. The test channel derives it from the account name.
	 */
	private Long uid;
	private String channel;
	private String channelUid;
	private String nickName;
	private String accessToken;

	public UserLoginResponse(Long uid, String channel, String channelUid, String nickName, String accessToken) {
		this.uid = uid;
		this.channel = channel;
		this.channelUid = channelUid;
		this.nickName = nickName;
		this.accessToken = accessToken;
	}

	public Long getUid() {
		return uid;
	}

	public String getChannel() {
		return channel;
	}

	public String getChannelUid() {
		return channelUid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
