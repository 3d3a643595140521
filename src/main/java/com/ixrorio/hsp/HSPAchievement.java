/*
 * Wraps the achievement items of a server answer and works out the totals that go with the list.
 * loadAchievements sends one request for a game and a member. Its handler builds the list, adds
 * every score to rawScore and the reached ones to achScore and achCount, then passes everything
 * with the result to the callback.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPAnswerHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchievements;
import com.ixrorio.hsp.xdr.hsp13.response.AchievementItem;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchievements;

import java.util.ArrayList;
import java.util.List;

/**
 * An achievement of a game: its score and whether a member reached it.
 */
public class HSPAchievement {
	private final String mName;
	private final int mScore;
	private final boolean mAchieved;

	public interface HSPLoadAchievementsCB {
		/**
		 * rawScore and rawAchCount are the score and count of all the game's achievements,
		 * achScore and achCount those of the ones the member reached.
		 */
		void onAchievementsLoad(List<HSPAchievement> achList, int rawScore, int rawAchCount, int achScore, int achCount, HSPResult result);
	}

	/**
	 * The constructor is private, so instances are made only from answer items in
	 * loadAchievements.
	 */
	private HSPAchievement(AchievementItem item) {
		mName = item.name;
		mScore = item.score;
		mAchieved = item.achieved;
	}

	public String getName() {
		return mName;
	}

	public int getScore() {
		return mScore;
	}

	public boolean isAchieved() {
		return mAchieved;
	}

	public static void loadAchievements(int gameNo, long memberNo, final HSPLoadAchievementsCB callback) {
		ReqGetAchievements request = new ReqGetAchievements();
		MashupMessageUtil.makeHeader(request.header);
		request.gameNo = gameNo;
		request.memberNo = memberNo;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetAchievements>(new AnsGetAchievements()) {
			@Override
			protected void onAnswer(AnsGetAchievements answer, HSPResult result) {
				List<HSPAchievement> achievements = new ArrayList<HSPAchievement>();
				// Example: scores 10, 20 and 30 with only the 20 reached give rawScore 60,
				// rawAchCount 3, achScore 20 and achCount 1.
				int rawScore = 0;
				int achScore = 0;
				int achCount = 0;
				for (AchievementItem item : answer.achievementList) {
					HSPAchievement achievement = new HSPAchievement(item);
					achievements.add(achievement);
					rawScore += achievement.mScore;
					if (achievement.mAchieved) {
						achScore += achievement.mScore;
						achCount++;
					}
				}
				// The result is passed on as it came and is not checked here.
				callback.onAchievementsLoad(achievements, rawScore, achievements.size(), achScore, achCount, result);
			}
		});
	}
}
