package com.ixrorio.hsp.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Other apps of the device that the HSP screens hand work to.
 */
public class AppUtil {
	/** Whether the device can send SMS: it has telephony and an app takes an "sms:" address. */
	public static boolean isSmsSupport() {
		PackageManager packageManager = ResourceUtil.getContext().getPackageManager();
		return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
				&& new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:")).resolveActivity(packageManager) != null;
	}

	/** Opens the SMS app with the message written in, for the user to pick whom to send it. */
	public static void launchSmsActivity(String message) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
		intent.putExtra("sms_body", message);
		ResourceUtil.getActivity().startActivity(intent);
	}
}
