package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * Receives the result of an HTTP call: the caller's context, the result, the HTTP status (-1 when
 * there was no answer) and the answer's content. HandlerDelegator hands it over on the UI thread.
 */
public abstract class HSPHttpResHandler {
	public abstract void onReceive(Object context, HSPResult result, int statusCode, Object param);
}
