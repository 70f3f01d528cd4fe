package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/** The channel's login callback, set through FastSdk.setLoginCallback. */
public interface LoginCallback {
	void onLoginFailed(String desc);

	void onLoginSuccess(UserLoginResponse ulr);

	/**
	 * The test channel passes logout's ext string as the single argument.
	 */
	void onLogout(Object... ext);
}
