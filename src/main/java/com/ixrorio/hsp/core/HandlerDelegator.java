package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * Hands a result to its handler on the UI thread, whichever thread the result came on. A null
 * handler gets nothing.
 */
public class HandlerDelegator {
	public static void delegateEventHolder(HSPResHandler handler, Object context, HSPResult result) {
		delegateEventHolder(handler, context, result, null);
	}

	public static void delegateEventHolder(final HSPResHandler handler, final Object context, final HSPResult result, final byte[] data) {
		if (handler == null) {
			return;
		}
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler.onReceive(context, result, data);
			}
		});
	}

	public static void delegateEventHolder(final HSPHttpResHandler handler, final Object context, final HSPResult result, final int statusCode, final Object param) {
		if (handler == null) {
			return;
		}
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler.onReceive(context, result, statusCode, param);
			}
		});
	}
}
