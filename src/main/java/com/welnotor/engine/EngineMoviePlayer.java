/*
 * Plays a video from the app's raw resources over the game. Play builds a full-screen
 * StretchedVideoView on the UI thread, registers it as an activity observer and shows it in place
 * of the GL view. When playback completes or Stop is called, Finalize removes the view,
 * unregisters it and restores the GL view; completion also notifies native code on the GL thread.
 */
package com.welnotor.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.Locale;

public class EngineMoviePlayer {
	StretchedVideoView mVideoView;
	RelativeLayout mVideoViewLayout;

	public boolean IsPlayable() {
		AudioManager am = (AudioManager) EngineActivity.getEngineActivity()
				.getSystemService(Context.AUDIO_SERVICE);

		// Refuses while any music is playing on the device.
		if (am.isMusicActive()) {
			return false;
		}

		return true;
	}

	public boolean Play(final String filepath) {
		boolean result = false;
		final EngineActivity activity = EngineActivity.getEngineActivity();

		// Only the file's base name is used as the raw resource name, so "movies/Intro.MP4"
		// becomes "intro". The file name must contain a dot.
		String filename = filepath
				.substring(filepath.lastIndexOf('/') + 1);
		final String resname = filename.substring(0,
				filename.lastIndexOf('.')).toLowerCase(Locale.ROOT);

		// Returns false when no raw resource matches. True means the view was queued on the UI
		// thread, not that playback has started.
		if (activity.getResources().getIdentifier(resname, "raw",
				activity.getPackageName()) != 0) {
			final EngineMoviePlayer player = this;

			activity.runOnUiThread(new Runnable() {

				public void run() {
					mVideoView = new StretchedVideoView(activity, player);
					mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										public void onCompletion(MediaPlayer mp) {
											// Finalize runs before the native callback, so the GL
											// view is visible again by the time native code learns
											// the movie ended.
											Finalize();

											EngineActivity.getEngineActivity()
													.runOnGLThread(
															new Runnable() {

																public void run() {
																	nativeOnMovieCompleted(player);
																}
															});
										}
									});

					mVideoViewLayout = new RelativeLayout(activity);
					mVideoViewLayout.addView(mVideoView);

					mVideoView.setVideoPath("android.resource://"
							+ activity.getPackageName() + "/raw/"
							+ resname);
					mVideoView.requestFocus();
					mVideoView.start();

					// Registered so that the video restarts when the activity resumes.
					activity.addObserver(mVideoView);
					activity.switchView(mVideoViewLayout);
				}
			});

			result = true;
		}

		return result;
	}

	public void Stop() {
		EngineActivity.getEngineActivity().runOnUiThread(new Runnable() {

			public void run() {
				if (mVideoView != null) {
					mVideoView.stopPlayback();
				}

				Finalize();
			}
		});
	}

	private void Finalize() {
		EngineActivity.getEngineActivity().removeView(mVideoViewLayout);
		EngineActivity.getEngineActivity().removeObserver(mVideoView);

		// Cleared so that a later Play or Stop starts from an empty state.
		mVideoViewLayout = null;
		mVideoView = null;
	}

	public class StretchedVideoView extends VideoView implements EngineActivity.ActivityObserver {
		private EngineMoviePlayer mPlayer;

		public StretchedVideoView(Context context, EngineMoviePlayer player) {
			super(context);
			mPlayer = player;

			android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			setLayoutParams(layoutParams);
		}

		public StretchedVideoView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public StretchedVideoView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		public boolean onTouchEvent(MotionEvent pMotionEvent) {
			// Touches on the video go to the GL view, so the game still receives input during
			// playback.
			return EngineActivity.getEngineActivity().getEngineView().onTouchEvent(pMotionEvent);
		}

		/**
		 * Pausing needs no action here; onResume restarts playback.
		 */
		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
			start();
		}
	}

	private static native void nativeOnMovieCompleted(EngineMoviePlayer movie);
}
