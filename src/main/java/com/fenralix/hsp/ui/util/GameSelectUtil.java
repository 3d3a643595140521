package com.fenralix.hsp.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * A game picked from a list: started when installed, else its page in the app market opened.
 */
public class GameSelectUtil {
	public static void onSelectGame(HSPGame game) {
		Activity activity = ResourceUtil.getActivity();
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(game.getPackageName());
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getPackageName()));
		}
		activity.startActivity(intent);
	}
}
