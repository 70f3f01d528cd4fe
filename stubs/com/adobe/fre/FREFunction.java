// Stand-in for the Adobe AIR runtime's native-extension API (no served package); the AIR host itself is not rebuilt.
package com.adobe.fre;

/** A native function that ActionScript calls with its arguments. */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
