/*
 * Implements the share listener by writing one log line per outcome under the tag
 * OneKeyShareCallback, each led by the platform's name; nothing is returned or retried.
 */
package com.norvavan.bubugao.sharesdk;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Reports the outcome of a one-key share to the log.
 */
public class OneKeyShareCallback implements PlatformActionListener {
	private static final String TAG = "OneKeyShareCallback";

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.i(TAG, platform.getName() + " complete");
	}

	public void onError(Platform platform, int action, Throwable t) {
		// The throwable is appended through its toString, so its class and message reach the log.
		Log.e(TAG, platform.getName() + " error: " + t);
	}

	public void onCancel(Platform platform, int action) {
		Log.i(TAG, platform.getName() + " cancel");
	}
}
