// Stand-in for ByteDance AppLog's event helper (com.ss.android.common.lib), which no registry serves:
// keeps each event in memory.
package com.ss.android.common.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventUtils {

	public static final List<String> EVENTS = new ArrayList<String>();

	public static void setRegister(String method, boolean success) {
		EVENTS.add(Arrays.toString(new Object[] { "register", method, success }));
	}

	public static void setLogin(String method, boolean success) {
		EVENTS.add(Arrays.toString(new Object[] { "login", method, success }));
	}

	public static void setPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
		EVENTS.add(Arrays.toString(new Object[] { "purchase", type, name, id, num, channel, currency, success, amount }));
	}
}
