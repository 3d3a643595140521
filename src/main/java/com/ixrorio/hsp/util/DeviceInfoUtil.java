package com.ixrorio.hsp.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * What the SDK tells the server about the device.
 */
public class DeviceInfoUtil {
	/** The device's Wi-Fi MAC address ("" when there is none), as a SHA-1 hex digest when encrypted is true. */
	public static String getEncryptMacAddress(Context context, boolean encrypted) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String address = info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		if (!encrypted) {
			return address;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(address.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
