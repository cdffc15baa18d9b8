/*
 * Drives MainActivity through start, shop setup, exit and dialogs. It judges the activity by the
 * DataSDk and ShareSDK log lines, the text the game receives on stdout, and the dialogs and toasts
 * shown.
 */
package com.norvavan.bubugao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.KeyEvent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BridgeTestBase {

	@Test
	public void startLogsInWithAppInfoAndDefaultChannel() throws Exception {
		start().get();
		String login = lastLog("DataSDk", "Login ");
		// With no mmiap.xml the MM channel is ten zeros, and the login line must carry every app
		// value in exactly this order.
		assertTrue(login, login.contains("AppID=app-id AppKey=app-key ChannelID=channel-id"
				+ " ChannelKey=channel-key ChargeType=CMCC_MM MMchannelID=0000000000"));
		// The share SDK is started exactly once per launch.
		assertEquals(1, countLogs("ShareSDK", "initSDK"));
	}

	@Test
	public void startTakesTheChannelOfMmiapXml() throws Exception {
		// mmiap.xml is written beside robolectric.properties on the test classpath so the started
		// activity can read it. It is deleted afterwards so that later tests see the default
		// channel again.
		File mmiap = new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile();
		mmiap = new File(mmiap, "mmiap.xml");
		Files.write(mmiap.toPath(), "<data>\n<channel>2200123456</channel>\n</data>\n".getBytes("UTF-8"));
		try {
			start();
		} finally {
			mmiap.delete();
		}
		assertTrue(lastLog("DataSDk", "Login ").contains("MMchannelID=2200123456 "));
	}

	@Test
	public void startInAirplaneModeDoesNothingAndResumesWithoutLogin() throws Exception {
		// With airplane mode on, start must send no login and must not start the share SDK.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 1);
		start();
		assertTrue(ShadowLog.getLogsForTag("DataSDk").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").isEmpty());
	}

	@Test
	public void initShopSendsUserAndInitResult() throws Exception {
		MainActivity activity = start().get();
		activity.InitShop("Shop", "OnBuy");
		// idle lets the main-thread messages posted during InitShop run before the checks.
		idle();
		String login = lastLog("DataSDk", "Login ");
		// Takes UserID and DeviceName from the login line and joins them with &, the form
		// AndroidSetUser must carry; for example UserID=u1 DeviceName=My Phone becomes u1&My
		// Phone, because the lazy match stops at " Operator=".
		String user = login.replaceAll(".* UserID=(\\S+) DeviceName=(.+?) Operator=.*", "$1&$2");
		assertTrue(received().contains("UnitySendMessage Shop.AndroidSetUser " + user + "\n"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果："));
	}

	@Test
	public void exitDialogStaysOrLogsOutAndFinishes() throws Exception {
		MainActivity activity = start().get();
		activity.OnExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，退出后宫位置不保啊！", shadowOf(dialog).getTitle());
		// The negative button keeps the game running and sends no LoginOut.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		assertEquals(0, countLogs("DataSDk", "LoginOut"));

		// Back is consumed and opens a new exit dialog, not the one already dismissed.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, exit);
		// Confirming finishes the activity and reports LoginOut exactly once.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertEquals(1, countLogs("DataSDk", "LoginOut"));
	}

	@Test
	public void exitByHomeLogsInAgainOnResume() throws Exception {
		ActivityController<MainActivity> controller = start();
		controller.get().OnExitByHome();
		assertEquals(1, countLogs("DataSDk", "LoginOut"));
		// After an exit by home, the pause and resume cycle logs in a second time.
		controller.pause().resume();
		assertEquals(2, countLogs("DataSDk", "Login "));
	}

	@Test
	public void closeOnOrderingTellsTheGame() throws Exception {
		MainActivity activity = start().get();
		activity.InitShop("Shop", "OnBuy");
		activity.UnityCallBackCloseOnOrding("gold");
		assertTrue(received().contains("UnitySendMessage Shop.AndroidCloseOnOrding gold\n"));
	}

	@Test
	public void showDialogShowsMessageOrUndefinedError() throws Exception {
		MainActivity activity = start().get();
		activity.showDialog("Title", "Message");
		assertEquals("Title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A null message is shown as Undefined error.
		activity.showDialog("Title", null);
		assertEquals("Undefined error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
