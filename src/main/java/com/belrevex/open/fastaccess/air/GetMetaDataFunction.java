package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;

/** Returns the package config's local parameter (fastaccess.json "parms") named by the argument, null if absent. */
public class GetMetaDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String key;
		// An argument that can't be read is rethrown unchecked rather than answered with null, so
		// the ActionScript call fails instead of looking like an absent key.
		try {
			key = args[0].getAsString();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		}
		return FREObject.newObject(AbstractChannelInterfaceImpl.parms.get(key));
	}
}
