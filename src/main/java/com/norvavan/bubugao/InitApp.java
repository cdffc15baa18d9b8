/*
 * Loads app configuration for the rest of the program. The constructor parses the compiled XML
 * resource appinfo into a static map of name-to-text pairs taken from its info elements, and the
 * getters read that map by fixed keys. The MM channel ID is handled apart: each call to
 * Get_MM_ChannelID reads the mmiap.xml classpath resource, parses it, and returns the text of its
 * channel element or a fixed default.
 */
package com.norvavan.bubugao;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class InitApp {
	private Context context;
	/**
	 * Static, so every instance shares it; each constructor call replaces it with a fresh map.
	 */
	private static Map<String, String> Infor;
	private final static String CHANNEL_FILE = "mmiap.xml";	//常规channelID存放在这里
	private static final String TAG = "InitApp";


	/**
	 * Parses at construction, so the getters are usable right after; an IOException is only
	 * logged.
	 */
	public InitApp(Context MainContext) {
		this.context = MainContext;
		try {
			InitAppByXML();
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
	}

	private void InitAppByXML() throws IOException {

		XmlResourceParser xrp = context.getResources().getXml(R.xml.appinfo);

		Infor = new HashMap<String, String>();
		try {
			while (xrp.getEventType()!= XmlPullParser.END_DOCUMENT) {
				if(xrp.getEventType() == XmlPullParser.START_TAG)
				{
				if (xrp.getName().equals("info")) {
					String Name = xrp.getAttributeValue(null, "name");
					// nextText returns the element's text and leaves the parser on its END_TAG,
					// which the next() below steps past; a repeated name overwrites the earlier
					// value.
					String Value = xrp.nextText();
					Infor.put(Name, Value);
				}
				}
				xrp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		xrp.close();
	}

	/**
	 * Each getter returns null when its key was absent from appinfo.
	 */
	public String GetAppID() {
		return Infor.get("AppID");
	}

	public String GetAppKey() {
		return Infor.get("AppKey");
	}

	// 数据标圣ChannelID
	public String GetChannelID() {
		return Infor.get("ChannelID");
	}
	
	// 数据标圣ChannelKey
	public String GetChannelKey() {
		return Infor.get("ChannelKey");
	}

	// MM AppID
	public String Get_MM_AppID() {
		return Infor.get("MM_AppID");
	}

	// MM AppKey
	public String Get_MM_AppKey() {
		return Infor.get("MM_AppKey");
	}
	
	public String Get_MM_ChannelID() {
		return LoadChannelID(context);
	}
	
	public String Get_WO_AppID() {
		return Infor.get("WO_AppID");
	}
	
	/**
	 * 获取 xml 文件中其他参数
	 * @param key 在 appinfo.xml 中自定义的索引 key
	 * @return 返回对应的内容
	 */
	public String getValueByKey(String key){
		return  Infor.get(key);
		
	}

	
	/**
	 * Returns the whole resource as one string with the lines joined without separators, e.g.
	 * "<a>" and "<b/>" give "<a><b/>"; null when the resource is missing or a read fails.
	 */
	private static String getResFileContent(String file, Context ctx) {
		ClassLoader loader = ctx.getClass().getClassLoader();
		InputStream is = loader.getResourceAsStream(file); // 取得资源文件的流
		String str = null;
		if (is != null) {
			StringBuilder builder = new StringBuilder();
			BufferedReader in= new BufferedReader(new InputStreamReader(is));
			try {
				while (in.ready()) {
					str = in.readLine();
					builder.append(str);
				}
				in.close();
			} catch (IOException e) {
				return null;
			}
			return builder.toString();
		}
		return null;
	}
	
	/**
	 * When several channel elements exist the last one wins; on a parse error the value found so
	 * far, or the default, is returned.
	 */
	private static String LoadChannelID(Context context) {
		String MMchannelID = "0000000000";
		String channleStr = getResFileContent(CHANNEL_FILE, context);
		// 没有 mmiap.xml 时使用默认值
		if (channleStr == null) {
			return MMchannelID;
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			byte [] data = channleStr.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			parser.setInput(bais, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType){ 
				case XmlPullParser.START_TAG:
				{
					String tag = parser.getName();
					if("channel".equals(tag)){
						MMchannelID = parser.nextText();
					}
					break;
				}
				default:break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
		return MMchannelID;
	}
}
