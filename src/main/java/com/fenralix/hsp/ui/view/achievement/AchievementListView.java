/*
 * Shows a list screen and a progress dialog, then asks HSPAchievement for the achievements of the
 * game and member named in the uri. When the answer comes, the dialog closes. On success an
 * adapter binds each achievement to a reused or newly inflated row. On failure an error alert is
 * shown, and the list stays empty. The totals the callback also receives are not used here.
 */
package com.fenralix.hsp.ui.view.achievement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;

import java.util.List;

/**
 * The achievements of the game (uri parameter gameNo) for the member (memberNo): one row each
 * with its name, its score and whether the member has it.
 */
public class AchievementListView extends ContentViewContainer {
	private final ListView mListView;

	public AchievementListView(HSPUiUri uri) {
		super(uri);
		// The layout itself is the ListView, so it is cast directly and becomes the screen's view
		// before any data arrives.
		mListView = (ListView) ResourceUtil.getLayout("hsp_toast_new_achievement_list");
		setView(mListView);
		DialogManager.showProgressDialog();
		// Both parameters are parsed without checks, so a missing or non-numeric gameNo or
		// memberNo throws before the request is sent.
		HSPAchievement.loadAchievements(Integer.parseInt(uri.getParameter("gameNo")), Long.parseLong(uri.getParameter("memberNo")),
				new HSPAchievement.HSPLoadAchievementsCB() {
			public void onAchievementsLoad(List<HSPAchievement> achList, int rawScore, int rawAchCount, int achScore, int achCount, HSPResult result) {
				DialogManager.closeProgressDialog();
				if (result.isSuccess()) {
					mListView.setAdapter(new AchievementAdapter(achList));
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
	}

	private static class AchievementAdapter extends ArrayAdapter<HSPAchievement> {
		AchievementAdapter(List<HSPAchievement> achievements) {
			// Resource id 0 is passed because getView builds every row itself and never relies on
			// ArrayAdapter's default inflation.
			super(ResourceUtil.getContext(), 0, achievements);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row handed back for reuse still shows the previous achievement, so all three text
			// views are set on each call.
			View row = convertView != null ? convertView : ResourceUtil.getLayout("hsp_toast_new_achievement_list_record");
			HSPAchievement achievement = getItem(position);
			((TextView) row.findViewWithTag("hsp.achievement.record.name")).setText(achievement.getName());
			((TextView) row.findViewWithTag("hsp.achievement.record.score")).setText(ResourceUtil.getString("hsp.toast.new.achievement.achievement.score", achievement.getScore()));
			((TextView) row.findViewWithTag("hsp.achievement.record.achieved")).setText(ResourceUtil.getString(achievement.isAchieved() ? "hsp.toast.new.achievement.achieved" : "hsp.toast.new.achievement.notachieved"));
			return row;
		}
	}
}
