/*
 * Integer result codes that JoySDK.onResult passes to every registered listener. Each constant
 * names a state or outcome of init, login, logout, payment, parameter checks, extra-data
 * submission or a URL update.
 */
package com.melsalia.mixsdk;

/**
 * 统一回调code
 * 
 */
public class JoyCode {
	// 网络不可用
	public static final int CODE_NO_NETWORK = 0;
	/**
	 * onResult in JoySDK sets the login status for CODE_INIT_SUCCESS, CODE_INIT_FAIL,
	 * CODE_LOGIN_FAIL and CODE_LOGOUT_SUCCESS.
	 */
	public static final int CODE_INIT_SUCCESS = 1;
	public static final int CODE_INIT_FAIL = 2;
	/**
	 * Codes the onResult status branches do not test, such as this one, only reach the listeners
	 * and leave JoyStatus unchanged.
	 */
	public static final int CODE_UNINIT = 3;
	public static final int CODE_LOGIN_SUCCESS = 4;
	public static final int CODE_LOGIN_FAIL = 5;
	public static final int CODE_UNLOGIN = 7;
	public static final int CODE_LOGOUT_SUCCESS = 8;
	public static final int CODE_LOGOUT_FAIL = 9;
	public static final int CODE_PAY_SUCCESS = 10;
	public static final int CODE_PAY_FAIL = 11;
	public static final int CODE_PARAM_ERROR = 12;
	public static final int CODE_PARAM_NOT_COMPLETE = 13;
	public static final int CODE_SUBMIT_EXTRA_DADA_SUCCESS = 14;
	public static final int CODE_UPDATE_URL = 15;
}
