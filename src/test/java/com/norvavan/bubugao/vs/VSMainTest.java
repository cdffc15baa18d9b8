/*
 * Starts a local update server on the port of appinfo.xml's VersionURL and checks which answers
 * make opening the shop offer an update.
 */
package com.norvavan.bubugao.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvavan.bubugao.BridgeTestBase;
import com.norvavan.bubugao.InitApp;
import com.norvavan.bubugao.MainActivity;
import com.norvavan.update.UpdateServer;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class VSMainTest extends BridgeTestBase {

	private static AlertDialog checkWith(String versionCode) throws Exception {
		int port = new URL(new InitApp(RuntimeEnvironment.getApplication())
				.getValueByKey("VersionURL")).getPort();
		HttpServer server = UpdateServer.start(port, versionCode, "http://localhost/new.apk");
		// The server is stopped even when the check throws, so the next call can bind the same
		// port.
		try {
			return shopDialog();
		} finally {
			server.stop(0);
		}
	}

	private static AlertDialog shopDialog() throws Exception {
		// onWifi is set before each start because the version check waits on a network type name.
		onWifi();
		// Clearing the dialogs first makes null mean that no update dialog appeared.
		ShadowAlertDialog.reset();
		start().get().InitShop("Shop", "OnBuy");
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionIsOfferedAndOpensTheDownload() throws Exception {
		AlertDialog dialog = checkWith("2");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/new.apk", view.getDataString());

		// Version 1 is not newer than the installed versionCode, and soon fails to parse, so
		// neither shows a dialog.
		assertNull(checkWith("1"));
		assertNull(checkWith("soon"));
		// With the server stopped, the connection is refused and the failure is only logged.
		assertNull(shopDialog());
		assertNotNull(lastLog("VSMain", "version check failed: java.net.ConnectException"));
	}
}
