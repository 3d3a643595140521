package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.MessageHeader;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;

import XDR.XDRException;

/**
 * Sends HSP messages to the mashup server the launching zone names: the request, encoded, is
 * POSTed there and the answer's bytes come back. A transport failure is MASHUP 4097; an answer
 * with a non-zero header status is a MASHUP result with that status.
 */
public class MashupMessageUtil {
	private static final String TAG = "MashupMessageUtil";
	private static final String DOMAIN = "MASHUP";

	/** Fills a request's header: no status, and the ticket of the logged-in member. */
	public static void makeHeader(MessageHeader header) {
		HSPCore core = HSPCore.getInstance();
		header.status = 0;
		header.ticket = core == null || core.getTicket() == null ? "" : core.getTicket();
	}

	/** Sends the request on the thread pool; the handler gets the result and the answer's bytes. */
	public static void request(final HSPMessage request, final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				byte[][] answer = new byte[1][];
				HSPResult result = post(request, answer);
				HandlerDelegator.delegateEventHolder(handler, null, result, answer[0]);
			}
		});
	}

	/**
	 * Sends the request and reads the answer into answer, blocking; the result tells the
	 * transport's failure or the answer's status.
	 */
	public static HSPResult request(HSPMessage request, HSPMessage answer) {
		byte[][] data = new byte[1][];
		HSPResult result = post(request, data);
		if (!result.isSuccess()) {
			return result;
		}
		if (!load(answer, data[0])) {
			return HSPResult.getResult(DOMAIN, 4097, "unreadable answer");
		}
		if (answer.header.status != 0) {
			return HSPResult.getResult(DOMAIN, answer.header.status);
		}
		return result;
	}

	/** Decodes an answer's bytes into message; false, logged, when they do not hold it. */
	public static boolean load(HSPMessage message, byte[] data) {
		try {
			message.Load(data, 0);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "load " + message.getClass().getSimpleName(), e);
		} catch (XDRException e) {
			Log.e(TAG, "load " + message.getClass().getSimpleName(), e);
		}
		return false;
	}

	private static HSPResult post(HSPMessage request, byte[][] answer) {
		String url = LncInfoManager.getServerUrl("mashup");
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new ByteArrayEntity(request.Save(), ContentType.APPLICATION_OCTET_STREAM));
			HttpUtil.HttpResult result = HttpUtil.queryRESTurl(post, HttpUtil.ResponseType.BYTES);
			if (result != null && result.getStatusCode() == 200) {
				answer[0] = (byte[]) result.getContent();
				return HSPResult.getSuccessResult(DOMAIN);
			}
			Log.e(TAG, request.getClass().getSimpleName() + " to " + url + ": " + (result == null ? "no answer" : "HTTP " + result.getStatusCode()));
		} catch (IOException e) {
			Log.e(TAG, request.getClass().getSimpleName(), e);
		}
		return HSPResult.getResult(DOMAIN, 4097, "no answer from the HSP server");
	}
}
