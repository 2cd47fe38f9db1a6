/*
 * A single test walks the whole start. It points BbsUrlProvider at the local server through
 * ucenter.server, launches MainActivity and calls anzhiLogin. It then follows each activity
 * started from the newest screen for a fixed number of passes and prints the messages UnityPlayer
 * collected.
 */
package com.online.xiaohuoban.anzhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ucenter.stub.UserCenterServer;

/**
 * Does the host's part: the stand-in server on 127.0.0.1, the app's data folder, the launch of
 * MainActivity and the game script's anzhiLogin(); prints each screen that opens and what Unity
 * is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		UserCenterServer server = new UserCenterServer("YOUR_APP_KEY", "YOUR_APP_SECRET");
		// The return of start is the base address; BbsUrlProvider reads the property on each call,
		// so it must be set before MainActivity runs.
		System.setProperty("ucenter.server", server.start(0));
		new File("/data/data/com.online.xiaohuoban.anzhi").mkdirs();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("screen: " + main.getClass().getName());
		main.anzhiLogin();
		Activity from = main;
		// 200 passes with 20 ms sleeps give background requests about four seconds. Each pass
		// drains the main looper, then checks only the newest screen for a started activity.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				from = Robolectric.buildActivity(type, next).setup().get();
				android.view.View title = from.findViewById(from.getResources().getIdentifier("txt_title", "id", from.getPackageName()));
				System.out.println("screen: " + type.getName()
						+ (title == null ? "" : " \"" + ((android.widget.TextView) title).getText() + "\""));
			}
			Thread.sleep(20);
		}
		for (String message : UnityPlayer.sentMessages) {
			System.out.println("UnitySendMessage: " + message);
		}
		server.stop();
	}
}
