package com.belrevex.open.fastaccess.channel;

/** Runs the channel's own init once the server config has been accepted. */
public interface ApplicationInitCallback {
	void execute();
}
