package com.dorvolin.sdk.app.network.entity;

import com.dorvolin.sdk.entity.Error;

/**
 * The error a ResponseData reports: the server's state and message.
 */
public class ApiError extends Error {

	/**
	 * code is the server's state and msg its message; both go on to Error.
	 */
	public ApiError(int code, String msg) {
		super(code, msg);
	}
}
