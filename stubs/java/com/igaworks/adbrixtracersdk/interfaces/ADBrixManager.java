/*
 * Stand-in for the AdBrix tracer SDK (ad services are not rebuilt): records session starts and
 * ends.
 */
package com.igaworks.adbrixtracersdk.interfaces;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ADBrixManager {
	/** "start" and "end", in call order. */
	public static final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

	public static void startSession(Context context) {
		sessions.add("start");
	}

	public static void endSession() {
		sessions.add("end");
	}
}
