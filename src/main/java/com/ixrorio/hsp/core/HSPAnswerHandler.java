package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.xdr.hsp13.HSPMessage;

/**
 * An HSPUiResHandler that reads the answer into the given message: onAnswer gets it with the
 * result, which is the transport's failure, MASHUP 4097 for an unreadable answer, or a MASHUP
 * result with the answer's status when that is not 0.
 */
public abstract class HSPAnswerHandler<T extends HSPMessage> extends HSPUiResHandler {
	private final T mAnswer;

	public HSPAnswerHandler(T answer) {
		mAnswer = answer;
	}

	@Override
	public final void onReceive(Object context, HSPResult result, byte[] data) {
		if (result.isSuccess()) {
			if (!MashupMessageUtil.load(mAnswer, data)) {
				result = HSPResult.getResult("MASHUP", 4097, "unreadable answer");
			} else if (mAnswer.header.status != 0) {
				result = HSPResult.getResult("MASHUP", mAnswer.header.status);
			}
		}
		onAnswer(mAnswer, result);
	}

	protected abstract void onAnswer(T answer, HSPResult result);
}
