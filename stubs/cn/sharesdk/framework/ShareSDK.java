// Stand-in for ShareSDK's entry point, which can't be had here: start and stop are logged.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	public static void initSDK(Context context) {
		Log.i("ShareSDK", "initSDK " + context.getPackageName());
	}

	public static void stopSDK(Context context) {
		Log.i("ShareSDK", "stopSDK " + context.getPackageName());
	}
}
