/*
 * Starts one user-center server per JVM, resets the device and the app's shared state before each
 * test, and gives subclasses helpers to launch MainActivity, follow the chain of started
 * activities and poll for asynchronous results. Subclasses combine newAccount, launchMain and
 * openLogin to reach a screen. They then use waitFor or waitForUnity, because server replies
 * arrive on other threads and only take effect once the main looper runs. Each helper that follows
 * a started activity consumes it from the starting activity's queue, so calls must follow the
 * screens in the order the app opens them.
 */
package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ucenter.stub.UserCenterServer;

/**
 * Runs the app as Android launches it, against the stand-in user-center server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static, so every test class in the JVM shares one server.
	 */
	static UserCenterServer server;
	private static int accounts;

	@BeforeClass
	public static void startServer() throws Exception {
		// @BeforeClass runs once per test class, so this check makes only the first class start
		// the server.
		if (server == null) {
			server = new UserCenterServer("YOUR_APP_KEY", "YOUR_APP_SECRET");
			// Port 0 lets the server choose a free port. The returned address goes into the
			// ucenter.server property, which some tests swap and then restore in finally.
			System.setProperty("ucenter.server", server.start(0));
		}
	}

	/**
	 * Does the device's part: the app's data folder, and the logout receivers that the manifest
	 * declares (Robolectric resolves them but does not deliver broadcasts to them).
	 */
	@Before
	public void prepareDevice() throws Exception {
		new File("/data/data/com.online.xiaohuoban.anzhi").mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent logout = new Intent(AnzhiUserCenter.ANZHI_ACTION_USER_LOGOUT);
		for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(logout, 0)) {
			BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance();
			app.registerReceiver(receiver, new IntentFilter(logout.getAction()));
		}
		// These lists and singletons are static and outlive each test, so they are emptied here.
		// That lets message counts in every test start from zero.
		UnityPlayer.sentMessages.clear();
		AnzhiUserCenter.getInstance().clearLoginInfo();
		AnzhiUserCenter.getInstance().setServerId(null);
	}

	/** A new account on the server: {name, password, uid}. */
	static String[] newAccount() {
		// The counter keeps names unique within a run, and the nanoTime suffix keeps them apart
		// from names created by earlier runs.
		String name = "player" + (++accounts) + "x" + System.nanoTime() % 100000;
		// Slot order is name, password, uid; callers index the array that way, and the uid comes
		// from the server.
		return new String[] { name, "secret12", server.addAccount(name, "secret12") };
	}

	static MainActivity launchMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Waits until the condition holds, running the main looper with its clock keeping pace. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Allows at most 500 rounds of 20 ms looper time plus 20 ms real sleep, so about 10
		// seconds on each clock before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			// Idling the looper does not run background threads, so this real sleep gives network
			// replies time to arrive.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits for the activity to start another one, and brings that one up. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return nextController(from, type).get();
	}

	static <T extends Activity> ActivityController<T> nextController(final Activity from, Class<T> type)
			throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Peeking leaves the intent queued, so getNextStartedActivity below can take it.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the captured intent hands its extras to the new activity, and setup()
		// brings it to the resumed state.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** anzhiLogin() as the game script calls it, with no screen left to start from before. */
	static void anzhiLogin(MainActivity main) {
		// Drains intents left by earlier steps, so the next() call that follows sees only what
		// anzhiLogin starts.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.anzhiLogin();
	}

	/** anzhiLogin(), up to the login screen. */
	static LoginActivity openLogin(MainActivity main) throws Exception {
		anzhiLogin(main);
		LoginActivity login = next(next(main, LogoActivity.class), LoginActivity.class);
		assertNotNull(login);
		return login;
	}

	static void waitForUnity(final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// prepareDevice clears the list, so count is the running total since the test
				// began, such as sent + 1.
				return UnityPlayer.sentMessages.size() >= count;
			}
		});
	}
}
