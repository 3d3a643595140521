/*
 * Static hub between the activity, native code and the audio, accelerometer and asset helpers.
 * EngineActivity.onCreate calls init, which stores the activity and listener, passes the APK and
 * asset paths to native code, creates the helper objects and looks for an expansion file; the
 * other methods assume init has run. Music calls that change playback are posted to the UI thread,
 * while volume, pause, resume and effect calls run on the caller's thread. Text-input results go
 * back to native code on the listener's GL thread, and asset lookups fall back from the APK to the
 * expansion file.
 */
package com.welnotor.engine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class EngineHelper {
	private static final String TAG = EngineHelper.class.getSimpleName();
	private static EngineAccelerometer sEngineAccelerometer;
	private static EngineMusic sEngineMusic;
	private static EngineSound sEngineSound;
	private static Activity sActivity = null;
	/**
	 * The largest keyboard height reported so far, in pixels; it starts at 0 and never decreases.
	 */
	private static float mKeyboardHeight = 0.0f;

	private static EngineHelperListener sEngineHelperListener;
	/**
	 * Remembers whether the game turned the accelerometer on, so onPause and onResume toggle it
	 * only in that case.
	 */
	private static boolean sAccelerometerEnabled;
	private static String sPackageName;
	private static ZipResourceFile sExpansionFile;
	/**
	 * Written by EngineActivity when it resumes and by its screen receiver; onResume here resumes
	 * music only while this is true.
	 */
	public static boolean IsScreenOn = true;

	public interface EngineHelperListener {
		public void showDialog(final String pTitle, final String pMessage);

		public void showEditTextDialog(final String pTitle,
				final String pContent, final int pInputMode,
				final int pInputFlag, final int pReturnType, final int pMaxLength);

		public void runOnGLThread(final Runnable pRunnable);
	}

	public static void init(final Context pContext,
			final EngineHelperListener pEngineHelperListener) {
		final ApplicationInfo applicationInfo = pContext.getApplicationInfo();
		// The context must be an Activity; it is kept for runOnUiThread and for asset access.
		sActivity = (Activity) pContext;

		sEngineHelperListener = pEngineHelperListener;
		sPackageName = applicationInfo.packageName;

		nativeSetApkPath(applicationInfo.sourceDir);

		final String extPath;

		// Apps installed on external storage use their external files directory. Other apps use a
		// private "assets" directory, which getDir creates if it is missing.
		if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
			extPath = getAbsolutePathOnExternalStorage(pContext);
		} else {
			extPath = getAbsolutePathOnInternalStorage(pContext, "assets");
		}

		nativeSetExternalAssetPath(extPath);

		sEngineAccelerometer = new EngineAccelerometer(pContext);
		// The music player is made once and reused when init runs again for a new activity, while
		// the accelerometer and sound player are recreated each time.
		if (sEngineMusic == null) {
			sEngineMusic = new EngineMusic(pContext);
		}

		sEngineSound = new EngineSound(pContext);
		EngineBitmap.setContext(pContext);

		try {
			PackageInfo pkgInfo = pContext.getPackageManager()
					.getPackageInfo(pContext.getPackageName(), 0);

			int version = pkgInfo.versionCode;
			// The main and patch expansion versions both equal the app's versionCode. Any
			// exception is ignored and leaves sExpansionFile unchanged.
			sExpansionFile = APKExpansionSupport.getAPKExpansionZipFile(
					pContext, version, version);

			if (sExpansionFile != null) {
				Log.d("Engine", "Expansion package found");
			}

		} catch (Exception e) {
		}
	}

	public static String getEnginePackageName() {
		return sPackageName;
	}

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static void enableAccelerometer() {
		sAccelerometerEnabled = true;
		sEngineAccelerometer.enable();
	}

	public static void disableAccelerometer() {
		sAccelerometerEnabled = false;
		sEngineAccelerometer.disable();
	}

	public static void preloadBackgroundMusic(final String pPath) {
		// Posted to the UI thread, so this returns before the music is loaded; play, stop and
		// rewind behave the same way.
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				sEngineMusic.preloadBackgroundMusic(pPath);
			}
		});
	}

	public static void playBackgroundMusic(final String pPath,
			final boolean isLoop) {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				sEngineMusic.playBackgroundMusic(pPath, isLoop);
			}
		});
	}

	public static void resumeBackgroundMusic() {
		// Unlike play and stop, pause and resume call the player directly on the caller's thread.
		sEngineMusic.resumeBackgroundMusic();
	}

	public static void pauseBackgroundMusic() {
		sEngineMusic.pauseBackgroundMusic();
	}

	public static void stopBackgroundMusic() {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				sEngineMusic.stopBackgroundMusic();
			}
		});
	}

	public static void rewindBackgroundMusic() {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				sEngineMusic.rewindBackgroundMusic();
			}
		});
	}

	public static boolean isBackgroundMusicPlaying() {
		return sEngineMusic.isBackgroundMusicPlaying();
	}

	public static float getBackgroundMusicVolume() {
		return sEngineMusic.getBackgroundVolume();
	}

	public static void setBackgroundMusicVolume(final float volume) {
		sEngineMusic.setBackgroundVolume(volume);
	}

	public static void preloadEffect(final String path) {
		Log.e(TAG, "[preloadEffect] path : " + path);
		sEngineSound.preloadEffect(path);
	}

	public static void preloadAllSound() {
		Log.e("preloadAllSound", "[preloadAllSound] ");
		sEngineSound.preloadAllSound();
	}

	public static boolean isPreloadComplete() {
		return sEngineSound.isPreloadAllSoundComplete();
	}

	/**
	 * Returns the id from EngineSound, which resumeEffect, pauseEffect and stopEffect take.
	 */
	public static int playEffect(final String path, final boolean isLoop) {
		Log.e(TAG, "[playEffect] path : " + path);
		return sEngineSound.playEffect(path, isLoop);
	}

	public static void resumeEffect(final int soundId) {
		sEngineSound.resumeEffect(soundId);
	}

	public static void pauseEffect(final int soundId) {
		sEngineSound.pauseEffect(soundId);
	}

	public static void stopEffect(final int soundId) {
		sEngineSound.stopEffect(soundId);
	}

	public static float getEffectsVolume() {
		return sEngineSound.getEffectsVolume();
	}

	public static void setEffectsVolume(final float volume) {
		sEngineSound.setEffectsVolume(volume);
	}

	public static void unloadEffect(final String path) {
		sEngineSound.unloadEffect(path);
	}

	public static void pauseAllEffects() {
		sEngineSound.pauseAllEffects();
	}

	public static void resumeAllEffects() {
		sEngineSound.resumeAllEffects();
	}

	public static void stopAllEffects() {
		sEngineSound.stopAllEffects();
	}

	public static void end() {
		sEngineMusic.end();
		sEngineSound.end();
	}

	public static void onResume() {
		if (sAccelerometerEnabled) {
			sEngineAccelerometer.enable();
		}
		// Behind a lock screen the music stays paused until the screen receiver sees the unlock;
		// effects resume either way.
		if(IsScreenOn)
		{
			sEngineMusic.resumeBackgroundMusic();
		}
		sEngineSound.resumeAllEffects();
	}

	public static void onPause() {
		if (sAccelerometerEnabled) {
			sEngineAccelerometer.disable();
		}

		// Pausing does not depend on IsScreenOn.
		sEngineMusic.pauseBackgroundMusic();
		sEngineSound.pauseAllEffects();
	}

	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private static void showDialog(final String pTitle, final String pMessage) {
		sEngineHelperListener.showDialog(pTitle, pMessage);
	}

	private static void showEditTextDialog(final String pTitle,
			final String pMessage, final int pInputMode,
			final int pInputFlag, final int pReturnType, final int pMaxLength) {
		sEngineHelperListener.showEditTextDialog(pTitle, pMessage, pInputMode,
				pInputFlag, pReturnType, pMaxLength);
	}

	public static void setEditTextDialogResult(final String pResult) {
		try {
			// The text is encoded on the caller's thread and then passed to native code on the GL
			// thread. If the encoding is unsupported, the result is dropped and nothing reaches
			// native code.
			final byte[] bytesUTF8 = pResult.getBytes("UTF8");

			sEngineHelperListener.runOnGLThread(new Runnable() {
				public void run() {
					nativeSetEditTextDialogResult(bytesUTF8);
				}
			});
		} catch (UnsupportedEncodingException pUnsupportedEncodingException) {
			/* Silently ignore. */
		}
	}

	private static String getAbsolutePathOnExternalStorage(Context context){
		return context.getExternalFilesDir(null).toString();
	}
	
	private static native void nativeSetApkPath(final String pApkPath);

	private static native void nativeSetEditTextDialogResult(final byte[] pBytes);

	private static native void nativeSetExternalAssetPath(final String pExternalAssetPath);

	private static String getAbsolutePathOnInternalStorage(Context context, String pPath) {
		return context.getDir(pPath, Context.MODE_PRIVATE).getAbsolutePath();
	}

	public static void setKeyboardHeight(float height) {

		// Keeps the maximum: reports of 0, then 820, then 0 again leave 820, so the value is still
		// available after the keyboard closes.
		if (mKeyboardHeight < height) {
			mKeyboardHeight = height;
		}
	}

	public static float GetKeyboardHeight() {
		return mKeyboardHeight;
	}

	public static AssetFileDescriptor getFileFDInApk(String filename) {
		AssetManager assetManager = sActivity.getAssets();
		AssetFileDescriptor fd = null;
		try {
			// openFd works only for assets stored uncompressed in the APK. On failure the
			// exception is logged and the expansion file is tried next.
			fd = assetManager.openFd(filename);
		} catch (IOException e) {
			Log.e("Engine", e.getMessage());
		} catch (Exception e) {
			Log.e("Engine", e.getMessage());
		}

		if (fd == null) {
			// load asset file from the expansion file

			if (sExpansionFile != null) {
				try {
					fd = sExpansionFile.getAssetFileDescriptor(filename);
				} catch (Exception e) {
					Log.e("Engine", e.getMessage());
				}
			}
		}

		// Null when neither source has the file.
		return fd;
	}

	public static InputStream getFileInApk(String filename) {
		AssetManager assetManager = sActivity.getAssets();
		InputStream is = null;

		try {
			is = assetManager.open(filename);
		} catch (IOException e) {
			Log.e("Engine", e.getMessage());
		} catch (Exception e) {
			Log.e("Engine", e.getMessage());
		}

		// The expansion zip is checked only when the APK's assets lack the file, so an APK asset
		// wins over one with the same name in the expansion file.
		if (is == null) {
			// load asset file from the expansion file

			if (sExpansionFile != null) {
				try {
					is = sExpansionFile.getInputStream(filename);
				} catch (Exception e) {
					Log.e("Engine", e.getMessage());
				}
			}
		}

		// Null when neither source has the file; otherwise the caller must close the stream.
		return is;
	}
}
