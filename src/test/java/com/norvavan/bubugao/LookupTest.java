/*
 * Checks the two configuration lookups against the app's resources: appinfo.xml keys read through
 * InitApp, and the CMCC_MM pay code table keyed by fee and good type.
 */
package com.norvavan.bubugao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.norvavan.bubugao.mm.PayCodeXML;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void appInfoIsReadFromAppinfoXml() {
		InitApp app = new InitApp(context);
		assertEquals("app-id", app.GetAppID());
		assertEquals("mm-app-key", app.Get_MM_AppKey());
		assertEquals("wo-app-id", app.Get_WO_AppID());
		// VSMainTest starts its update server on the port of this URL.
		assertEquals("http://localhost:8099/version", app.getValueByKey("VersionURL"));
		assertNull(app.getValueByKey("Missing"));
	}

	@Test
	public void payCodesAreLookedUpByFeeAndGoodType() {
		PayCodeXML table = new PayCodeXML(context, "CMCC_MM");
		assertEquals("30000000000002", table.GetPayCode("4", "gold"));
		assertEquals("4.00", table.GetPrice("4", "gold"));
		assertEquals("revive", table.GetGoodType("6", "revive"));
		assertEquals("12", table.GetGoodNumber("4", "gold"));
		// A fee and good type pair missing from the table gives an empty string for the pay code
		// and the good number, yet GetPrice throws, as the next test expects.
		assertEquals("", table.GetPayCode("4", "revive"));
		assertEquals("", table.GetGoodNumber("4", "revive"));
	}

	@Test(expected = NullPointerException.class)
	public void unknownPriceThrows() {
		new PayCodeXML(context, "CMCC_MM").GetPrice("4", "revive");
	}
}
