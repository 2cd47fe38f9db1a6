/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): UnitySendMessage
 * records and logs what the game's scripts would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

	public static Activity currentActivity;

	/** Every message sent, as "object.method(arg)". */
	public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Unity's own player passes this call into the running scene; here it reaches no game object,
	 * so tests see it only through sentMessages and the log.
	 */
	public static void UnitySendMessage(String gameObject, String method, String arg) {
		String message = gameObject + "." + method + "(" + arg + ")";
		sentMessages.add(message);
		Log.i("Unity", "UnitySendMessage " + message);
	}
}
