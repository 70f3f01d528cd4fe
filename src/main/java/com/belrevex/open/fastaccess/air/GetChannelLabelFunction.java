package com.belrevex.open.fastaccess.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.belrevex.open.fastaccess.channel.FastSdk;

/** Returns the channel the package is built for (its label, e.g. "fastaccess"). */
public class GetChannelLabelFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// FastSdk must have been initialised first, because the channel info is read through its
		// proxy.
		return FREObject.newObject(FastSdk.getChannelInfo().getChannel());
	}
}
