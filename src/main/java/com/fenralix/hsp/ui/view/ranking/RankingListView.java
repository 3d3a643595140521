/*
 * Loads the game's rankings, then, in a second request, the member's scores in each of them for
 * one period. It lists every ranking with whatever score and grade came back. The progress dialog
 * opens in the constructor and closes when either request fails or when the score request answers.
 * Scores are matched to rankings by factor, so a ranking without a score still gets a row, with a
 * blank score and the no-ranking text.
 */
package com.fenralix.hsp.ui.view.ranking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.fenralix.hsp.ui.util.RankingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rankings of the game (uri parameter gameNo): one row each with its name and the score and
 * grade of the member (memberNo), counted over the representative ranking's period (the total
 * when the game has none).
 */
public class RankingListView extends ContentViewContainer {
	private final ListView mListView;
	private final int mGameNo;
	private final long mMemberNo;

	public RankingListView(HSPUiUri uri) {
		super(uri);
		mListView = (ListView) ResourceUtil.getLayout("hsp_toast_new_ranking_list_layout");
		// Both numbers are parsed before any request, because loadRankings and loadScores both use
		// them, and a bad value throws here.
		mGameNo = Integer.parseInt(uri.getParameter("gameNo"));
		mMemberNo = Long.parseLong(uri.getParameter("memberNo"));
		setView(mListView);
		DialogManager.showProgressDialog();
		HSPRanking.loadRankings(mGameNo, new HSPRanking.HSPLoadRankingsCB() {
			public void onRankingsLoad(List<HSPRanking> ranking, int repFactor, HSPRanking.HSPRankingPeriod repPeriod, HSPResult result) {
				if (result.isSuccess()) {
					// The dialog is left open on success because loadScores closes it after the
					// second request.
					loadScores(ranking, repPeriod == null ? HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL : repPeriod);
				} else {
					DialogManager.closeProgressDialog();
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
	}

	private void loadScores(final List<HSPRanking> rankings, HSPRanking.HSPRankingPeriod period) {
		// Builds one key per ranking, in the rankings' order, each pairing the ranking's factor
		// with the same period.
		List<HSPRanking.HSPRankingKey> keys = new ArrayList<HSPRanking.HSPRankingKey>();
		for (HSPRanking ranking : rankings) {
			keys.add(HSPRanking.HSPRankingKey.getRankingKey(ranking.getFactor(), period));
		}
		HSPRanking.queryScores(mMemberNo, mGameNo, keys, new HSPRanking.HSPQueryScoresCB() {
			public void onScoresReceive(List<HSPScore> scoreList, HSPResult result) {
				DialogManager.closeProgressDialog();
				if (result.isSuccess()) {
					// Only the rankings the member has a score in have one here.
					Map<Integer, HSPScore> scores = new HashMap<Integer, HSPScore>();
					for (HSPScore score : scoreList) {
						// If two scores share a factor, the later one replaces the earlier in the
						// map.
						scores.put(score.getFactor(), score);
					}
					// The adapter gets every ranking, not just the ones with scores, so the row
					// count equals the rankings count.
					mListView.setAdapter(new RankingAdapter(rankings, scores));
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
	}

	private static class RankingAdapter extends ArrayAdapter<HSPRanking> {
		private final Map<Integer, HSPScore> mScores;

		RankingAdapter(List<HSPRanking> rankings, Map<Integer, HSPScore> scores) {
			// Resource id 0 is passed because getView inflates each row itself.
			super(ResourceUtil.getContext(), 0, rankings);
			mScores = scores;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A reused row still holds another ranking's texts, so all three are set again below.
			View row = convertView != null ? convertView : ResourceUtil.getLayout("hsp_toast_new_ranking_list_row");
			HSPRanking ranking = getItem(position);
			// A ranking with no score gives null, which blanks the score and shows the no-ranking
			// text. A grade outside 1 to 100, such as 0, shows the same text.
			HSPScore score = mScores.get(ranking.getFactor());
			((TextView) row.findViewWithTag("hsp.ranking.list.row.title")).setText(ranking.getName());
			((TextView) row.findViewWithTag("hsp.ranking.list.row.score")).setText(score == null ? "" : Long.toString(score.getScore()));
			((TextView) row.findViewWithTag("hsp.ranking.list.row.grade")).setText(score == null || RankingUtil.isOutOfRangeRankingGrade(score.getGrade())
					? ResourceUtil.getString("hsp.toast.new.ranking.noranking") : ResourceUtil.getString("hsp.toast.new.ranking.grade", score.getGrade()));
			return row;
		}
	}
}
