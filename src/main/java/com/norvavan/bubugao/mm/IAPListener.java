/*
 * Handles purchase SDK callbacks. An init result is turned into a readable reason and sent as
 * message 10000 to the IAPHandler that MainMM passes in. A billing result is folded into a summary
 * string and reported through MainMM.MMOrderResult with a status. The shared progress dialog is
 * then dismissed.
 */
package com.norvavan.bubugao.mm;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Receives purchase SDK callbacks. Only the init and billing callbacks do any work; they report
 * through IAPHandler messages and MainMM.
 */
public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private Context context;
	private IAPHandler iapHandler;

	public IAPListener(Context MainContext, IAPHandler MainiapHandler) {
		context = MainContext;
		iapHandler = MainiapHandler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onInitFinish(int code) {
		/*
		 * 初始化计费
		 */
		Log.d(TAG, "Init finish, status code = " + code);
		// The message carries the SDK's reason text as obj, and sendToTarget queues it for
		// iapHandler to handle.
		Message msg = iapHandler.obtainMessage(10000);

		String result = "初始化结果：" + Purchase.getReason(code);

		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功"; 

		iapHandler.obtainMessage(10001);

		String orderid = null;
		String Paycode = null;
		String OrderStatus = "1";
		String OrderType = null;
		String TradeID = null;
		// Codes 102 and 104 both count as success. Each info field is appended only when it is
		// non-blank, so code 102 with only OrderId gives "订购结果：订购成功,OrderID ： " plus the id. With
		// null info, nothing is reported to MainMM.
		if (code == 102 || code == 104) {
			if (info != null) {
				orderid = (String) info.get("OrderId");
				if (orderid != null && orderid.trim().length() != 0) {
					result = result + ",OrderID ： " + orderid;
				}
				Paycode = (String) info.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result = result + ",Paycode:" + Paycode;
				}
				TradeID = (String) info.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0) {
					result = result + ",tradeID:" + TradeID;
				}
				OrderType = (String) info.get("OrderType");
				if (OrderType != null && OrderType.trim().length() != 0) {
					result = result + ",ORDERTYPE:" + OrderType;
				}
				String Status = "DELIVRD";
				MainMM.MMOrderResult(TradeID, orderid, OrderType, Status);
			}
		} else {
			result = "订购结果：" + Purchase.getReason(code);
			// On failure TradeID is still null and the order ID is empty. OrderStatus "1" fills
			// the ordertype slot and the raw code fills the status slot, so code 401 gives the
			// status "401".
			MainMM.MMOrderResult(TradeID, "", OrderStatus, String.valueOf(code));
		}

		// This runs on every path, so the dialog closes whether the order succeeded, failed or
		// came with no info.
		MainMM.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {

	}

	@Override
	public void onUnsubscribeFinish(int code) {

	}
}
