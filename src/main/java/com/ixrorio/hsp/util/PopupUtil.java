package com.ixrorio.hsp.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Popups over an HSP screen: a button opens its popup centred over a parent view, which is dimmed
 * by its "popup_background" view (added when the parent has none) while the popup shows. One popup
 * is current at a time.
 */
public class PopupUtil {
	private static final String BACKGROUND_TAG = "popup_background";

	/** Each parent and its popups in the order they were registered. */
	private static final Map<ViewGroup, List<PopupWindow>> sPopups = new LinkedHashMap<ViewGroup, List<PopupWindow>>();
	private static PopupWindow sCurrentView;

	public static void registerPopupWithBtn(final ViewGroup parent, View popupView, View button) {
		final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				getBackground(parent).setVisibility(View.GONE);
			}
		});
		if (!sPopups.containsKey(parent)) {
			sPopups.put(parent, new ArrayList<PopupWindow>());
		}
		sPopups.get(parent).add(popup);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(parent, popup);
			}
		});
	}

	public static PopupWindow getCurrentView() {
		return sCurrentView;
	}

	public static void closeCurrentView() {
		if (sCurrentView != null) {
			sCurrentView.dismiss();
			sCurrentView = null;
		}
	}

	/** Shows again a popup that was dismissed while another screen opened over its parent. */
	public static void showPopupOnCloseEvnt(ViewGroup parent, PopupWindow popup) {
		show(parent, popup);
	}

	/**
	 * After a rotation has put up the layout view in place of another, the current popup moves to
	 * the popup registered in the same place over the parent inside that layout.
	 */
	public static void rotateEvnt(View view) {
		if (sCurrentView == null || !sCurrentView.isShowing()) {
			return;
		}
		int index = -1;
		for (List<PopupWindow> popups : sPopups.values()) {
			if (popups.contains(sCurrentView)) {
				index = popups.indexOf(sCurrentView);
			}
		}
		for (Map.Entry<ViewGroup, List<PopupWindow>> entry : sPopups.entrySet()) {
			List<PopupWindow> popups = entry.getValue();
			if (isInside(entry.getKey(), view) && !popups.contains(sCurrentView) && index < popups.size()) {
				sCurrentView.dismiss();
				show(entry.getKey(), popups.get(index));
				return;
			}
		}
	}

	private static void show(ViewGroup parent, PopupWindow popup) {
		if (sCurrentView != null && sCurrentView != popup && sCurrentView.isShowing()) {
			sCurrentView.dismiss();
		}
		sCurrentView = popup;
		getBackground(parent).setVisibility(View.VISIBLE);
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	private static View getBackground(ViewGroup parent) {
		View background = parent.findViewWithTag(BACKGROUND_TAG);
		if (background == null) {
			background = new View(parent.getContext());
			background.setTag(BACKGROUND_TAG);
			background.setBackgroundColor(ResourceUtil.getColor("hsp_popup_background"));
			// Touches on the dimmed screen do not reach the buttons under it.
			background.setClickable(true);
			background.setVisibility(View.GONE);
			parent.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return background;
	}

	private static boolean isInside(View child, View root) {
		for (View view = child; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
			if (view == root) {
				return true;
			}
		}
		return false;
	}
}
