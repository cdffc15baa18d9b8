// Stand-in for ShareSDK's listener interface, which can't be had here: the outcome of a share.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable cause);

	void onCancel(Platform platform, int action);
}
