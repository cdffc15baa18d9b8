/*
 * Adjusts share content per platform just before sharing. For Sina Weibo, the text becomes a
 * mention-prefixed copy of the game blurb followed by the share URL. Other platforms keep their
 * parameters unchanged.
 */
package com.norvavan.bubugao.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享内容的定制化
 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if("Twitter".equals(platform.getName())) {
			
		}
		// Comparing from the constant side means a null platform name simply fails the check.
		if ("SinaWeibo".equals(platform.getName())) {
			String text = new String();
			text += "@ExampleStudio :2048之后宫出版啦。游戏从民女开始，不停的跟同级或更低一级的宫廷女子相竞争，通过上下左右的滑动能使相同等级的格子合并同时高升到下一级。你准备好了吗？后宫宝座等你来挑战！";
			text += MainShareSDK.ShareURl;
			paramsToShare.setText(text);
		}
	}

}
