package com.dorvolin.sdk.entity;

/**
 * An error code and its message, handed to the game and to the SDK views.
 */
public class Error {

	private int code;
	private String msg;

	/**
	 * Both fields are set once here; the class has no setters.
	 */
	public Error(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
