/*
 * Loads the pay code table from the mmpaycode XML resource once, at construction, and answers
 * lookups by fee and good type. Each item element becomes a map of its fee, code, price, goodtype
 * and number attributes, stored under the key fee&goodtype. Every getter rebuilds that key from
 * its two arguments.
 */
package com.norvavan.bubugao.mm;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.Log;

import com.norvavan.bubugao.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PayCodeXML {
	private Context context;
	/**
	 * Keys are built as fee&goodtype, so fee "2" and good type "1" give "2&1". A missing attribute
	 * becomes the text "null" inside the key.
	 */
	private Map<String, Map<String, String>> PayCode;

	public PayCodeXML(Context MainContext, String type) {
		context = MainContext;
		try {
			InitPayCodeMap(type);
		} catch (IOException e) {
			Log.e("InitPayCodeMap", e.toString());
		}
		Log.i("PayCodeXML", "start ..........");
	}

	private void InitPayCodeMap(String type) throws IOException {
		XmlResourceParser xrp = context.getResources().getXml(R.xml.mmpaycode);
		PayCode = new HashMap<String, Map<String, String>>();
		try {
			// Walks every parser event, but only item start tags add entries. A later item with
			// the same fee and good type replaces the earlier one.
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					String tagName = xrp.getName();
					Log.i("InitPayCodeMap", tagName);
					if (tagName.equals("item")) {
						Map<String, String> map = new HashMap<String, String>();
						String fee = xrp.getAttributeValue(null, "fee");
						String GoodType = xrp
								.getAttributeValue(null, "goodtype");
						map.put("fee", fee);
						map.put("code", xrp.getAttributeValue(null, "code"));
						map.put("price", xrp.getAttributeValue(null, "price"));
						map.put("goodtype",
								xrp.getAttributeValue(null, "goodtype"));
						map.put("number",
								xrp.getAttributeValue(null, "number"));
						PayCode.put(fee + "&" + GoodType, map);
					}
				}
				xrp.next();
			}

		} catch (XmlPullParserException e) {
			// On a parse error, the map keeps the items read before it.
			Log.e("InitPayCodeMap", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("InitPayCodeMap", e.toString());
			e.printStackTrace();
		}
	}

	public String GetPayCode(String Fee, String GoodType) {
		String Val = "";
		try {
			Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
			Log.i("GetPayCode", PayCode.toString());
			// An unknown key makes map null, so the NullPointerException is caught here and "" is
			// returned.
			Val = map.get("code");
		} catch (NullPointerException e) {
			e.printStackTrace();
			Log.e("GetPayCode", e.toString());
		}
		return Val;
	}

	/**
	 * Unlike GetPayCode, this has no catch, and GetGoodType works the same way: a fee and type
	 * with no entry throw a NullPointerException to the caller.
	 */
	public String GetPrice(String Fee, String GoodType) {
		Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
		return map.get("price");
	}

	public String GetGoodType(String Fee, String GoodType) {
		Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
		return map.get("goodtype");
	}

	public String GetGoodNumber(String Fee, String GoodType) {
		String Val = "";
		try {
			Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
			// As in GetPayCode, an unknown key returns "". An entry without a number attribute
			// returns null.
			Val = map.get("number");
		} catch (NullPointerException e) {
			e.printStackTrace();
			Log.e("GetGoodNumber", e.toString());
		}
		return Val;
	}

}
