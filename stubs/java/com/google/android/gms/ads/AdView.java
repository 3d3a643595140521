/*
 * Stand-in for Google Mobile Ads' AdView (no registry serves Play services ads; no ad server is
 * rebuilt): a banner view of its AdSize's height. Loading a request finishes on the main thread
 * and tells the listener onAdLoaded, unless the view was destroyed first.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mDestroyed = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mAdSize.getHeightInPixels(getContext()));
	}
}
