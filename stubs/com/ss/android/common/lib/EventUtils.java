// Stand-in for the AppLog analytics SDK's event helper (com.ss.android.common.lib, not served by any
// registry): register, login and purchase events are kept in memory, in order, and logged.
package com.ss.android.common.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventUtils {

	public static final List<String> EVENTS = new ArrayList<String>();

	private static synchronized void record(String event) {
		EVENTS.add(event);
		Log.i("EventUtils", event);
	}

	public static void setRegister(String method, boolean success) {
		record("register " + method + " " + success);
	}

	public static void setLogin(String method, boolean success) {
		record("login " + method + " " + success);
	}

	public static void setPurchase(String type, String name, String id, int num, String channel, String currency,
			boolean success, int amount) {
		record("purchase " + type + " " + name + " " + id + " " + num + " " + channel + " " + currency + " "
				+ success + " " + amount);
	}
}
