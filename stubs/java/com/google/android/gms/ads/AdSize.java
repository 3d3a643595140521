/*
 * Stand-in for Google Mobile Ads' AdSize (no registry serves Play services ads): the smart banner,
 * as wide as the screen and 32, 50 or 90 dp high by the screen's height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	public static final int FULL_WIDTH = -1;
	public static final int AUTO_HEIGHT = -2;
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

	private final int mWidth;
	private final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int heightDp = mHeight;
		if (mHeight == AUTO_HEIGHT) {
			float screenDp = metrics.heightPixels / metrics.density;
			heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		}
		return Math.round(heightDp * metrics.density);
	}
}
