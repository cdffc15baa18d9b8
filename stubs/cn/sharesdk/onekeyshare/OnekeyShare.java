// Stand-in for ShareSDK's one-key share UI, which can't be had here. Unless a platform was set,
// show lists the platforms; the chosen one gets the content, passed through the customize
// callback, written to the log as the share that would go out, and reported as complete.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private static final String[] PLATFORMS = { "SinaWeibo", "Wechat", "WechatMoments" };
	private String title, text, imagePath, url, platform;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	// What the share UI alone uses: no share here reads them.
	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		if (platform != null) {
			share(platform);
			return;
		}
		new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				share(PLATFORMS[which]);
			}
		}).show();
	}

	private void share(String name) {
		Platform chosen = new Platform(name);
		Platform.ShareParams params = new Platform.ShareParams(title, text, imagePath, url);
		if (customizeCallback != null) {
			customizeCallback.onShare(chosen, params);
		}
		Log.i("OnekeyShare", "share to " + name + ": " + params);
		if (callback != null) {
			callback.onComplete(chosen, Platform.ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
