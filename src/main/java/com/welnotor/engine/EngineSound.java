/*
 * Plays game sound effects through one SoundPool of five streams, keyed by asset path.
 * preloadEffect loads a path once and caches its pool sound ID. playEffect goes through
 * preloadEffect, so an unloaded path is loaded on the way, and it records every stream it starts
 * under that path. unloadEffect, stopAllEffects and setEffectsVolume reach those streams through
 * the record. One counter rises per load request and another per load callback, and comparing them
 * tells whether the requested loads have finished; end releases the pool.
 */
package com.welnotor.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sound effects on one SoundPool. Effects load from the APK's assets or the expansion file;
 * preloadAllSound loads every file under the assets folder "sound" and counts the loads done.
 */
public class EngineSound {
	private static final String TAG = EngineSound.class.getSimpleName();
	private static final String SOUND_FOLDER = "sound";
	private static final int MAX_SIMULTANEOUS_STREAMS = 5;

	private final Context mContext;
	private final SoundPool mSoundPool;
	private final HashMap<String, Integer> mPathSoundIDMap = new HashMap<String, Integer>();
	private final HashMap<String, ArrayList<Integer>> mPathStreamIDsMap = new HashMap<String, ArrayList<Integer>>();
	private float mVolume = 0.5f;
	private int mPreloadCount = 0;
	private int mLoadedCount = 0;

	public EngineSound(final Context pContext) {
		mContext = pContext;
		mSoundPool = new SoundPool(MAX_SIMULTANEOUS_STREAMS, AudioManager.STREAM_MUSIC, 0);
		// The callback counts every completion whatever its status, so a load that finished with
		// an error still counts as done; the increment holds the same lock as preloadEffect and
		// isPreloadAllSoundComplete, so the two counters are read consistently.
		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				synchronized (EngineSound.this) {
					mLoadedCount++;
				}
			}
		});
	}

	public int preloadEffect(final String pPath) {
		Integer soundID = mPathSoundIDMap.get(pPath);
		// A cached path returns its ID at once, with no second load and no rise in the preload
		// count.
		if (soundID == null) {
			final AssetFileDescriptor fd = EngineHelper.getFileFDInApk(pPath);
			// A path that can't be opened in the APK returns -1 before the counter moves, so a
			// missing file never leaves isPreloadAllSoundComplete waiting.
			if (fd == null) {
				return -1;
			}
			synchronized (this) {
				mPreloadCount++;
			}
			soundID = mSoundPool.load(fd, 1);
			mPathSoundIDMap.put(pPath, soundID);
		}
		return soundID;
	}

	public void preloadAllSound() {
		try {
			// Each entry is loaded as "sound/name", the same key form a later playEffect must pass
			// to hit the cache instead of loading again.
			for (final String name : mContext.getAssets().list(SOUND_FOLDER)) {
				preloadEffect(SOUND_FOLDER + "/" + name);
			}
		} catch (final IOException e) {
			Log.e(TAG, "preloadAllSound: " + e.getMessage());
		}
	}

	public synchronized boolean isPreloadAllSoundComplete() {
		// Example: three files queued and two callbacks so far gives 2 >= 3, false; with nothing
		// queued, 0 >= 0 is true at once.
		return mLoadedCount >= mPreloadCount;
	}

	public void unloadEffect(final String pPath) {
		// Streams stop before their sound is unloaded, and dropping the list keeps later volume
		// changes and stopAllEffects from touching them.
		final ArrayList<Integer> streamIDs = mPathStreamIDsMap.remove(pPath);
		if (streamIDs != null) {
			for (final Integer streamID : streamIDs) {
				mSoundPool.stop(streamID);
			}
		}
		final Integer soundID = mPathSoundIDMap.remove(pPath);
		if (soundID != null) {
			mSoundPool.unload(soundID);
		}
	}

	/**
	 * Returns the stream ID, or -1 when the effect cannot be loaded.
	 */
	public int playEffect(final String pPath, final boolean pLoop) {
		final int soundID = preloadEffect(pPath);
		if (soundID == -1) {
			return -1;
		}
		// A loop count of -1 repeats until stopped and 0 plays once; both channels take the
		// current effects volume at normal rate.
		final int streamID = mSoundPool.play(soundID, mVolume, mVolume, 1, pLoop ? -1 : 0, 1.0f);
		ArrayList<Integer> streamIDs = mPathStreamIDsMap.get(pPath);
		if (streamIDs == null) {
			streamIDs = new ArrayList<Integer>();
			mPathStreamIDsMap.put(pPath, streamIDs);
		}
		streamIDs.add(streamID);
		return streamID;
	}

	public void stopEffect(final int pStreamID) {
		mSoundPool.stop(pStreamID);
		for (final ArrayList<Integer> streamIDs : mPathStreamIDsMap.values()) {
			// Boxing the ID makes this remove(Object), dropping the value; remove(int) would treat
			// the ID as a list index.
			streamIDs.remove(Integer.valueOf(pStreamID));
		}
	}

	public void pauseEffect(final int pStreamID) {
		mSoundPool.pause(pStreamID);
	}

	public void resumeEffect(final int pStreamID) {
		mSoundPool.resume(pStreamID);
	}

	public void pauseAllEffects() {
		// autoPause acts on every active stream in the pool, not only the ones recorded by
		// playEffect.
		mSoundPool.autoPause();
	}

	public void resumeAllEffects() {
		mSoundPool.autoResume();
	}

	public void stopAllEffects() {
		for (final ArrayList<Integer> streamIDs : mPathStreamIDsMap.values()) {
			for (final Integer streamID : streamIDs) {
				mSoundPool.stop(streamID);
			}
		}
		mPathStreamIDsMap.clear();
	}

	public float getEffectsVolume() {
		return mVolume;
	}

	public void setEffectsVolume(float pVolume) {
		// Clamped to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.0; the clamped value also goes to
		// every recorded stream already playing.
		mVolume = Math.max(0.0f, Math.min(1.0f, pVolume));
		for (final ArrayList<Integer> streamIDs : mPathStreamIDsMap.values()) {
			for (final Integer streamID : streamIDs) {
				mSoundPool.setVolume(streamID, mVolume, mVolume);
			}
		}
	}

	public void end() {
		mSoundPool.release();
		mPathStreamIDsMap.clear();
		mPathSoundIDMap.clear();
	}
}
