package com.belrevex.open.fastaccess.channel.util;

/** HttpTask's answer: status 1 is success, 2 connect failure, 3 read timeout, 4 other errors. */
public interface AsyncHttpResponse {
	/**
	 * When status is 1, msg is the response body that callers parse.
	 */
	void getMsg(int status, String msg);
}
