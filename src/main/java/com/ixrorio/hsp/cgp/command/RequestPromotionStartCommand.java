/*
 * Tells the server that a promotion started and blocks the calling thread until the answer arrives
 * or 88 seconds pass. run checks the request and calls requestMeshupStrtPmt, which builds a
 * ReqPromotionStart2 from the request's parameter map, sends it and waits on lock. The handler
 * stores the result in a shared PromotionResultInfo and notifies. A nonzero status is logged as a
 * duplicated start, not as an error.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPromotionStart2;

import java.util.Map;

public class RequestPromotionStartCommand extends CGPCommand {

	private final String TAG = "RequestPromotionStartCommand";

	/**
	 * Each command waits on its own lock. The handler's notify wakes the thread blocked in
	 * requestMeshupStrtPmt, and answered tells that a readable answer came before the wait ended.
	 */
	private final Object lock = new Object();
	private boolean answered = false;

	public RequestPromotionStartCommand(Object request, Object context, long transactionId) {
		super(request, context, transactionId);
	}

	@Override
	public void run() {
		try {
			if (!checkRequestInstance()) {
				return;
			}

			PromotionResultInfo startInfo = requestMeshupStrtPmt(mHttpRequest);

			if (startInfo == null) {
				Log.e(TAG, "No response from the CGP Server.");
			} else {
				int status = startInfo.getResult();
				Log.d(TAG, "Status : " + status);
				// Any nonzero status, for example 1, is handled the same way: logged at debug
				// level as a start that was already recorded.
				if (status != 0) {
					Log.d(TAG, "duplicated requestPromotionStart");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to request the messsage notifying promotion starts.", e);
		}
	}

	private PromotionResultInfo requestMeshupStrtPmt(HttpRequest promotionRequest) {
		final PromotionResultInfo strtInfo = new PromotionResultInfo();

		HSPResHandler resHandler = new HSPUiResHandler() {
			public void onReceive(Object contextData, HSPResult result, byte[] responseData) {
				synchronized (lock) {
					AnsPromotionStart2 ansMsg = new AnsPromotionStart2();
					// If load cannot read responseData, answered becomes false and the caller
					// returns null even though a result was set.
					answered = MashupMessageUtil.load(ansMsg, responseData);

					strtInfo.setResult(ansMsg.result);
					Log.d(TAG, "PromotionCompleteInfo: " + String.valueOf(strtInfo));
					lock.notify();
				}
			}
		};

		ReqPromotionStart2 reqMsg = new ReqPromotionStart2();
		MashupMessageUtil.makeHeader(reqMsg.header);

		Map<String, String> paramMap = promotionRequest.parameterMap;

		reqMsg.memberNo = Long.valueOf(paramMap.get("memberNo"));
		// gameNo is parsed from the request parameters here; a missing or non-numeric value throws
		// NumberFormatException, which run catches and logs.
		reqMsg.gameNo = Integer.valueOf(paramMap.get("gameNo"));
		reqMsg.promotionId = Integer.valueOf(paramMap.get("promotionId"));
		reqMsg.deviceId = DeviceInfoUtil.getEncryptMacAddress(ResourceUtil.getContext(), true);

		synchronized (lock) {
			// The request goes out while lock is held, so the handler blocks until wait releases
			// it and its notify cannot come before the wait.
			MashupMessageUtil.request(reqMsg, resHandler);

			try {
				// The wait is bounded at 88 seconds. After a timeout or interrupt, or an answer
				// that cannot be read, nothing was answered and null is returned.
				lock.wait(88000L);
			} catch (InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}

			return answered ? strtInfo : null;
		}
	}
}
