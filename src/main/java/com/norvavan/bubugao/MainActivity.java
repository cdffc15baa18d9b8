/*
 * Unity-hosted activity that bridges the game to a data SDK session, MM billing and sharing.
 * onCreate reads configuration through InitApp into static fields and, unless airplane mode is on,
 * creates and logs in the static DataSDk user. Unity then calls InitShop to register the
 * GameObject and method for callbacks, and OnOrder to start a purchase. orderBegin reports the
 * charge start, and the billing side answers through orderResult, which clears isOrding and sends
 * the outcome to Unity and the user. Exit paths log out and null the user, and AppOnFous rebuilds
 * it on the next resume.
 */
package com.norvavan.bubugao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.sharesdk.framework.ShareSDK;

import com.norvavan.bubugao.mm.MainMM;
import com.norvavan.bubugao.sharesdk.MainShareSDK;
import com.norvavan.bubugao.vs.VSMain;
import com.norvavan.datasdk.DataSDk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

public class MainActivity extends UnityPlayerActivity implements OrderCallBack {
	private Context context;
	private VSMain CheckVersion;
	private MainMM MMIAP;
	private String Operators;
	/**
	 * Static so it outlives this activity instance. It is built only while null, and OnExitByHome
	 * and onAppExit clear it so that AppOnFous or the next onCreate logs in again.
	 */
	private static DataSDk user;
	private InitApp APP;
	private static String UnityObject;
	private static String UnityMethod;
	/**
	 * Static flag set by OnOrder and cleared by orderResult or a failed order; reset to false on
	 * each onCreate.
	 */
	private static boolean isOrding;
	private static String APPID, APPKEY, ChannelID, ChannelKey;
	private static String MM_APPID, MM_APPKEY;

