// Stand-in for the Unity engine's player (com.unity3d.player, no served package): UnitySendMessage hands a
// message to a method of one of the game's script objects; the scripts are not run here, so each message is
// kept in order and logged.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	/** "object.method(message)", in the order sent. */
	public static final List<String> MESSAGES = new CopyOnWriteArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		MESSAGES.add(gameObject + "." + method + "(" + message + ")");
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
