package com.ixrorio.hsp.util;

import android.content.DialogInterface;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Shows an HSP result to the user.
 */
public class HSPResultUtil {
	public static void showErrorAlertDialog(HSPResult result) {
		showErrorAlertDialog(result, null);
	}

	/** An alert with the result's message and code; OK calls the listener. */
	public static void showErrorAlertDialog(HSPResult result, DialogInterface.OnClickListener okListener) {
		Log.e("HSPResultUtil", "error alert: " + result);
		DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.common.error.alert", result.getDetail(), result.getCode()), okListener);
	}
}
