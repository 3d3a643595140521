/*
 * Stand-in for the native game library's Band half: the result blocks and deep-link values the
 * Band manager hands to native code are recorded in NativeCalls.
 */
package com.welnotor.stubs;

import com.nhncorp.skdrgshy.AndroidBandManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class BandShadows {
	@Implements(AndroidBandManager.class)
	public static class BandManager {
		@Implementation protected static void pushResultBlock(int block, int result) { NativeCalls.record("pushResultBlock", block, result); }
		@Implementation protected static void pushResultBlockForError(int block, int result, int errorCode) {
			NativeCalls.record("pushResultBlockForError", block, result, errorCode);
		}
		@Implementation protected static void pushResultBlockForList(int block, int result, Object[] parameters) {
			NativeCalls.record("pushResultBlockForList", block, result, parameters);
		}
		@Implementation protected static void pushResultBlockForDoubleList(int block, int result, Object[] parameters, Object[] parameters2) {
			NativeCalls.record("pushResultBlockForDoubleList", block, result, parameters, parameters2);
		}
		@Implementation protected static void pushResultBlockForTripleList(int block, int result, Object[] parameters, Object[] parameters2, Object[] parameters3) {
			NativeCalls.record("pushResultBlockForTripleList", block, result, parameters, parameters2, parameters3);
		}
		@Implementation protected static void pushResultBlockForCache(int block, int result, int cacheRate) {
			NativeCalls.record("pushResultBlockForCache", block, result, cacheRate);
		}
		@Implementation protected static void pushResultBlockForMessages(int block, int result, Object[] parameters) {
			NativeCalls.record("pushResultBlockForMessages", block, result, parameters);
		}
		@Implementation protected static void pushResultBlockForMessage(int block, int result, String message) {
			NativeCalls.record("pushResultBlockForMessage", block, result, message);
		}
		@Implementation protected static void pushResultBlockForObjectList(int block, int result, Object[] parameters, int indexCount) {
			NativeCalls.record("pushResultBlockForObjectList", block, result, parameters, indexCount);
		}
		@Implementation protected static void SetIntentValues(String requserid, String inviteid) { NativeCalls.record("SetIntentValues", requserid, inviteid); }
		@Implementation protected static void ProcessIntentValues() { NativeCalls.record("ProcessIntentValues"); }
	}
}
