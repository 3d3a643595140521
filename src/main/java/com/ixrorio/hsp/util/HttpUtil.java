package com.ixrorio.hsp.util;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;

/**
 * HTTP calls over Apache HttpClient: the answer's status and its content as a string or bytes,
 * or null when no answer came. Plain http only (the launching zone's servers): HttpClient's TLS
 * socket factory cannot load beside the platform's own org.apache.http classes.
 */
public class HttpUtil {
	private static final String TAG = "HttpUtil";

	public enum ResponseType {
		STRING, BYTES
	}

	public static class HttpResult {
		private final int mStatusCode;
		private final Object mContent;

		HttpResult(int statusCode, Object content) {
			mStatusCode = statusCode;
			mContent = content;
		}

		public int getStatusCode() {
			return mStatusCode;
		}

		/** A String or byte[] as the ResponseType asked; null when the answer had no body. */
		public Object getContent() {
			return mContent;
		}
	}

	public static HttpResult queryRESTurl(HttpRequestBase request, ResponseType type) {
		BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(connections).build()) {
			HttpResponse response = client.execute(request);
			Object content = null;
			if (response.getEntity() != null) {
				content = type == ResponseType.STRING ? EntityUtils.toString(response.getEntity(), "UTF-8") : EntityUtils.toByteArray(response.getEntity());
			}
			return new HttpResult(response.getStatusLine().getStatusCode(), content);
		} catch (IOException e) {
			Log.e(TAG, request.getMethod() + " " + request.getURI(), e);
			return null;
		}
	}

	public static HttpResult queryRESTUrlWithGET(String url, List<NameValuePair> headers, ResponseType type) {
		HttpGet get = new HttpGet(url);
		if (headers != null) {
			for (NameValuePair header : headers) {
				get.addHeader(header.getName(), header.getValue());
			}
		}
		return queryRESTurl(get, type);
	}
}
