package com.ixrorio.hsp.ui;

import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens HSP screens over the game: each screen's frame is added, full size, to the game
 * activity's content, the newest on top. Calls from any thread run on the UI thread.
 */
public class HSPUiLauncher {
	private static final String TAG = "HSPUiLauncher";
	private static final HSPUiLauncher sInstance = new HSPUiLauncher();

	/** The open screens, the top one last. */
	private final List<ContentViewContainer> mViews = new ArrayList<ContentViewContainer>();

	public static HSPUiLauncher getInstance() {
		return sInstance;
	}

	/**
	 * Opens the uri's view class with the uri. A uri with no view class in the project opens
	 * nothing: it is logged and its close is told at once, so a caller waiting for it goes on.
	 * The parameter "_closecurrentview" = "true" closes the current screen as this one opens.
	 */
	public void launch(final HSPUiUri uri) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ContentViewContainer view = create(uri);
				if (view == null) {
					ViewEventManager.notifyCloseView(uri);
					return;
				}
				if (!mViews.isEmpty()) {
					ContentViewContainer current = mViews.get(mViews.size() - 1);
					if ("true".equals(uri.getParameter("_closecurrentview"))) {
						remove(current, false);
						ViewEventManager.notifyCloseView(current.getUri());
					} else {
						current.onPause();
					}
				}
				ViewGroup content = (ViewGroup) HSPCore.getInstance().getGameActivity().findViewById(android.R.id.content);
				content.addView(view.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mViews.add(view);
				Log.d(TAG, "launch " + uri);
				view.onCreate();
				view.onResume();
			}
		});
	}

	public void closeCurrentView() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mViews.isEmpty()) {
					ContentViewContainer current = mViews.get(mViews.size() - 1);
					remove(current, true);
					notifyClosed(current);
				}
			}
		});
	}

	void closeView(final ContentViewContainer view) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mViews.contains(view)) {
					remove(view, true);
					notifyClosed(view);
				}
			}
		});
	}

	/** Closes every screen, the top one first, and tells the close with a null uri. */
	public void closeAllView() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				while (!mViews.isEmpty()) {
					remove(mViews.get(mViews.size() - 1), false);
				}
				ViewEventManager.notifyCloseView(null);
			}
		});
	}

	/** Tells the screen's close, then a null close when it was the last screen. */
	private void notifyClosed(ContentViewContainer view) {
		ViewEventManager.notifyCloseView(view.getUri());
		if (mViews.isEmpty()) {
			ViewEventManager.notifyCloseView(null);
		}
	}

	private ContentViewContainer create(HSPUiUri uri) {
		if (uri.getClassName() == null) {
			Log.w(TAG, "no view for " + uri.getAction() + ", not opened");
			return null;
		}
		try {
			return (ContentViewContainer) Class.forName(uri.getClassName()).getConstructor(HSPUiUri.class).newInstance(uri);
		} catch (ClassNotFoundException e) {
			Log.w(TAG, "view " + uri.getClassName() + " of " + uri.getAction() + " is not in the build, not opened");
			return null;
		} catch (InvocationTargetException e) {
			throw new RuntimeException("cannot open " + uri, e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot open " + uri, e);
		}
	}

	/** Takes the screen off; when it was on top and resumeNext is set, the one below resumes. */
	private void remove(ContentViewContainer view, boolean resumeNext) {
		boolean top = mViews.indexOf(view) == mViews.size() - 1;
		if (top) {
			view.onPause();
		}
		view.onClose();
		mViews.remove(view);
		View root = view.getRootView();
		if (root.getParent() != null) {
			((ViewGroup) root.getParent()).removeView(root);
		}
		Log.d(TAG, "closed " + view.getUri());
		if (resumeNext && top && !mViews.isEmpty()) {
			ContentViewContainer next = mViews.get(mViews.size() - 1);
			next.setReturnViewAction(view.getUri().getAction());
			next.onResume();
		}
	}
}
