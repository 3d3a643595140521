package com.ixrorio.hsp.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when an HSP screen closes: with its uri, then with null when no screen is left
 * open; closing all screens tells null alone.
 * A listener may remove itself while it is told.
 */
public class ViewEventManager {
	public interface CloseViewEventListener {
		void onCloseView(HSPUiUri uiUri);
	}

	private static final List<CloseViewEventListener> sListeners = new CopyOnWriteArrayList<CloseViewEventListener>();

	public static void addCloseViewEventListener(CloseViewEventListener listener) {
		sListeners.add(listener);
	}

	public static void removeCloseViewEventListener(CloseViewEventListener listener) {
		sListeners.remove(listener);
	}

	static void notifyCloseView(HSPUiUri uiUri) {
		for (CloseViewEventListener listener : sListeners) {
			listener.onCloseView(uiUri);
		}
	}
}
