package com.l895.tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.l895.main.Content;
import com.l895.sdk.SdkManager;

public class Tool {

	/**
	 * versionName of this package, or null when it can't be read.
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The channel body opens the URL if it can; otherwise a browser is asked to.
	 */
	public static void openUrl(Activity activity, String url) {
		if (SdkManager.openUrl(url)) {
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void copyText(Activity activity, String text) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	/**
	 * This device's public address as the lookup service sees it; "" when it can't be had.
	 */
	public static String getPublicIP() {
		return HttpTool.doGet(Content.ip_url).trim();
	}
}
