/*
 * Hosts the engine on screen. onCreate stores the static instance and state, builds a full-screen
 * FrameLayout with an EngineEditText under the GL view, registers a screen-state receiver, and
 * then hands itself to EngineHelper as the listener for dialogs and GL-thread work. The lifecycle
 * callbacks update the static state and IsScreenOn, forward to EngineHelper.onResume or onPause,
 * and then notify the registered ActivityObservers. Static helpers such as Exit and
 * setKeepScreenOn act on the last created instance, so they need onCreate to have run first.
 */
package com.welnotor.engine;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

public abstract class EngineActivity extends Activity implements
		EngineHelper.EngineHelperListener {
	private static final String TAG = EngineActivity.class.getSimpleName();
	private IntentFilter mFilter;
	private BroadcastReceiver mScreenReceiver;

	public enum EActivityState {
		UNKNOWN, CREATED, RESUMED, PAUSED
	}

	/**
	 * Set in onCreate and never cleared, so it holds the most recently created instance for the
	 * static helpers and for other classes.
	 */
	private static EngineActivity mActivity = null;
	/**
	 * Static so the screen receiver can check whether the activity is paused before it resumes
	 * music.
	 */
	private static EActivityState mActivityState = EActivityState.UNKNOWN;

	/**
	 * Told about resume and pause after EngineHelper is; a playing movie view registers itself
	 * here.
	 */
	private ArrayList<ActivityObserver> mObservers;

	private EngineGLSurfaceView mGLSurfaceView;
	private EngineHandler mHandler;
	private FrameLayout mFrameLayout;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		mActivity = this;
		mActivityState = EActivityState.CREATED;
		mObservers = new ArrayList<ActivityObserver>();
		super.onCreate(savedInstanceState);

		// Both the window feature and the window flags must be set before setContentView, which
		// init calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		init();

		// Registers the receiver once for this instance; onDestroy unregisters it.
		if (mFilter == null && mScreenReceiver == null) {
			mFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			mFilter.addAction(Intent.ACTION_SCREEN_OFF);
			mFilter.addAction(Intent.ACTION_USER_PRESENT);
			mScreenReceiver = new receiverScreen();
			registerReceiver(mScreenReceiver, mFilter);
		}

		// Runs after init, so mGLSurfaceView already exists when EngineHelper routes GL work back
		// through runOnGLThread.
		EngineHelper.init(this, this);
	}

	public class receiverScreen extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Screen-on alone keeps IsScreenOn false while the keyguard may still be showing. Only
			// ACTION_USER_PRESENT, which arrives once the user unlocks, sets it true.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				Log.d(TAG, "receiverScreen - Intent.ACTION_SCREEN_ON");
				EngineHelper.IsScreenOn = false;
			}

			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.d(TAG, "receiverScreen - Intent.ACTION_SCREEN_OFF");
				EngineHelper.IsScreenOn = false;
				EngineHelper.pauseBackgroundMusic();
			}

			if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				Log.d(TAG, "receiverScreen - Intent.ACTION_USER_PRESENT");
				EngineHelper.IsScreenOn = true;

				// Music resumes on unlock only while the activity is not paused; otherwise the
				// next onResume takes care of it.
				if (mActivityState != EActivityState.PAUSED) {
					EngineHelper.resumeBackgroundMusic();
				}
			}

		}
	}

	public EngineGLSurfaceView getEngineView() {
		return mGLSurfaceView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActivityState = EActivityState.RESUMED;

		// If the activity resumes behind a lock screen, IsScreenOn stays false and
		// EngineHelper.onResume skips the background music. The music then resumes when
		// ACTION_USER_PRESENT arrives.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			EngineHelper.IsScreenOn = false;
		} else {
			EngineHelper.IsScreenOn = true;
		}
		
		EngineHelper.onResume();

		for (ActivityObserver observer : mObservers) {
			observer.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mActivityState = EActivityState.PAUSED;

		EngineHelper.onPause();

		for (ActivityObserver observer : mObservers) {
			observer.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the activity is torn down, pairing with the registration in onCreate.
		unregisterReceiver(mScreenReceiver);
		super.onDestroy();
	}

	@Override
	public void showDialog(String pTitle, String pMessage) {
		Message msg = new Message();
		// The value 1 marks a plain message dialog and 2 (below) marks an edit-box dialog, so the
		// handler can tell the two payload types apart.
		msg.what = 1;
		msg.obj = new EngineHandler.DialogMessage(pTitle, pMessage);
		mHandler.sendMessage(msg);
	}

	@Override
	public void showEditTextDialog(String pTitle, String pContent,
			int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = new EngineHandler.EditBoxMessage(pTitle, pContent, pInputMode,
				pInputFlag, pReturnType, pMaxLength);
		mHandler.sendMessage(msg);
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		// Hands pRunnable to the GL view's queue instead of running it on the caller's thread;
		// EngineHelper and EngineApplication make their native calls through this.
		mGLSurfaceView.queueEvent(pRunnable);
	}

	public void init() {
		mHandler = new EngineHandler(this);

		ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.setLayoutParams(framelayout_params);

		ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		EngineEditText edittext = new EngineEditText(this);
		edittext.setLayoutParams(edittext_layout_params);

		// The edit text is added first, so the GL view, added after it, is drawn on top in the
		// FrameLayout.
		mFrameLayout.addView(edittext);

		// Subclasses can override onCreateGLSurfaceView to supply their own view.
		mGLSurfaceView = onCreateGLSurfaceView();
		mFrameLayout.addView(mGLSurfaceView);

		// The GL view is given the edit text so that text input can run through it.
		mGLSurfaceView.setEngineEditText(edittext);

		setContentView(mFrameLayout);
		
		mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mFrameLayout.getWindowVisibleDisplayFrame(r);
						int screenHeight = mFrameLayout.getRootView().getHeight();
						// Root height minus the visible frame height gives the space the soft
						// keyboard covers. With a 1920 px root and a visible frame from 0 to 1100,
						// 820 is passed on, and EngineHelper keeps only the largest value it has
						// seen.
						int heightDifference = screenHeight - (r.bottom - r.top);
						Log.d("Keyboard Size", "size : " + heightDifference);
						
						EngineHelper.setKeyboardHeight(heightDifference);
					}
				});
	}

	public EngineGLSurfaceView onCreateGLSurfaceView() {
		return new EngineGLSurfaceView(this);
	}

	public void onCreateGame() {
	}

	/**
	 * Overlays view (a movie layout, for example) and hides the GL view. removeView undoes both
	 * and gives focus back to the GL view so that input returns to the game.
	 */
	public void switchView(View view) {
		mFrameLayout.addView(view);
		mGLSurfaceView.setVisibility(View.INVISIBLE);
	}

	public void removeView(View view) {
		mFrameLayout.removeView(view);
		mGLSurfaceView.setVisibility(View.VISIBLE);
		mGLSurfaceView.requestFocus();
	}

	/**
	 * Add and remove are synchronized on the activity, while the loops in onResume and onPause
	 * iterate the same list.
	 */
	public synchronized void addObserver(ActivityObserver observer) {
		mObservers.add(observer);
	}

	public synchronized void removeObserver(ActivityObserver observer) {
		mObservers.remove(observer);
	}

	public interface ActivityObserver {
		public void onResume();

		public void onPause();
	}

	/**
	 * Sends the user to the home screen, finishes the activity and then kills the process, so no
	 * code after this call runs.
	 */
	public static void Exit() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		mActivity.startActivity(intent);
		mActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void setKeepScreenOn(final boolean on) {
		// Posted to the UI thread because view flags must be changed there, so this can be called
		// from any thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.mGLSurfaceView.setKeepScreenOn(on);
			}
		});
	}

	public static EngineActivity getEngineActivity() {
		return mActivity;
	}

	/**
	 * Reads the total memory from /proc/meminfo, in megabytes, or -1 on failure.
	 */
	public static int getPhysicalMemory() {
		int physicalMemoryMb = -1;
		try {

			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = null;
			try {
				localBufferedReader = new BufferedReader(localFileReader, 8192);
				// The first line of /proc/meminfo looks like "MemTotal: 3882924 kB". fields[1] is
				// therefore the size in kB, and 3882924 / 1024 gives 3791 MB, rounded down.
				String[] fields = localBufferedReader.readLine().split("\\s+");
				physicalMemoryMb = Integer.valueOf(fields[1]).intValue() / 1024;
			} catch (Exception e) {
			} finally {
				if (localBufferedReader != null)
					localBufferedReader.close();
			}
		}

		catch (Exception e) {
		}

		return physicalMemoryMb;
	}
}
