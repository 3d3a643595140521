/*
 * Stand-in for the Band SDK: the order of a list sorting.
 */
package com.campmobile.android.bandsdk.option;

public enum SortingOrder {
	ASC, DESC
}
