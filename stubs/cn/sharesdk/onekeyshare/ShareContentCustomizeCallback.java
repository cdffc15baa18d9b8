// Stand-in for ShareSDK's one-key share hook, which can't be had here: rewrites a platform's
// content before it goes out.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
