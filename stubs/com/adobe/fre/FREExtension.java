// Stand-in for the Adobe AIR runtime's native-extension API (no served package); the AIR host itself is not rebuilt.
package com.adobe.fre;

/** What the AIR runtime loads from an extension: it calls initialize, createContext, then dispose. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String extId);

	void dispose();
}
