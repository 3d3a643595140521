/*
 * Stand-in for Google Mobile Ads' AdView (no registry serves Play services ads; no ad server is
 * rebuilt): a plain banner view. Loading a request finishes on the main thread
 * and tells the listener onAdLoaded, unless the view was destroyed first.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdView extends View {
	private AdListener mAdListener;
	private boolean mDestroyed = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mDestroyed && mAdListener != null) {
					mAdListener.onAdLoaded();
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
	}
}
