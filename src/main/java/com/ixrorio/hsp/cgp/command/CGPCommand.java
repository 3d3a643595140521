package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.util.Log;

/**
 * A command of the CGP (promotion) channel: it runs with the request it was made with and blocks
 * on the HSP server, so it runs on HSPThreadPoolManager, never on the UI thread.
 */
public abstract class CGPCommand implements Runnable {
	private static final String TAG = "CGPCommand";

	private final Object mRequest;
	private final long mTransactionId;
	protected HttpRequest mHttpRequest;

	public CGPCommand(Object request, Object context, long transactionId) {
		mRequest = request;
		mTransactionId = transactionId;
	}

	/** Whether the command was made with an HttpRequest, which is then mHttpRequest. */
	protected boolean checkRequestInstance() {
		if (!(mRequest instanceof HttpRequest)) {
			Log.e(TAG, "transaction " + mTransactionId + ": the request is not an HttpRequest: " + mRequest);
			return false;
		}
		mHttpRequest = (HttpRequest) mRequest;
		return true;
	}
}
