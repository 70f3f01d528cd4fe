// Stand-in for the Adobe AIR runtime's native-extension API (no served package); the AIR host itself is not rebuilt.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An extension context: gives the native side the AIR activity and carries its status events back
 * to ActionScript, here printed and kept in order for the host.
 */
public abstract class FREContext {
	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("AIR status event: " + code + " " + level);
		synchronized (statusEvents) {
			statusEvents.add(new String[] { code, level });
		}
	}

	/** The status events that reached ActionScript so far, as { code, level }. */
	public List<String[]> getStatusEvents() {
		synchronized (statusEvents) {
			return new ArrayList<String[]>(statusEvents);
		}
	}
}
