/*
 * Puts the SDK's progress and alert dialogs over the game activity, with every change to a dialog
 * posted to the UI thread through UiThreadUtil. The counter sProgressCount pairs each
 * showProgressDialog with a closeProgressDialog, and only the close that brings it to zero
 * dismisses the one shared ProgressDialog. closeAllProgressDialog drops every open show at once.
 * The alert helpers fill an AlertDialog.Builder with resource strings and pass it to
 * showAlertDialog.
 */
package com.ixrorio.hsp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The HSP screens' dialogs over the game activity. Calls from any thread run on the UI thread.
 * Progress dialogs nest: each show needs its close, and one dialog shows while any is open.
 * Alerts stay until a button is pressed; a null button text is the common OK or cancel.
 */
public class DialogManager {
	/**
	 * The one progress dialog the class created, or null once it is dismissed; it is read and
	 * written only inside runnables on the UI thread.
	 */
	private static ProgressDialog sProgressDialog;
	/**
	 * Shows not yet matched by a close.
	 */
	private static int sProgressCount = 0;

	public static void showProgressDialog() {
		showProgressDialog(false);
	}

	public static void showProgressDialog(final boolean cancelable) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sProgressCount++;
				// Only a newly built dialog takes the cancelable flag. A show while a dialog is up
				// only adds to the count, so show, show, close leaves the count at 1 and the
				// dialog on screen.
				if (sProgressDialog == null || !sProgressDialog.isShowing()) {
					sProgressDialog = new ProgressDialog(ResourceUtil.getActivity());
					sProgressDialog.setMessage(ResourceUtil.getString("hsp.common.progress.message"));
					sProgressDialog.setCancelable(cancelable);
					sProgressDialog.show();
				}
			}
		});
	}

	public static void closeProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clamped at zero so that an extra close cannot push the count negative. For
				// example, at count 0 a close leaves it at 0, and a later show followed by a close
				// still dismisses.
				sProgressCount = Math.max(0, sProgressCount - 1);
				if (sProgressCount == 0) {
					dismissProgressDialog();
				}
			}
		});
	}

	public static void closeAllProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sProgressCount = 0;
				dismissProgressDialog();
			}
		});
	}

	private static void dismissProgressDialog() {
		if (sProgressDialog != null) {
			sProgressDialog.dismiss();
			// Cleared so that the next show builds a new dialog.
			sProgressDialog = null;
		}
	}

	public static void showAlertDialogWithOkButton(String message, DialogInterface.OnClickListener okListener) {
		showAlertDialogWithOkButton(null, message, okListener);
	}

	/** An alert with an OK button; a null title is the common alert title. */
	public static void showAlertDialogWithOkButton(String title, String message, DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ResourceUtil.getActivity())
				.setTitle(title != null ? title : ResourceUtil.getString("hsp.common.alert.title"))
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), okListener);
		showAlertDialog(builder);
	}

	public static void showAlertDialogWithOkCancelButton(String message, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		showAlertDialogWithOkCancelButton(message, null, okListener, null, cancelListener);
	}

	public static void showAlertDialogWithOkCancelButton(String message, String okText, DialogInterface.OnClickListener okListener,
			String cancelText, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ResourceUtil.getActivity())
				.setTitle(ResourceUtil.getString("hsp.common.alert.title"))
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(okText != null ? okText : ResourceUtil.getString("hsp.common.alert.positive.button"), okListener)
				.setNegativeButton(cancelText != null ? cancelText : ResourceUtil.getString("hsp.common.alert.negative.button"), cancelListener);
		showAlertDialog(builder);
	}

	public static void showAlertDialog(final AlertDialog.Builder builder) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call builds and shows a new dialog, so a builder shown twice puts up two
				// alerts.
				builder.show();
			}
		});
	}
}
