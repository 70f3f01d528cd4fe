package com.belrevex.open.fastaccess.channel;

public interface GetServerListCallback {
	void onSuccess(ServerInfos infos);

	/**
	 * code is either the HTTP task's status or the server's code, such as NOT_LOGIN.
	 */
	void onFail(String code, String desc);
}
