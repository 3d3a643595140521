package com.ixrorio.hsp.cgp.model;

/**
 * The result the HSP server gave a promotion message: 0 for success; -1 until an answer is set.
 */
public class PromotionResultInfo {
	private int mResult = -1;

	public int getResult() {
		return mResult;
	}

	public void setResult(int result) {
		mResult = result;
	}

	@Override
	public String toString() {
		return "PromotionResultInfo[result=" + mResult + "]";
	}
}
