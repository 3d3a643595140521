package com.ixrorio.hsp.cgp.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A CGP command's request: its parameters by name.
 */
public class HttpRequest {
	public final Map<String, String> parameterMap = new HashMap<String, String>();
}
