package com.norvavan.bubugao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric creates MainActivity as Android does, then this plays the game's part.
 * It asserts nothing; the app's log and what the game receives go to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	@Test
	public void playTheGame() throws InterruptedException {
		ShadowLog.stream = System.out;
		BridgeTestBase.onWifi();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.InitShop("ShopManager", "OnPay");
		runEngineLoop();
		activity.OnOrder("4", "gold", "ShopManager", "OnPay");
		runEngineLoop();
		activity.Share("/sdcard/screenshot.png");
		activity.OnExit();
		runEngineLoop();
	}

	/** Where the engine's loop would run: the main looper, for a second, so the version check answers. */
	private static void runEngineLoop() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
