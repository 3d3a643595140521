/*
 * Turns a game's ranking list and a member's scores from the server into HSPRanking and HSPScore
 * objects. loadRankings sends the game number, wraps each RankingItem, and parses the answer's
 * representative period string into the enum. queryScores turns each HSPRankingKey into a
 * RankingKeyItem whose period is the enum constant's name, and maps each ScoreItem back to an
 * HSPScore. Periods travel as constant names in both directions.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPAnswerHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.RankingKeyItem;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankings;
import com.ixrorio.hsp.xdr.hsp13.request.ReqQueryScores;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankings;
import com.ixrorio.hsp.xdr.hsp13.response.AnsQueryScores;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;
import com.ixrorio.hsp.xdr.hsp13.response.ScoreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking of a game: the factor its players' scores are ranked by, and its name.
 */
public class HSPRanking {
	private final int mFactor;
	private final String mName;

	/** The time a ranking's scores are counted over. */
	public enum HSPRankingPeriod {
		/**
		 * name() in queryScores and valueOf in loadRankings use these names as wire strings, so
		 * renaming a constant changes the request and makes valueOf throw for the old name in an
		 * answer.
		 */
		HSP_RANKINGPERIOD_DAILY, HSP_RANKINGPERIOD_WEEKLY, HSP_RANKINGPERIOD_TOTAL
	}

	/** A ranking asked about: factor and period. */
	public static class HSPRankingKey {
		private final int mFactor;
		private final HSPRankingPeriod mPeriod;

		/**
		 * Nothing is checked here; a null period only fails later, at name() in queryScores.
		 */
		private HSPRankingKey(int factor, HSPRankingPeriod period) {
			mFactor = factor;
			mPeriod = period;
		}

		public static HSPRankingKey getRankingKey(int factor, HSPRankingPeriod period) {
			return new HSPRankingKey(factor, period);
		}
	}

	public interface HSPLoadRankingsCB {
		/** repFactor is the representative ranking's factor, -1 when the game has none. */
		void onRankingsLoad(List<HSPRanking> ranking, int repFactor, HSPRankingPeriod repPeriod, HSPResult result);
	}

	public interface HSPQueryScoresCB {
		void onScoresReceive(List<HSPScore> scoreList, HSPResult result);
	}

	private HSPRanking(RankingItem item) {
		mFactor = item.factor;
		mName = item.name;
	}

	public int getFactor() {
		return mFactor;
	}

	public String getName() {
		return mName;
	}

	public static void loadRankings(int gameNo, final HSPLoadRankingsCB callback) {
		ReqGetRankings request = new ReqGetRankings();
		MashupMessageUtil.makeHeader(request.header);
		request.gameNo = gameNo;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetRankings>(new AnsGetRankings()) {
			@Override
			protected void onAnswer(AnsGetRankings answer, HSPResult result) {
				List<HSPRanking> rankings = new ArrayList<HSPRanking>();
				for (RankingItem item : answer.rankingList) {
					rankings.add(new HSPRanking(item));
				}
				// Null when the game has no representative ranking (repFactor -1) or the call
				// failed; otherwise an answer of repFactor 3 and "HSP_RANKINGPERIOD_WEEKLY" yields
				// WEEKLY, and a string with no matching constant throws IllegalArgumentException.
				HSPRankingPeriod repPeriod = answer.repFactor == -1 || !result.isSuccess() ? null : HSPRankingPeriod.valueOf(answer.repPeriod);
				// repFactor is passed on as answered, even when the result is a failure.
				callback.onRankingsLoad(rankings, answer.repFactor, repPeriod, result);
			}
		});
	}

	/** The member's scores in the rankings asked, for those the member has a score in. */
	public static void queryScores(long memberNo, int gameNo, List<HSPRankingKey> rankingKeys, final HSPQueryScoresCB callback) {
		ReqQueryScores request = new ReqQueryScores();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = memberNo;
		request.gameNo = gameNo;
		for (HSPRankingKey key : rankingKeys) {
			RankingKeyItem item = new RankingKeyItem();
			item.factor = key.mFactor;
			// Sent as the constant's name, such as HSP_RANKINGPERIOD_DAILY.
			item.period = key.mPeriod.name();
			request.rankingKeyList.add(item);
		}
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsQueryScores>(new AnsQueryScores()) {
			@Override
			protected void onAnswer(AnsQueryScores answer, HSPResult result) {
				List<HSPScore> scores = new ArrayList<HSPScore>();
				for (ScoreItem item : answer.scoreList) {
					// ScoreItem carries no period, so a score keeps only its factor; keys that
					// share a factor with different periods cannot be told apart from the score
					// alone.
					scores.add(new HSPScore(item.factor, item.score, item.grade));
				}
				callback.onScoresReceive(scores, result);
			}
		});
	}
}
