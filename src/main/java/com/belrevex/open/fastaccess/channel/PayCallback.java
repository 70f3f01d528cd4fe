package com.belrevex.open.fastaccess.channel;

public interface PayCallback {
	void onSuccess(String info);

	/**
	 * This is also called when the init config has shut pay, with the notice text.
	 */
	void onFail(String info);
}
