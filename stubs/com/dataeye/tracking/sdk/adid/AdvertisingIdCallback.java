// Stand-in for the DataEye tracking SDK's advertising id callback (no registry serves the SDK).
package com.dataeye.tracking.sdk.adid;

interface AdvertisingIdCallback {
	/** code 0 with the id, or -1 with "-1" on failure. */
	void onResult(int code, String advertisingId);
}
