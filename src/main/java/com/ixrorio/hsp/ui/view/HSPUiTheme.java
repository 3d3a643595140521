package com.ixrorio.hsp.ui.view;

import android.widget.ImageView;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.Locale;

/**
 * The game's look of the HSP screens: each theme item is the app's string resource named
 * "hsp_theme_" and the item's key in lower case; an item without one is not set.
 */
public class HSPUiTheme {
	public String getUiThemeItem(String key) {
		int id = ResourceUtil.getResourceId("hsp_theme_" + key.toLowerCase(Locale.US), "string");
		return id == 0 ? null : ResourceUtil.getContext().getString(id);
	}

	/** The scale type a theme names ("fitXY", "CENTER_CROP", ...), null for an unknown name. */
	public static ImageView.ScaleType getScaleType(String name) {
		for (ImageView.ScaleType scaleType : ImageView.ScaleType.values()) {
			if (scaleType.name().replace("_", "").equalsIgnoreCase(name.replace("_", ""))) {
				return scaleType;
			}
		}
		return null;
	}
}