	/** Called when the activity is first created. **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		isOrding = false;
		// In airplane mode no config is read, no login happens and ShareSDK is not started; APP
		// stays null, which AppOnFous checks.
		if (!IsAirplaneModeOn(context)) {

			APP = new InitApp(context);
			APPID = APP.GetAppID();
			APPKEY = APP.GetAppKey();
			ChannelID = APP.GetChannelID();
			ChannelKey = APP.GetChannelKey();
			MM_APPID = APP.Get_MM_AppID();
			MM_APPKEY = APP.Get_MM_AppKey();
			if (user == null) {
				user = new DataSDk(context, APPID, APPKEY, ChannelID, ChannelKey);
				// DebugOnOrder compares this to "CMCC" before ordering.
				Operators = user.Operator;
				user.SetChargeType("CMCC_MM");
				user.SetMMchannelID(APP.Get_MM_ChannelID());
				user.Login();
			}
			ShareSDK.initSDK(this);
		}
	}

	/**
	 * Reads the system setting, with 0 when it is absent; any nonzero value counts as on.
	 */
	static boolean IsAirplaneModeOn(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * The stored object and method name become the target of UnityCallBack and UnityCallBackUser.
	 */
	public void InitShop(String ObjectName, String MethodName) {
		UnityObject = ObjectName;
		UnityMethod = MethodName;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				// The version check is created once, and only after the user reports a non-empty
				// network type.
				if (CheckVersion == null
						&& !TextUtils.isEmpty(MainActivity.user.NetType)) {
					CheckVersion = new VSMain(context, user.UserID);
					CheckVersion.CheckVersionTask();
				}
				if (MMIAP == null) {
					MMIAP = new MainMM(context, MM_APPID, MM_APPKEY);// MM对接
				}
				// Unity receives "UserID&DeviceName", e.g. "u1&phone", on AndroidSetUser.
				UnityCallBackUser(MainActivity.user.UserID,
						MainActivity.user.DeviceName);// 返回userID
			}
		});
	}
	/**
	 * Unlike OnOrder it runs on the caller's thread, leaves isOrding alone, orders only when the
	 * operator is "CMCC", and only prints failures.
	 */
	public void DebugOnOrder(String Fee, String GoodType) {
		user.CheckNet();
		if("CMCC".equals(Operators)){
			try {
				MMIAP.SetCallback(MainActivity.this);
				orderBegin(MMIAP.MMOrder(Fee,GoodType));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public void OnOrder(final String Fee, final String GoodType, String ObjectName,
			String MethodName) {
		UnityObject = ObjectName;
		UnityMethod = MethodName;
		// While set, onResume skips AppOnFous. orderResult, or an order that throws, clears it.
		isOrding = true;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				user.CheckNet();
				try {
					MMIAP.SetCallback(MainActivity.this);
					// MMOrder's returned map goes to orderBegin; the final result comes later
					// through orderResult, since this activity is set as the callback.
					orderBegin(MMIAP.MMOrder(Fee,GoodType));
				} catch (Exception e) {
					e.printStackTrace();
					isOrding = false;
					// A failed order reports "GoodType&0" to Unity.
					UnityCallBack(GoodType, "0");
				}
			}
		});
	}

	/**
	 * @param FilePath
	 *            分享时的图片路径
	 */
	public void Share(final String FilePath) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				MainShareSDK.showShare(false, null, false, context, FilePath);
			}
		});

	}

	private void OpenShareList() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.gray_point);
		builder.setTitle("分享一下");

		final String[] ShareTypes = { "微信", "朋友圈", "微博" };

		builder.setItems(ShareTypes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	public void UnityCallBackCloseOnOrding(String GoodType) {
		UnityPlayer.UnitySendMessage(UnityObject, "AndroidCloseOnOrding",
				GoodType);
	}

	public static void UnityCallBackUser(String UserKey, String DeviceName) {
		UnityPlayer.UnitySendMessage(UnityObject, "AndroidSetUser", UserKey
			+ "&" + DeviceName);
	}

	/**
	 * Sends "GoodType&Number", e.g. "gem&10", to the method registered by InitShop or OnOrder.
	 */
	public static void UnityCallBack(String GoodType, String Number) {
		UnityPlayer.UnitySendMessage(UnityObject, UnityMethod, GoodType + "&"
				+ Number);
	}

	public void orderBegin(Map<String, String> map){
		
		String TradeID = map.get("TradeID");
		String PayCode = map.get("PayCode");
		String Fee = map.get("Fee");
		String GoodType = map.get("GoodType");
		String GoodNumberStr = map.get("GoodNumber");
		
		// A missing or non-numeric GoodNumber becomes 0, e.g. "5" gives 5 and null or "abc" gives
		// 0.
		int GoodNumber = 0;
		try{
			GoodNumber = Integer.parseInt(GoodNumberStr);
		} catch(NumberFormatException e){
			e.printStackTrace();
		}
		
		user.ChargeStart(TradeID, PayCode, GoodNumber, Fee, GoodType);
		
		
	}
	
	public void orderResult(Map<String, String> map) {
		isOrding = false;

		String TradeID = map.get("TradeID");
		String PayCode = map.get("PayCode");
		String OrderID = map.get("OrderID");
		String Ordertype = map.get("Ordertype");
		String Fee = map.get("Fee");
		String OrderStatus = map.get("OrderStatus");
		String GoodType = map.get("GoodType");
		String GoodNumber = map.get("GoodNumber");
		
		// Only a DELIVRD status with both TradeID and OrderID present passes GoodNumber on; every
		// other case sends "0", e.g. DELIVRD with OrderID null gives "gem&0".
		if("DELIVRD".equals(OrderStatus)){
			if(TradeID != null && OrderID != null){
				UnityCallBack(GoodType,  GoodNumber);	//给收费code
			}else{
				UnityCallBack(GoodType,  "0");	//给收费code
			}
		}else{
			UnityCallBack(GoodType,  "0");	//给收费code
		}
		// The status is reported to the user whatever the outcome, after Unity has been told.
		user.ChargeStatus(TradeID, PayCode, OrderID, Ordertype, OrderStatus, Fee, GoodType);
	}
	

	
	protected void onResume() {
		// While an order is open the relogin check is skipped.
		if (!isOrding) {
			AppOnFous();
		}
		super.onResume();
		// 界面响应事件
		System.out.println("Zombie resume");
	}

	 @Override
	 protected void onRestart() {
	 super.onRestart();
	
	 System.out.println("Zombie onRestart");
	 }
	 @Override
	 protected void onStart() {
	 super.onStart();
	
	 System.out.println("Zombie onStart");
	 }
	
	 @Override
	 protected void onPause() {
	 super.onPause();
	
	 System.out.println("Zombie onPause");
	 }
	
	 @Override
	 protected void onStop() {
	 super.onStop();
	
	 System.out.println("Zombie onStop");
	 }
	 @Override
	 protected void onDestroy() {
	 super.onDestroy();
	 // Pairs with ShareSDK.initSDK in onCreate.
	 ShareSDK.stopSDK(this);
	
	 System.out.println("Zombie onDestroy");
	 }

	// 退出
	private void onAppExit() {

		// Logs out and drops the static user, so a later onCreate logs in again.
		user.LoginOut();
		user = null;
		super.finish();
		System.out.println("Zombie onAppExit");
	}
	
	public void showDialog(String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(context.getResources().getDrawable(R.drawable.gray_point));
		if(msg == null){
			msg = "Undefined error";
		}
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}});
		
		builder.create().show();
	}

	public void OnExit() {
		// Posted to the UI thread, where the dialog is built.
		runOnUiThread(new Runnable() {
			public void run() {
				ExitDialog();
			}
		});
	}

	/**
	 * Logs out and nulls the static user so the next onResume's AppOnFous logs in again.
	 */
	public void OnExitByHome() {
		user.LoginOut();
		user = null;
		super.onPause();
	}

	public void AppOnFous() {
		// APP is unset when onCreate ran in airplane mode; then there is nothing to log in with.
		if (user == null && APP != null) {
			user = new DataSDk(context, APPID, APPKEY, ChannelID, ChannelKey);
			Operators = user.Operator;
			
			user.SetChargeType("CMCC_MM");
			user.SetMMchannelID(APP.Get_MM_ChannelID());
			user.Login();
		}
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Only the first back press event opens the exit dialog and is consumed; repeats from a
		// held key and other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// 返回键单击方法
			ExitDialog();
			returnValue = true;
		} else
			returnValue = super.onKeyDown(keyCode, event);
		return returnValue;
	}

	

	/**
	 * Confirming calls onAppExit; the negative button has no listener and only closes the dialog.
	 */
	protected void ExitDialog() {
		AlertDialog exitDialog = new AlertDialog.Builder(context)
				.setTitle("亲，退出后宫位置不保啊！")
				.setPositiveButton("忍心退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onAppExit();
					}
				})
				.setNegativeButton("继续坚守", null)
				.create();
		exitDialog.show();
	}

}
