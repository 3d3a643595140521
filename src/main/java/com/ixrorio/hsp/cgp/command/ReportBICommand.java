/*
 * Reports a promotion BI event to the server and blocks the calling thread until the answer
 * arrives or 88 seconds pass. run checks the request, then reqMeshupReportPmt builds a
 * ReqReportPromotionScalableBI from the request's parameter map, sends it through
 * MashupMessageUtil and waits on lock. The response handler fills a shared PromotionResultInfo,
 * sets answered and notifies the waiting thread. run only logs the outcome: null means no usable
 * answer, and result 0 means success.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.model.PromotionResultInfo;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionScalableBI;
import com.ixrorio.hsp.xdr.hsp13.response.AnsReportPromotionScalableBI;

import java.util.Map;

public class ReportBICommand extends CGPCommand {

	private final String TAG = "ReportBICommand";

	/**
	 * Each command waits on its own lock. The handler's notify wakes the thread blocked in
	 * reqMeshupReportPmt, and answered tells that a readable answer came before the wait ended.
	 */
	private final Object lock = new Object();
	private boolean answered = false;

	public ReportBICommand(Object request, Object context, long transactionId) {
		super(request, context, transactionId);
	}

	@Override
	public void run() {
		try {
			if (!checkRequestInstance()) {
				return;
			}

			// Blocks this thread for up to 88 seconds; a missing or non-numeric memberNo or
			// promotionId makes the number conversion throw NumberFormatException, which the catch
			// below logs.
			PromotionResultInfo reportInfo = reqMeshupReportPmt(mHttpRequest);

			if (reportInfo == null) {
				Log.e(TAG, "No response from the CGP Server.");
			} else {
				int status = reportInfo.getResult();
				if (status == 0) {
					Log.d(TAG, "reportBI success");
				} else {
					Log.e(TAG, "reportBI error - Status : " + status);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to request the messsage notifying reportBI.", e);
		}
	}

	private PromotionResultInfo reqMeshupReportPmt(HttpRequest promotionRequest) {
		final PromotionResultInfo reportInfo = new PromotionResultInfo();

		HSPResHandler resHandler = new HSPUiResHandler() {
			public void onReceive(Object contextData, HSPResult result, byte[] responseData) {
				synchronized (lock) {
					AnsReportPromotionScalableBI ansMsg = new AnsReportPromotionScalableBI();
					// answered records whether load could read the bytes; the result is copied
					// even when it could not, but the waiting side then returns null instead of
					// reportInfo.
					answered = MashupMessageUtil.load(ansMsg, responseData);

					reportInfo.setResult(ansMsg.result);
					Log.d(TAG, "PromotionReportInfo: " + String.valueOf(reportInfo));
					lock.notify();
				}
			}
		};

		ReqReportPromotionScalableBI reqMsg = new ReqReportPromotionScalableBI();
		MashupMessageUtil.makeHeader(reqMsg.header);

		Map<String, String> paramMap = promotionRequest.parameterMap;

		reqMsg.version = HSPVersion.getHSPVersion();
		// gameNo comes from HSPCore, not from the request; only memberNo, promotionId, optionType
		// and alreadyInstalled are read from the parameter map.
		reqMsg.memberNo = Long.valueOf(paramMap.get("memberNo"));
		reqMsg.promotionId = Integer.valueOf(paramMap.get("promotionId"));
		reqMsg.deviceId = DeviceInfoUtil.getEncryptMacAddress(ResourceUtil.getContext(), true);
		reqMsg.gameNo = HSPCore.getInstance().getGameNo();
		reqMsg.param.put("optionType", paramMap.get("optionType"));
		reqMsg.param.put("alreadyInstalled", paramMap.get("alreadyInstalled"));

		synchronized (lock) {
			// Sending while lock is held means the handler's synchronized block cannot run until
			// wait releases the lock, so its notify cannot fire before this thread starts waiting.
			MashupMessageUtil.request(reqMsg, resHandler);

			try {
				// Waits at most 88 seconds. After a timeout or interrupt, or an answer that cannot
				// be read, nothing was answered and null is returned.
				lock.wait(88000L);
			} catch (InterruptedException e) {
				Log.e(TAG, "requestCGPServer exception : ", e);
			}

			return answered ? reportInfo : null;
		}

	}
}
