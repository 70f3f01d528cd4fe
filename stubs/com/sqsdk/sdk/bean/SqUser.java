// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package); see SqSdk.
package com.sqsdk.sdk.bean;

/** A signed-in user: uid, login time (seconds) and the channel's sign over both. */
public class SqUser {
	private final String uid;
	private final long tstamp;
	private final String sign;

	public SqUser(String uid, long tstamp, String sign) {
		this.uid = uid;
		this.tstamp = tstamp;
		this.sign = sign;
	}

	public String getUid() {
		return uid;
	}

	public long getTstamp() {
		return tstamp;
	}

	public String getSign() {
		return sign;
	}
}
