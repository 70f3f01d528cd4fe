// Stand-in for the Adobe AIR runtime's native-extension API (no served package); the AIR host itself is not rebuilt.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The AIR host's activity: extensions listen to its states and results; the host sets and drives it. */
public class AndroidActivityWrapper {
	public enum ActivityState {
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	private static final AndroidActivityWrapper INSTANCE = new AndroidActivityWrapper();
	private final List<HLStateChangeCallback> stateListeners = new ArrayList<HLStateChangeCallback>();
	private final List<HLActivityResultCallback> resultListeners = new ArrayList<HLActivityResultCallback>();
	private Activity activity;

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return INSTANCE;
	}

	public Activity getActivity() {
		return activity;
	}

	/** Host side: the activity that AIR runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void addActivityStateChangeListner(HLStateChangeCallback listener) {
		stateListeners.add(listener);
	}

	public void removeActivityStateChangeListner(HLStateChangeCallback listener) {
		stateListeners.remove(listener);
	}

	public void addActivityResultListener(HLActivityResultCallback listener) {
		resultListeners.add(listener);
	}

	public void removeActivityResultListener(HLActivityResultCallback listener) {
		resultListeners.remove(listener);
	}

	/** Host side: tells the listeners of a change of the activity's state. */
	public void onStateChanged(ActivityState state) {
		for (HLStateChangeCallback listener : new ArrayList<HLStateChangeCallback>(stateListeners)) {
			listener.onActivityStateChanged(state);
		}
	}

	/** Host side: hands an activity result to the listeners. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (HLActivityResultCallback listener : new ArrayList<HLActivityResultCallback>(resultListeners)) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
