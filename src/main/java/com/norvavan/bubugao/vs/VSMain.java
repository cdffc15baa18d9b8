package com.norvavan.bubugao.vs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.norvavan.bubugao.InitApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the update server at appinfo.xml's VersionURL for the newest version and offers it when it
 * is above the installed versionCode. The server answers in plain text: the versionCode on the
 * first line, its download URL on the second.
 */
public class VSMain {
	private static final String TAG = "VSMain";
	private Context context;
	private String UserID;
	private String VersionURL;

	public VSMain(Context MainContext, String UserID) {
		context = MainContext;
		this.UserID = UserID;
		VersionURL = new InitApp(context).getValueByKey("VersionURL");
	}

	public void CheckVersionTask() {
		new AsyncTask<Void, Void, String>() {
			// Returns the download URL of a newer version, else null.
			@Override
			protected String doInBackground(Void... params) {
				try {
					URL url = new URL(VersionURL + "?UserID=" + URLEncoder.encode(UserID, "UTF-8"));
					BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
					try {
						int newest = Integer.parseInt(in.readLine().trim());
						String apk = in.readLine().trim();
						int installed = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0).versionCode;
						return newest > installed ? apk : null;
					} finally {
						in.close();
					}
				} catch (Exception e) {
					Log.e(TAG, "version check failed: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String apk) {
				if (apk != null) {
					ShowUpdateDialog(apk);
				}
			}
		}.execute();
	}

	private void ShowUpdateDialog(final String apk) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apk)));
					}
				})
				.setNegativeButton("以后再说", null)
				.create().show();
	}
}
