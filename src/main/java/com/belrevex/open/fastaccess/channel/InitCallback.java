package com.belrevex.open.fastaccess.channel;

public interface InitCallback {
	/**
	 * The test channel passes its channel label as the result.
	 */
	void onInitSuccess(String result);

	void onInitFail(String result);
}
