/*
 * Keeps one player for the current path. Preloading a different path releases the old player and
 * builds a new one from the asset file descriptor that EngineHelper returns; the same path reuses
 * the player it has. mIsPaused tells a pause apart from a stop, so only a paused track resumes.
 * mVolume is kept so that a new player starts at the last volume set.
 */
package com.welnotor.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Background music on one MediaPlayer, read from the APK's assets or the expansion file.
 */
public class EngineMusic {
	private static final String TAG = EngineMusic.class.getSimpleName();

	private MediaPlayer mBackgroundMediaPlayer;
	private String mCurrentPath;
	private boolean mIsPaused;
	private float mVolume = 0.5f;

	public EngineMusic(final Context pContext) {
	}

	public void preloadBackgroundMusic(final String pPath) {
		if (mCurrentPath == null || !mCurrentPath.equals(pPath)) {
			if (mBackgroundMediaPlayer != null) {
				mBackgroundMediaPlayer.release();
			}
			mBackgroundMediaPlayer = createMediaplayer(pPath);
			mCurrentPath = pPath;
		}
	}

	public void playBackgroundMusic(final String pPath, final boolean isLoop) {
		preloadBackgroundMusic(pPath);
		if (mBackgroundMediaPlayer == null) {
			Log.e(TAG, "playBackgroundMusic: background media player is null");
			return;
		}
		// Stopping and then preparing again puts the player back into a startable state, whether
		// it was playing, paused or freshly built.
		mBackgroundMediaPlayer.stop();
		mBackgroundMediaPlayer.setLooping(isLoop);
		try {
			mBackgroundMediaPlayer.prepare();
			// Playback always starts from the beginning.
			mBackgroundMediaPlayer.seekTo(0);
			mBackgroundMediaPlayer.start();
			mIsPaused = false;
		} catch (final Exception e) {
			Log.e(TAG, "playBackgroundMusic: error state");
		}
	}

	public void stopBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.stop();
			mIsPaused = false;
		}
	}

	public void pauseBackgroundMusic() {
		// The isPlaying check keeps a stopped player from being marked paused, so resume cannot
		// restart it.
		if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
			mBackgroundMediaPlayer.pause();
			mIsPaused = true;
		}
	}

	public void resumeBackgroundMusic() {
		if (mBackgroundMediaPlayer != null && mIsPaused) {
			mBackgroundMediaPlayer.start();
			mIsPaused = false;
		}
	}

	public void rewindBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
			// The path is unchanged, so no new player is built; the track restarts from zero with
			// the same looping setting.
			playBackgroundMusic(mCurrentPath, mBackgroundMediaPlayer.isLooping());
		}
	}

	public boolean isBackgroundMusicPlaying() {
		return mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying();
	}

	public float getBackgroundVolume() {
		return mVolume;
	}

	public void setBackgroundVolume(float pVolume) {
		// Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
		mVolume = Math.max(0.0f, Math.min(1.0f, pVolume));
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.setVolume(mVolume, mVolume);
		}
	}

	public void end() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.release();
		}
		// With the path cleared, the next preload builds a new player even for the same path.
		mBackgroundMediaPlayer = null;
		mCurrentPath = null;
		mIsPaused = false;
	}

	private MediaPlayer createMediaplayer(final String pPath) {
		final AssetFileDescriptor fd = EngineHelper.getFileFDInApk(pPath);
		if (fd == null) {
			return null;
		}
		try {
			final MediaPlayer mediaPlayer = new MediaPlayer();
			// Offset and length are passed because the descriptor can point at a slice of a larger
			// file, such as the APK.
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mediaPlayer.prepare();
			// A new player starts at the volume last set.
			mediaPlayer.setVolume(mVolume, mVolume);
			return mediaPlayer;
		} catch (final Exception e) {
			Log.e(TAG, "createMediaplayer: " + e.getMessage());
			return null;
		}
	}
}
