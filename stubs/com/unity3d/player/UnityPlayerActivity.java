/*
 * Stand-in for the Unity engine's player activity (the engine is not rebuilt here): a plain
 * Activity that makes itself UnityPlayer.currentActivity, so the game activity can run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unity's own activity creates a UnityPlayer view and makes it the content; this one sets
		// no content view and only assigns currentActivity.
		UnityPlayer.currentActivity = this;
	}
}
