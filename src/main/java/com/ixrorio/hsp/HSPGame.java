/*
 * Copies one game item of a server answer into fields that never change afterwards. On request, it
 * fetches the game's icon through the profile-image download and passes that callback's bitmap and
 * result on as an HSPDownloadGameIconCB.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.xdr.hsp13.response.GameItem;

/**
 * A game of the HSP platform: number, name, Android package and icon, and whether it runs on this
 * platform.
 */
public class HSPGame {
	private final int mGameNo;
	private final String mGameName;
	private final String mPackageName;
	private final String mIconUrl;
	private final boolean mSupported;

	public interface HSPDownloadGameIconCB {
		void onIconDownload(Bitmap bitmap, HSPResult result);
	}

	public HSPGame(GameItem item) {
		mGameNo = item.gameNo;
		mGameName = item.gameName;
		mPackageName = item.packageName;
		mIconUrl = item.iconUrl;
		mSupported = item.supported;
	}

	public int getGameNo() {
		return mGameNo;
	}

	public String getGameName() {
		return mGameName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public boolean isSupported() {
		return mSupported;
	}

	public void downloadGameIcon(final HSPDownloadGameIconCB callback) {
		// The icon URL goes to HSPProfile.downloadImage with 0 as its second argument, and the
		// bitmap and result are passed on unchanged.
		HSPProfile.downloadImage(mIconUrl, 0, new HSPProfile.HSPDownloadProfileImageCB() {
			@Override
			public void onProfileImageDownload(Bitmap bitmap, HSPResult result) {
				callback.onIconDownload(bitmap, result);
			}
		});
	}
}
