/*
 * Stand-in for the APK expansion zip library (not served by any registry): finds the main and
 * patch expansion files of the app in the shared storage's Android/obb folder.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
			throws IOException {
		String pkg = ctx.getPackageName();
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg);
		File main = new File(dir, "main." + mainVersion + "." + pkg + ".obb");
		File patch = new File(dir, "patch." + patchVersion + "." + pkg + ".obb");
		if (!main.isFile() && !patch.isFile()) {
			return null;
		}
		ZipResourceFile zip = new ZipResourceFile();
		// The patch is added last so that its entries win over the main file's.
		for (File f : new File[] { main, patch }) {
			if (f.isFile()) {
				zip.addPatchFile(f);
			}
		}
		return zip;
	}
}
