/*
 * Places orders through MainActivity and checks the ChargeStart and ChargeStatus reports, along
 * with the good type and count the game receives. Purchase.setPaid is reset to false before each
 * test and decides whether an order is paid.
 */
package com.norvavan.bubugao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class OrderTest extends BridgeTestBase {

	private static MainActivity openShop() throws Exception {
		MainActivity activity = start().get();
		activity.InitShop("Shop", "OnBuy");
		idle();
		return activity;
	}

	@Test
	public void orderGivesTheTablesNumberOnlyWhenPaid() throws Exception {
		MainActivity activity = openShop();
		activity.OnOrder("4", "gold", "Shop", "OnBuy");
		idle();
		// An unpaid order reports status 401 and sends the game a count of 0.
		assertTrue(received().contains("UnitySendMessage Shop.OnBuy gold&0\n"));
		assertTrue(lastLog("DataSDk", "ChargeStatus ").contains(" OrderStatus=401 "));

		Purchase.setPaid(true);
		activity.OnOrder("4", "gold", "Shop", "OnBuy");
		idle();
		// When paid, the count 12 is the table's good number for fee 4 and gold, while ChargeStart
		// still reports GoodNumber=1.
		assertTrue(received().contains("UnitySendMessage Shop.OnBuy gold&12\n"));
		String chargeStart = lastLog("DataSDk", "ChargeStart ");
		// The trade ID is cut out of ChargeStart so the check can see that ChargeStatus reuses it
		// and that the order ID is O followed by it.
		String tradeId = chargeStart.replaceAll("ChargeStart TradeID=(\\S+) .*", "$1");
		assertTrue(chargeStart, chargeStart.startsWith("ChargeStart TradeID=T")
				&& chargeStart.contains(" PayCode=30000000000002 GoodNumber=1 Fee=4 GoodType=gold "));
		assertTrue(lastLog("DataSDk", "ChargeStatus ").startsWith("ChargeStatus TradeID=" + tradeId
				+ " PayCode=30000000000002 OrderID=O" + tradeId + " OrderType=1 OrderStatus=DELIVRD"));
	}

	@Test
	public void unknownGoodStartsNoOrderAndResumeWaitsForIt() throws Exception {
		ActivityController<MainActivity> controller = start();
		controller.get().InitShop("Shop", "OnBuy");
		controller.get().OnOrder("9", "none", "Shop", "OnBuy");
		idle();
		// Fee 9 with good type none has no pay code, so the trade ID stays null and the game hears
		// nothing.
		assertTrue(lastLog("DataSDk", "ChargeStart ").startsWith(
				"ChargeStart TradeID=null PayCode= GoodNumber=1 Fee=9 GoodType=none "));
		assertFalse(received().contains("Shop.OnBuy"));

		controller.get().OnExitByHome();
		controller.pause().resume();
		// The count stays at one: resume does not log in again while that order is unanswered.
		assertEquals(1, countLogs("DataSDk", "Login "));
	}

	@Test
	public void orderThatThrowsTellsTheGameAndLetsResumeLogIn() throws Exception {
		ActivityController<MainActivity> controller = start();
		// Without InitShop the order still tells the game a count of 0, and a later resume logs in
		// again.
		controller.get().OnOrder("4", "gold", "Shop", "OnBuy");
		idle();
		assertTrue(received().contains("UnitySendMessage Shop.OnBuy gold&0\n"));

		controller.get().OnExitByHome();
		controller.pause().resume();
		assertEquals(2, countLogs("DataSDk", "Login "));
	}

	@Test
	public void debugOrderOnlyOnChinaMobile() throws Exception {
		MainActivity activity = openShop();
		// With no China Mobile SIM the debug order starts no charge.
		activity.DebugOnOrder("2", "gold");
		assertNull(lastLog("DataSDk", "ChargeStart "));

		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 46000 is one of the codes DataSDk maps to CMCC; the shop is opened again so that the new
		// operator is read.
		shadowOf(phone).setSimOperator("46000");
		activity = openShop();
		activity.DebugOnOrder("2", "gold");
		assertTrue(lastLog("DataSDk", "ChargeStart ").contains(" PayCode=30000000000001 "));
		idle();
		assertTrue(received().contains("UnitySendMessage Shop.OnBuy gold&0\n"));
	}
}
