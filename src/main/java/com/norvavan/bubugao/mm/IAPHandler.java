package com.norvavan.bubugao.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Made on the main thread; shows the billing SDK's init result (message 10000, text in obj) to
 * the player.
 */
public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context MainContext) {
		context = MainContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
