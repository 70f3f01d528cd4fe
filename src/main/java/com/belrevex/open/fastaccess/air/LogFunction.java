package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/** Writes the ActionScript side's message to the Android log under the extension's tag. */
public class LogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// An argument that can't be read is only logged. Logging never makes the ActionScript call
		// fail, and nothing is returned either way.
		try {
			Log.d(SDKContext.TAG, args[0].getAsString());
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
		}
		return null;
	}
}
