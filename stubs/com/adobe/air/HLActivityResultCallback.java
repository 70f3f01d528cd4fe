// Stand-in for the Adobe AIR runtime's native-extension API (no served package); the AIR host itself is not rebuilt.
package com.adobe.air;

import android.content.Intent;

public interface HLActivityResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
