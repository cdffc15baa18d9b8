/*
 * Wraps the purchase SDK for one app ID and key. The constructor loads the "CMCC_MM" pay code
 * table and initialises the SDK with a listener. MMOrder maps a fee and good type to a pay code,
 * starts the order and returns its details. The listener later calls the static MMOrderResult,
 * which builds the result from static fields set by the latest MMOrder and hands it to the
 * callback. SetCallback must therefore run before any billing result arrives.
 */
package com.norvavan.bubugao.mm;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.norvavan.bubugao.OrderCallBack;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

public class MainMM {
	private static final String TAG = "MainMM";
	/**
	 * These are static so that the static MMOrderResult and dismissProgressDialog can reach them.
	 * Constructing a second MainMM replaces these shared values.
	 */
	private static PayCodeXML PayCode;
	private static ProgressDialog mProgressDialog;
	private static String MM_APPID;
	private static String MM_APPKEY;
	private static String MM_GOOD_PAYCODE;
	private static String MM_GOOD_TYPE;
	private static String MM_FEE;
	private static final int MM_PRODUCT_NUM = 1;
	private Context context;
	private IAPListener mListener = null;
	private int OrderCount = 0;
	public static Purchase purchase;
	private static OrderCallBack callBack;

	public MainMM(Context MainContext, String APPID, String APPKEY) {
		context = MainContext;
		MM_APPID = APPID;
		MM_APPKEY = APPKEY;
		PayCode = new PayCodeXML(context, "CMCC_MM");
		Log.i(TAG, "app info set");
		InitMM();
	}

	private void InitMM() {
		if (mListener == null) {

			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候...");
			IAPHandler iapHandler = new IAPHandler(context);
			mListener = new IAPListener(context, iapHandler);

			purchase = Purchase.getInstance();
			try {
				purchase.setAppInfo(MM_APPID, MM_APPKEY);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				// If init throws, the method returns, but mListener is already set, so a later
				// InitMM call on this instance does not retry.
				purchase.init(context, mListener);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			Log.i(TAG, "InitMM  end .....");
		}
	}

	public static void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void SetCallback(OrderCallBack mmcallBack) {
		callBack = mmcallBack;
	}

	public Map<String, String> MMOrder(String Fee, String GoodType) {
		// This yields "" when the table has no entry for this fee and type.
		MM_GOOD_PAYCODE = PayCode.GetPayCode(Fee, GoodType);
		MM_GOOD_TYPE = GoodType;
		MM_FEE = Fee;

		String tradeid = null;
		// The loop makes at most two tries, 500 ms apart. A null first try followed by an ID on
		// the second leaves OrderCount at 2 before the reset. Two nulls return a map whose TradeID
		// is null.
		while (tradeid == null && OrderCount < 2) {
			tradeid = purchase.order(context, MM_GOOD_PAYCODE, MM_PRODUCT_NUM, mListener);
			OrderCount++;
			if (tradeid == null)
				SystemClock.sleep(500);
		}
		OrderCount = 0;

		Map<String, String> map = new HashMap<String, String>();
		map.put("TradeID", tradeid);
		map.put("PayCode", MM_GOOD_PAYCODE);
		map.put("GoodNumber", String.valueOf(MM_PRODUCT_NUM));
		map.put("Fee", MM_FEE);
		map.put("GoodType", MM_GOOD_TYPE);
		return map;
	}

	public static void MMOrderResult(String tradeID, String orderID,
			String ordertype, String Status) {
		// The fee, type and pay code come from the most recent MMOrder, so a result is tied to
		// whichever order was started last.
		String GoodNumber = PayCode.GetGoodNumber(MM_FEE, MM_GOOD_TYPE);
		Map<String, String> orderResultArgs = new HashMap<String, String>();
		orderResultArgs.put("TradeID", tradeID);
		orderResultArgs.put("PayCode", MM_GOOD_PAYCODE);
		orderResultArgs.put("OrderID", orderID);
		orderResultArgs.put("Ordertype", ordertype);
		orderResultArgs.put("Fee", MM_FEE);
		orderResultArgs.put("OrderStatus", Status);
		orderResultArgs.put("GoodType", MM_GOOD_TYPE);
		orderResultArgs.put("GoodNumber", GoodNumber);
		callBack.orderResult(orderResultArgs);
	}
}
