package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {
	/**
	 * The channel's own exit screen let the player leave.
	 */
	void onExitSuccess(String info);

	/** The channel has no exit screen of its own: the game asks the player. */
	void onCustomExit(String info);
}
