package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.util.Log;

/**
 * The app's resources by name, for the HSP SDK, which has no R of the app. A name may be written
 * with dots ("hsp.common.alert.title"): they stand for the underscores of the resource name.
 */
public class ResourceUtil {
	private static final String TAG = "ResourceUtil";

	public static Activity getActivity() {
		return HSPCore.getInstance().getGameActivity();
	}

	public static Context getContext() {
		return getActivity().getApplicationContext();
	}

	/** The id of the named resource of the type ("layout", "string", ...), 0 when there is none. */
	public static int getResourceId(String name, String type) {
		Context context = getContext();
		int id = context.getResources().getIdentifier(name.replace('.', '_'), type, context.getPackageName());
		if (id == 0) {
			Log.d(TAG, "no " + type + " named " + name);
		}
		return id;
	}

	/** The named layout, inflated for the game activity. */
	public static View getLayout(String name) {
		return getActivity().getLayoutInflater().inflate(require(name, "layout"), null);
	}

	public static String getString(String name, Object... formatArgs) {
		int id = require(name, "string");
		return formatArgs.length == 0 ? getContext().getString(id) : getContext().getString(id, formatArgs);
	}

	/** The named drawable, null when there is none. */
	public static Drawable getDrawable(String name) {
		int id = getResourceId(name, "drawable");
		return id == 0 ? null : getActivity().getResources().getDrawable(id);
	}

	public static int getColor(String name) {
		return getContext().getResources().getColor(require(name, "color"));
	}

	private static int require(String name, String type) {
		int id = getResourceId(name, type);
		if (id == 0) {
			throw new Resources.NotFoundException(type + " " + name);
		}
		return id;
	}
}
