package com.belrevex.open.fastaccess.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;

/**
 * Asks the channel to exit: exit_by_channel when the channel's own exit screen let the player go,
 * exit_by_game when the channel has none and the game must ask the player itself.
 */
public class ExitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// The outcome arrives later through the channel's ExitCallback, so this call returns null
		// and the game learns the exit path only from the extension's callback.
		FastSdk.exit(context.getActivity(), null, new ExitCallback() {
			@Override
			public void onExitSuccess(String info) {
				SDKExtension.callback(SDKContext.EXIT_BY_CHANNEL, info);
			}

			@Override
			public void onCustomExit(String info) {
				SDKExtension.callback(SDKContext.EXIT_BY_GAME, info);
			}
		});
		return null;
	}
}
