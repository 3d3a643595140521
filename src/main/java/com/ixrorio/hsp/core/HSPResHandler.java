package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * Receives the result of an HSP call: the caller's context, the result and the answer's bytes
 * (null when there is none). HandlerDelegator hands it over on the UI thread.
 */
public abstract class HSPResHandler {
	public abstract void onReceive(Object context, HSPResult result, byte[] data);
}
