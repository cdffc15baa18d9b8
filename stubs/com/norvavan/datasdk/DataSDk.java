// Stand-in for the data SDK, whose server can't be had here. It reads the operator, network,
// device and a user ID kept for this install as the SDK does, and writes each report that its
// server would get to the log, one line a report with every value it carries.
package com.norvavan.datasdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class DataSDk {
	private static final String TAG = "DataSDk";
	public String Operator;
	public String NetType;
	public String UserID;
	public String DeviceName;
	private Context context;
	private String AppID, AppKey, ChannelID, ChannelKey;
	private String ChargeType, MMchannelID;

	public DataSDk(Context context, String appId, String appKey, String channelId,
			String channelKey) {
		this.context = context;
		AppID = appId;
		AppKey = appKey;
		ChannelID = channelId;
		ChannelKey = channelKey;
		String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimOperator();
		// China Mobile's SIM operator codes
		boolean cmcc = "46000".equals(sim) || "46002".equals(sim) || "46007".equals(sim);
		Operator = cmcc ? "CMCC" : sim;
		CheckNet();
		DeviceName = Build.MODEL;
		SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		UserID = prefs.getString("UserID", null);
		if (UserID == null) {
			UserID = UUID.randomUUID().toString();
			prefs.edit().putString("UserID", UserID).apply();
		}
	}

	public void SetChargeType(String chargeType) {
		ChargeType = chargeType;
	}

	public void SetMMchannelID(String channelId) {
		MMchannelID = channelId;
	}

	/** Reads the active network's type again; empty with no network. */
	public void CheckNet() {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		NetType = info == null ? "" : info.getTypeName();
	}

	public void Login() {
		report("Login");
	}

	public void LoginOut() {
		report("LoginOut");
	}

	public void ChargeStart(String tradeId, String payCode, int goodNumber, String fee,
			String goodType) {
		report("ChargeStart TradeID=" + tradeId + " PayCode=" + payCode + " GoodNumber="
				+ goodNumber + " Fee=" + fee + " GoodType=" + goodType);
	}

	public void ChargeStatus(String tradeId, String payCode, String orderId, String orderType,
			String orderStatus, String fee, String goodType) {
		report("ChargeStatus TradeID=" + tradeId + " PayCode=" + payCode + " OrderID=" + orderId
				+ " OrderType=" + orderType + " OrderStatus=" + orderStatus + " Fee=" + fee
				+ " GoodType=" + goodType);
	}

	private void report(String what) {
		Log.i(TAG, what + " AppID=" + AppID + " AppKey=" + AppKey + " ChannelID=" + ChannelID
				+ " ChannelKey=" + ChannelKey + " ChargeType=" + ChargeType + " MMchannelID="
				+ MMchannelID + " UserID=" + UserID + " DeviceName=" + DeviceName + " Operator="
				+ Operator + " NetType=" + NetType);
	}
}
