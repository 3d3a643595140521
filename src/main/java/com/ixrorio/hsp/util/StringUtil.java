package com.ixrorio.hsp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * String helpers: URL encoding, request URLs with parameters, byte lengths of input text.
 */
public class StringUtil {
	public static String getUrlEncodedString(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** url, then "?" and the parameters URL-encoded as name=value joined by "&". */
	public static String makeRequestURLString(String url, Map<String, String> params) {
		StringBuilder builder = new StringBuilder(url);
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, String> param : params.entrySet()) {
			builder.append(separator).append(getUrlEncodedString(param.getKey())).append('=').append(getUrlEncodedString(param.getValue()));
			separator = '&';
		}
		return builder.toString();
	}

	/** The text's length in bytes as the platform counts it: 1 for each ASCII character, 2 for any other. */
	public static int getTextByteLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}
}
