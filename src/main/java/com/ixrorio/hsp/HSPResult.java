/*
 * Immutable outcome of a call: domain, code and detail. Success depends only on the code being 0,
 * and the factories fill in a default detail.
 */
package com.ixrorio.hsp;

/**
 * The outcome of an HSP call: the domain that answered, a code (0 is success) and a message.
 */
public class HSPResult {
	public static final int HSP_ERR_SUCCESS = 0;

	private final String mDomain;
	private final int mCode;
	private final String mDetail;

	protected HSPResult(String domain, int code, String detail) {
		mDomain = domain;
		mCode = code;
		mDetail = detail;
	}

	public static HSPResult getResult(String domain, int code, String detail) {
		return new HSPResult(domain, code, detail);
	}

	public static HSPResult getResult(String domain, int code) {
		return new HSPResult(domain, code, "");
	}

	public static HSPResult getSuccessResult(String domain) {
		return new HSPResult(domain, HSP_ERR_SUCCESS, "Success");
	}

	/**
	 * The domain is not consulted, so any result with code 0 is a success, including one built
	 * through getResult with 0.
	 */
	public boolean isSuccess() {
		return mCode == HSP_ERR_SUCCESS;
	}

	public int getCode() {
		return mCode;
	}

	public String getDetail() {
		return mDetail;
	}

	@Override
	public String toString() {
		return "HSPResult[" + mDomain + ", " + mCode + ", " + mDetail + "]";
	}
}
