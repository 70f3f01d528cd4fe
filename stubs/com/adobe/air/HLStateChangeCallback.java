// Stand-in for the Adobe AIR runtime's native-extension API (no served package); the AIR host itself is not rebuilt.
package com.adobe.air;

import android.content.res.Configuration;

public interface HLStateChangeCallback {
	void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

	void onConfigurationChanged(Configuration configuration);
}
