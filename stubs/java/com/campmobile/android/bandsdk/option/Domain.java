/*
 * Stand-in for the Band SDK: what a list filter or sorting applies to.
 */
package com.campmobile.android.bandsdk.option;

public enum Domain {
	BAND, MEMBER
}
