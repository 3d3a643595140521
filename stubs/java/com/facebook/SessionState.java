/*
 * Stand-in for the Facebook SDK's SessionState (sign-in services are not rebuilt): the states the
 * stand-in Session passes through.
 */
package com.facebook;

public enum SessionState {
	OPENED,
	CLOSED,
}
