package com.ixrorio.hsp;

/**
 * A member's score and place in a ranking.
 */
public class HSPScore {
	private final int mFactor;
	private final long mScore;
	private final int mGrade;

	HSPScore(int factor, long score, int grade) {
		mFactor = factor;
		mScore = score;
		mGrade = grade;
	}

	/** The factor of the ranking the score is in. */
	public int getFactor() {
		return mFactor;
	}

	public long getScore() {
		return mScore;
	}

	/** The top percentage of the ranking's players the member's score stands in. */
	public int getGrade() {
		return mGrade;
	}
}
