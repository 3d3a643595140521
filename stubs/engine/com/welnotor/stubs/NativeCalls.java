/*
 * Stand-in for the native game library "magickingdom" (the C++ engine is not rebuilt): every call
 * the Java side makes into native code is appended here, as "method(arg, ...)", by the shadows in
 * this folder; config lookups answer from stubs/engine/config.properties.
 */
package com.welnotor.stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public final class NativeCalls {
	private static final List<String> sCalls = new ArrayList<String>();
	private static Properties sConfig;

	public static void record(String method, Object... args) {
		StringBuilder sb = new StringBuilder(method).append('(');
		for (int i = 0; i < args.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(text(args[i]));
		}
		synchronized (sCalls) {
			sCalls.add(sb.append(')').toString());
			sCalls.notifyAll();
		}
	}

	private static String text(Object o) {
		if (o instanceof byte[]) return new String((byte[]) o, StandardCharsets.UTF_8);
		if (o instanceof int[]) return Arrays.toString((int[]) o);
		if (o instanceof float[]) return Arrays.toString((float[]) o);
		if (o instanceof Object[]) return Arrays.deepToString((Object[]) o);
		return String.valueOf(o);
	}

	public static List<String> all() {
		synchronized (sCalls) {
			return new ArrayList<String>(sCalls);
		}
	}

	public static void clear() {
		synchronized (sCalls) {
			sCalls.clear();
		}
	}

	/** The first recorded call starting with prefix, waiting up to five seconds for it (calls
	 * made on the GL thread arrive later); null if none came. */
	public static String await(String prefix) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		synchronized (sCalls) {
			while (true) {
				for (String call : sCalls) {
					if (call.startsWith(prefix)) return call;
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) return null;
				sCalls.wait(left);
			}
		}
	}

	public static synchronized Properties config() {
		if (sConfig == null) {
			sConfig = new Properties();
			try (FileInputStream in = new FileInputStream("stubs/engine/config.properties")) {
				sConfig.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return sConfig;
	}

	public static String configString(String key) {
		return config().getProperty(key, "");
	}

	public static int configInt(String key) {
		String v = config().getProperty(key);
		return v == null ? 0 : Integer.parseInt(v.trim());
	}

	/** The value for the device's language ("key.ko"), else the plain key's. */
	public static String configLocalizedString(String key) {
		return config().getProperty(key + "." + Locale.getDefault().getLanguage(), configString(key));
	}
}
