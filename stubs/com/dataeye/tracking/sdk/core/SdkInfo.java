// Stand-in for the DataEye tracking SDK's device info holder (no registry serves the SDK).
package com.dataeye.tracking.sdk.core;

public class SdkInfo {
	public static String advertisingId;
}
