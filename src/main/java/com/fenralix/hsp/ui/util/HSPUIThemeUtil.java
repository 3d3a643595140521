package com.fenralix.hsp.ui.util;

import android.view.View;

import com.ixrorio.hsp.ui.view.HSPUiTheme;

/**
 * Parts of the profile screens a game's theme may hide: a theme item "false" hides the part, and
 * without the item the part shows.
 */
public class HSPUIThemeUtil {
	public static int visiblePushLayoutOfPrivacySetting() {
		return visibility("PRIVACY_SETTING_PUSH_LAYOUT_VISIBLE");
	}

	public static int visibleAccountLayoutOfPrivacySetting() {
		return visibility("PRIVACY_SETTING_ACCOUNT_LAYOUT_VISIBLE");
	}

	private static int visibility(String key) {
		return "false".equalsIgnoreCase(new HSPUiTheme().getUiThemeItem(key)) ? View.GONE : View.VISIBLE;
	}
}
