package com.fenralix.hsp.ui.util;

/**
 * Ranking grades: the top percentage of the players a score stands in, 1 to 100.
 */
public class RankingUtil {
	private static final int MIN_GRADE = 1;
	private static final int MAX_GRADE = 100;

	/** Whether the grade is no percentage the screens can show (e.g. 0 for a member without a score). */
	public static boolean isOutOfRangeRankingGrade(int grade) {
		return grade < MIN_GRADE || grade > MAX_GRADE;
	}
}
