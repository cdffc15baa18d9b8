/*
 * Picks each target from the one-key share list and compares the share line that gets logged.
 */
package com.norvavan.bubugao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvavan.bubugao.sharesdk.MainShareSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShareTest extends BridgeTestBase {

	/**
	 * Returns the last share line; platform is the list index, where 0 is SinaWeibo, 1 is Wechat
	 * and 2 is WechatMoments.
	 */
	private static String shareTo(MainActivity activity, String imagePath, int platform) {
		activity.Share(imagePath);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
		idle();
		return lastLog("OnekeyShare", "share to ");
	}

	@Test
	public void shareRewritesSinaWeiboAndSetsTheImageOnlyWhenGiven() throws Exception {
		MainActivity activity = start().get();
		String title = "title=" + "2048之后宫甄嬛传，皇后娘娘等你来挑战！";
		String url = " url=" + MainShareSDK.ShareURl;
		// For SinaWeibo the text gains a prefix and has the share URL appended, while Wechat keeps
		// the plain text.
		assertEquals("share to SinaWeibo: " + title + " text=@ExampleStudio :" + MainShareSDK.ShareText
				+ MainShareSDK.ShareURl + " imagePath=/sdcard/shot.png" + url,
				shareTo(activity, "/sdcard/shot.png", 0));
		assertEquals("SinaWeibo complete", lastLog("OneKeyShareCallback", ""));
		assertEquals("share to Wechat: " + title + " text=" + MainShareSDK.ShareText
				+ " imagePath=/sdcard/shot.png" + url, shareTo(activity, "/sdcard/shot.png", 1));
		// An empty image path leaves the image unset, which the log shows as null.
		assertTrue(shareTo(activity, "", 2).contains(" imagePath=null "));
	}
}
