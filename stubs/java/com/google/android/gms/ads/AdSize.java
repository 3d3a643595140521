/*
 * Stand-in for Google Mobile Ads' AdSize (no registry serves Play services ads): the smart banner.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
