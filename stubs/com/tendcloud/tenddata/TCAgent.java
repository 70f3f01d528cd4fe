// Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata, not served by any registry):
// events are kept in memory, in order, and logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {

	public static final List<String> EVENTS = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String eventId) {
		EVENTS.add(eventId);
		Log.i("TCAgent", "event " + eventId);
	}
}
