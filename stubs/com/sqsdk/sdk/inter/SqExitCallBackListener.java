// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package); see SqSdk.
package com.sqsdk.sdk.inter;

public interface SqExitCallBackListener {
	/** The game shows its own exit window. */
	void onGameExit();

	/** The channel's exit window took the exit. */
	void onChannelExit();
}
