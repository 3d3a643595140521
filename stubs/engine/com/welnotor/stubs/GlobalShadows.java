/*
 * Stand-in for the native game library's game half (global version): shadows that record each
 * call into native code in NativeCalls.
 */
package com.welnotor.stubs;

import com.welnotor.dragonfriends.AndroidISPHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class GlobalShadows {
	@Implements(AndroidISPHandler.class)
	public static class ISPHandler {
		@Implementation protected static void nativeProcessFacebookRequest(String[] requestIds) {
			NativeCalls.record("nativeProcessFacebookRequest", (Object) requestIds);
		}
	}
}
