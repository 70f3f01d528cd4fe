// Stand-in for the Adobe AIR runtime's native-extension API (no served package); the AIR host itself is not rebuilt.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException(String message) {
		super(message);
	}
}
