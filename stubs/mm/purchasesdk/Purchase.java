// Stand-in for the MM billing service, which can't be had here. It answers unpaid: every order
// finishes with NOT_PAID, unless a test's own call to setPaid(true) makes it answer ORDER_OK.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int ORDER_OK = 102;
	private static final int NOT_PAID = 401;
	private static Purchase instance;
	private static boolean paid;
	private int tradeCount;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** Only for a test's own call: whether later orders are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	/** Returns the trade ID, or null when no order starts; the result comes later on the main thread. */
	public String order(Context context, final String payCode, int count,
			final OnPurchaseListener listener) {
		if (TextUtils.isEmpty(payCode)) {
			return null;
		}
		final String tradeId = "T" + System.currentTimeMillis() + "-" + (++tradeCount);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!paid) {
					listener.onBillingFinish(NOT_PAID, null);
					return;
				}
				HashMap<String, String> result = new HashMap<String, String>();
				result.put("OrderId", "O" + tradeId);
				result.put("Paycode", payCode);
				result.put("TradeID", tradeId);
				result.put("OrderType", "1");
				listener.onBillingFinish(ORDER_OK, result);
			}
		});
		return tradeId;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case NOT_PAID:
			return "未付费";
		default:
			return "错误码 " + code;
		}
	}
}
