// Stand-in for a ShareSDK platform, which can't be had here: its name, and the content of one
// share.
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_SHARE = 9;
	private String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		private String title, text, imagePath, url;

		public ShareParams(String title, String text, String imagePath, String url) {
			this.title = title;
			this.text = text;
			this.imagePath = imagePath;
			this.url = url;
		}

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return "title=" + title + " text=" + text + " imagePath=" + imagePath + " url=" + url;
		}
	}
}
