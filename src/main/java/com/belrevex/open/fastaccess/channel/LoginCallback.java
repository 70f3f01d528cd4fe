package com.belrevex.open.fastaccess.channel;

/** The game's login callback of the applicationInit form; the proxies adapt the channel's callback.LoginCallback to it. */
public interface LoginCallback {
	void onLogout(Object ext);

	void onLoginSuccess(UserLoginResponse response, Object ext);

	/**
	 * returnValue carries the server's code and desc for the failure.
	 */
	void onLoginFailed(ReturnValue<?> returnValue, Object ext);
}
