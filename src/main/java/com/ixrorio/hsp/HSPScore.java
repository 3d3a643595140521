package com.ixrorio.hsp;

/**
 * A member's place in a ranking.
 */
public class HSPScore {
	private final int mGrade;

	HSPScore(int grade) {
		mGrade = grade;
	}

	/** The top percentage of the ranking's players the member's score stands in. */
	public int getGrade() {
		return mGrade;
	}
}
