package com.welnotor.engine;

import android.content.Context;

/**
 * Keeps the context that bitmap work of the engine runs against; EngineHelper.init sets it.
 */
public class EngineBitmap {
	private static Context sContext;

	public static void setContext(final Context pContext) {
		sContext = pContext;
	}
}
