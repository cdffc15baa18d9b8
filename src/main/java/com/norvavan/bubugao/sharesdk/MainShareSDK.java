/*
 * Opens the one-key share editor as a dialog. It uses a fixed title, text, link and location, an
 * optional image and platform, and a per-platform content hook from ShareContentCustomizeDemo.
 */
package com.norvavan.bubugao.sharesdk;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norvavan.bubugao.R;

public class MainShareSDK {

	private static final String ShareDescription = "2048之后宫甄嬛传，皇后娘娘等你来挑战！";
	private static final String ShareTitle = "2048之后宫甄嬛传，皇后娘娘等你来挑战！";
	public static final String ShareText = "2048之后宫出版啦。游戏从民女开始，不停的跟同级或更低一级的宫廷女子相竞争，通过上下左右的滑动能使相同等级的格子合并同时高升到下一级。你准备好了吗？后宫宝座等你来挑战！";
	public static final String ShareURl = "http://games.example/app/bubugao";

	/**
	 * Holds no state, since every member is static, so showShare can be called without an
	 * instance.
	 */
	public MainShareSDK(Context MainContext) {
	}

	/** 显示快捷分享 */
	public static void showShare(boolean silent, String platform,
			boolean captureView, Context context, String imagePath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.gray_point,
				context.getString(R.string.app_name));
		oks.setAddress("12345678901");
		oks.setTitle(ShareTitle);
		oks.setTitleUrl(ShareURl);
		oks.setText(ShareText);

		// TextUtils.isEmpty is true for both null and "", so either one skips the image.
		if (!TextUtils.isEmpty(imagePath)) {
			oks.setImagePath(imagePath);
		}
		oks.setUrl(ShareURl);
		oks.setSiteUrl(ShareURl);
		oks.setVenueName(ShareTitle);
		oks.setVenueDescription(ShareDescription);

		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();

		oks.setCallback(new OneKeyShareCallback());
		// 去自定义不同平台的编辑页面内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		oks.show(context);
	}
}
