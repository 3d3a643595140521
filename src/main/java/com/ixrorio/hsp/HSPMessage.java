/*
 * Sends three kinds of request to the HSP server. Each is built by makeHeader plus the game number
 * and logged-in member number read from HSPCore, and is answered through an HSPAnswerHandler. The
 * two count queries pass the answer's count and the result straight to the caller.
 * setPushNotification has no callback: it stores the choice locally only when the server accepted
 * it, and logs a failure otherwise. Message listeners are kept in one static list for the whole
 * process.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPAnswerHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMessageCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewNoticeCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetPushNotification;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewMessageCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewNoticeCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetPushNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in member's messages and the game's notices on the HSP server: how many are unread,
 * listeners for messages that arrive, and whether the member gets push notifications.
 */
public class HSPMessage {
	private static final String TAG = "HSPMessage";
	/**
	 * Iteration works on a snapshot, so listeners can be added or removed while the list is being
	 * walked. Duplicates are kept: adding one listener twice registers it twice, and one remove
	 * takes out one copy.
	 */
	private static final List<HSPReceiveMessageListener> sReceiveListeners = new CopyOnWriteArrayList<HSPReceiveMessageListener>();

	public interface HSPReceiveMessageListener {
		void onMessageReceive(HSPMessage message);
	}

	public interface HSPQueryNewMessageCountCB {
		void onNewMessageCountReceive(int newMessageCount, HSPResult result);
	}

	public interface HSPQueryNewNoticeCountCB {
		void onNewNoticeCountReceive(int newNoticeCount, HSPResult result);
	}

	public static void addMessageReceiveListener(HSPReceiveMessageListener listener) {
		sReceiveListeners.add(listener);
	}

	public static void removeMessageReceiveListener(HSPReceiveMessageListener listener) {
		sReceiveListeners.remove(listener);
	}

	public static void queryNewMessageCount(final HSPQueryNewMessageCountCB callback) {
		ReqGetNewMessageCount request = new ReqGetNewMessageCount();
		MashupMessageUtil.makeHeader(request.header);
		// The member number is read when the call is made and is 0 when no member is logged in.
		// HSPCore.createInstance must have run first, or getInstance() returns null and this
		// throws.
		request.memberNo = HSPCore.getInstance().getMemberNo();
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetNewMessageCount>(new AnsGetNewMessageCount()) {
			@Override
			protected void onAnswer(AnsGetNewMessageCount answer, HSPResult result) {
				// The count is passed along with the result in every case, so the caller must
				// check the result before trusting the count.
				callback.onNewMessageCountReceive(answer.count, result);
			}
		});
	}

	public static void queryNewNoticeCount(final HSPQueryNewNoticeCountCB callback) {
		ReqGetNewNoticeCount request = new ReqGetNewNoticeCount();
		MashupMessageUtil.makeHeader(request.header);
		request.gameNo = HSPCore.getInstance().getGameNo();
		request.memberNo = HSPCore.getInstance().getMemberNo();
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetNewNoticeCount>(new AnsGetNewNoticeCount()) {
			@Override
			protected void onAnswer(AnsGetNewNoticeCount answer, HSPResult result) {
				callback.onNewNoticeCountReceive(answer.count, result);
			}
		});
	}

	/**
	 * Turns the member's push notifications of this game on or off on the server; once the server
	 * took it, the choice is kept as "usePush" in the game's preferences.
	 */
	public static void setPushNotification(final boolean allow) {
		ReqSetPushNotification request = new ReqSetPushNotification();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = HSPCore.getInstance().getMemberNo();
		request.gameNo = HSPCore.getInstance().getGameNo();
		request.allow = allow;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsSetPushNotification>(new AnsSetPushNotification()) {
			@Override
			protected void onAnswer(AnsSetPushNotification answer, HSPResult result) {
				if (result.isSuccess()) {
					// The value is written only after the server accepted the change, and commit()
					// writes it synchronously, so on this path the preference never records a
					// choice the server refused.
					PreferenceUtil.getPreferencesWithGameNo().edit().putBoolean("usePush", allow).commit();
				} else {
					// A failure is only logged. The caller hears nothing, and "usePush" keeps its
					// previous value.
					Log.e(TAG, "setPushNotification(" + allow + ") failed: " + result);
				}
			}
		});
	}
}
