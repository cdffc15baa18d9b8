package com.norvavan.bubugao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity as Android does and keeps what the game receives on stdout. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
	private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void captureGame() throws Exception {
		console = System.out;
		System.setOut(new PrintStream(stdout, true, "UTF-8"));
		Purchase.setPaid(false);
		// The version check runs its background work at once, so its result is posted before idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** A fresh start: the static user outlives activities, as in a process that is started anew. */
	protected static ActivityController<MainActivity> start() throws Exception {
		Field user = MainActivity.class.getDeclaredField("user");
		user.setAccessible(true);
		user.set(null, null);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** A device on Wi-Fi: Robolectric's own network has no type name, which the version check waits on. */
	public static void onWifi() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String received() throws Exception {
		return stdout.toString("UTF-8");
	}

	protected static String lastLog(String tag, String prefix) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				found = item.msg;
			}
		}
		return found;
	}

	protected static int countLogs(String tag, String prefix) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				count++;
			}
		}
		return count;
	}
}
