/*
 * Builds a member profile screen from the "hsp_toast_new_profile_myprofile" layout, taking the
 * member number from the URI's "memberNo" parameter and falling back to the signed-in member.
 * showView starts two independent asynchronous chains. The first loads the signed-in member's own
 * profile into the header: photo, nickname, achievements and representative ranking. The second
 * queries the member's current game, then loads their profile, then their recently played games,
 * which feed the inner GameListAdapter. mOnlineMap is shared state: the current-game query fills
 * it before the adapter that reads it is created.
 */
package com.fenralix.hsp.ui.view.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.fenralix.hsp.ui.util.DateStringUtil;
import com.fenralix.hsp.ui.util.GameData;
import com.fenralix.hsp.ui.util.GameDataUtil;
import com.fenralix.hsp.ui.util.GameSelectUtil;
import com.fenralix.hsp.ui.util.RankingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProfileView extends ContentViewContainer {
	private static final String TAG = "MyProfileView";
	
	/**
	 * Upper bound on recently played entries shown. The list's height is sized from the final
	 * entry count at 95 dp per row.
	 */
	private static final int RECENT_PLAYED_GAME_LIST_COUNT = 200;

	private final ViewGroup mMainView;

	private ArrayAdapter<GameData> mRecentPlayedGameListAdapter;

	private final ListView mRecentPlayedGameListView;

	private ScrollView mScrollView;
	
	private long mMemberNo;
	
	/**
	 * Maps a member number to the game number returned by queryCurrentGameNos. getView treats a
	 * value above zero as "online". The map stays empty if that query fails or returns nothing.
	 */
	private Map<Long, Integer> mOnlineMap = new HashMap<Long, Integer>();

	/**
	 * True unless the URI carries a parseable memberNo that differs from HSPCore's member number.
	 * It decides which game number the adapter marks as "playing".
	 */
	private boolean mIsMyProfile;
	/**
	 * The member number resolves to HSPCore's own member number when the parameter is absent or
	 * unparseable. For example, "abc" throws NumberFormatException, is logged, and falls back to
	 * the own number with mIsMyProfile left true.
	 */
	public MyProfileView(HSPUiUri uri) {
		super(uri);
		mMainView = (ViewGroup) ResourceUtil.getLayout("hsp_toast_new_profile_myprofile");
		String memberNoString = uri.getParameter("memberNo");
		mIsMyProfile = true;
		if (memberNoString != null) {
			try {
				mMemberNo = Long.parseLong(memberNoString);
				if (mMemberNo != HSPCore.getInstance().getMemberNo()) {
					mIsMyProfile = false;
				}
			} catch (NumberFormatException e) {
				Log.e(TAG, e.toString(), e);
				mMemberNo = HSPCore.getInstance().getMemberNo();
			}
		}
		else {
			mMemberNo = HSPCore.getInstance().getMemberNo();
		}
		// Both views are looked up by tag inside the inflated layout. showGameList and showView
		// rely on them being present.
		mRecentPlayedGameListView = (ListView) mMainView.findViewWithTag("hsp.profile.myprofile.recentplayedgame.list");
		mScrollView = (ScrollView) mMainView.findViewWithTag("hsp.profile.myprofile.scroll");
		setView(mMainView);
		showView();
	}
	
	/**
	 * Empties the adapter's items if the game list was ever loaded. The adapter is only created on
	 * the first successful list callback, so it can still be null here.
	 */
	@Override
	protected void onClose() {
		super.onPause();
		if(mRecentPlayedGameListAdapter != null)
		{
			mRecentPlayedGameListAdapter.clear();
		}
	}
	/**
	 * The detail button always opens "profile.myprofile.detail", whoever's profile is shown. The
	 * progress dialog opened here is closed by whichever callback finishes the game-list chain.
	 */
	private void showView() {
		mMainView.findViewWithTag("hsp.profile.myprofile.basic.detail").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("profile.myprofile.detail"));
			}
		});
		DialogManager.showProgressDialog();
		
		// loadMyProfile takes no member number, so the header is always filled from the signed-in
		// member's profile.
		HSPMyProfile.loadMyProfile(
				new HSPMyProfile.HSPLoadMyProfileCB() {
			public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
				if (result.isSuccess()) {
					showMyProfileData(profile);
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
		
		// A one-element list because both SDK calls take lists. The profile callback reads only
		// index 0.
		final List<Long> memberNos = new ArrayList<Long>();
		memberNos.add(mMemberNo);
		// loadProfiles is nested inside this callback so mOnlineMap is filled before the adapter
		// reading it exists. A failed query still continues, leaving every row offline.
		HSPProfile.queryCurrentGameNos(memberNos, new HSPProfile.HSPQueryCurrentGameNosCB() {
			@Override
			public void onCurrentGameNosReceive(Map<Long, Integer> gameMap, HSPResult result) {
				if (result.isSuccess() && gameMap != null && gameMap.size() > 0) {
					mOnlineMap.putAll(gameMap);
				}
				HSPProfile.loadProfiles(memberNos, new HSPProfile.HSPLoadProfilesCB() {
					@Override
					public void onProfilesLoad(List<HSPProfile> profileList, HSPResult result) {
						if (result.isSuccess()) {
							showGameList(profileList.get(0),mIsMyProfile);
						} else {
							DialogManager.closeProgressDialog();
							HSPResultUtil.showErrorAlertDialog(result);
						}
					}
				});
			}
		});
	}

	/**
	 * Copies at most RECENT_PLAYED_GAME_LIST_COUNT games from the callback. An empty result
	 * becomes a single NULL_GAMEDATA entry so row 0 can show the empty notice. recommendGameList
	 * is not used.
	 */
	private void showGameList(final HSPProfile profile,final boolean isMyProfile) {
		GameDataUtil.getRecentPlayedGameList(profile.getMemberNo(),
				new GameDataUtil.RecentPlayedGameListCallback() {
					@Override
					public void onLoadRecentPlayedGameList(
							List<GameData> recentPlayedGameList,
							List<GameData> recommendGameList, HSPResult result) {
						if (result.isSuccess()) {
							final List<GameData> list = new ArrayList<GameData>();
							list.addAll(recentPlayedGameList.subList(0, Math.min(recentPlayedGameList.size(),RECENT_PLAYED_GAME_LIST_COUNT)));
							if (list.isEmpty()) {
								list.add(GameData.NULL_GAMEDATA);
							}
							final int count = list.size();
							Log.d(TAG,recentPlayedGameList.toString());
							// On the first load the list height is fixed from the count: 3 games
							// give BitmapUtil.dipToPx(285). Later loads append to the existing
							// adapter without resizing the list.
							if(mRecentPlayedGameListAdapter == null)
							{
								mRecentPlayedGameListView.getLayoutParams().height = BitmapUtil.dipToPx(count * 95);
								mRecentPlayedGameListAdapter = new GameListAdapter(
										ResourceUtil.getContext(),
										ResourceUtil.getResourceId(
												"hsp.profile.recentplayedgame",
												"layout"), list, count,
										profile,isMyProfile);
								mRecentPlayedGameListView.setAdapter(mRecentPlayedGameListAdapter);
							}
							else
							{
								for(GameData data : list)
								{
									mRecentPlayedGameListAdapter.add(data);
								}
							}
							mRecentPlayedGameListAdapter.notifyDataSetChanged();
							mRecentPlayedGameListView.setDivider(ResourceUtil.getDrawable("hsp_toast_new_common_line_default"));
							// Scrolls back to the top after the list height and contents change.
							// The progress dialog is closed on both success and failure paths.
							mScrollView.smoothScrollTo(0, 0);
							DialogManager.closeProgressDialog();
						} else {
							DialogManager.closeProgressDialog();
							HSPResultUtil.showErrorAlertDialog(result);
						}
						Log.d(TAG, "jjw after game list");
					}
				});
	}

	/**
	 * Achievements and rankings are requested for the game HSPCore is currently running, not for
	 * any game in the list. They use the loaded profile's member number.
	 */
	private void showMyProfileData(HSPMyProfile myProfile) {
		myProfile.getRecentPlayedGameNo();
		int playingGameNo = HSPCore.getInstance().getGameNo();
		DialogManager.showProgressDialog();

		// The photo is shown only when the download succeeds with a non-null bitmap, cropped to a
		// circle. Failures are silent here, unlike the other loads.
		myProfile.downloadProfileImage(true, 
				new HSPProfile.HSPDownloadProfileImageCB() {
			public void onProfileImageDownload(Bitmap bitmap, HSPResult result) {
				DialogManager.closeProgressDialog();
				if (result.isSuccess()) {
					if (bitmap != null) {
						final ImageView myPhoto = (ImageView) mMainView.findViewWithTag("hsp.profile.myprofile.basic.myphoto");
						myPhoto.setImageDrawable(BitmapUtil.getCirclePicture(bitmap));
					}
				}
			}
		});

		((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.basic.nickname")).setText(myProfile.getNickname());
		DialogManager.showProgressDialog();
		loadAchievements(playingGameNo, myProfile.getMemberNo());
		loadRankings(playingGameNo, myProfile.getMemberNo());
		DialogManager.closeProgressDialog();
	}

	/**
	 * The achievement block is shown with achScore only when rawAchCount is positive; otherwise it
	 * is set to GONE. Its click opens "achievement.list" with HSPCore's game and member numbers,
	 * not the arguments passed in. Error results show an alert.
	 */
	private void loadAchievements(final int gameNo, final long memberNo) {
		DialogManager.showProgressDialog();
		HSPAchievement.loadAchievements(gameNo, memberNo, 
				new HSPAchievement.HSPLoadAchievementsCB() {
			public void onAchievementsLoad(List<HSPAchievement> achList, int rawScore, int rawAchCount, int achScore, int achCount, HSPResult result) {
				DialogManager.closeProgressDialog();
				if (result.isSuccess()) {
					//달성률정보없으면 달성률 정보 없는듯체로 layout 수정
					final RelativeLayout myprofileBgImg =  (RelativeLayout) mMainView.findViewWithTag("hsp.profile.myprofile.basic");
					Log.d(TAG, "height :: before :: " + myprofileBgImg.getLayoutParams().height);
					if(rawAchCount > 0){
						mMainView.findViewWithTag("hsp.profile.myprofile.achievement").setVisibility(View.VISIBLE);
						Log.d(TAG, "height :: before :: " + myprofileBgImg.getLayoutParams().height);
						((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.achievement.score")).setText(ResourceUtil.getString("hsp.toast.new.profile.basic.achievement.score", achScore));
						mMainView.findViewWithTag("hsp.profile.myprofile.achievement").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								HSPUiUri uri = HSPUiFactory.getUiUri("achievement.list");
								uri.setParameter("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
								uri.setParameter("memberNo", Long.toString(HSPCore.getInstance().getMemberNo()));
								HSPUiLauncher.getInstance().launch(uri);
							}
						});
					}else{
						
						mMainView.findViewWithTag("hsp.profile.myprofile.achievement").setVisibility(View.GONE);
						Log.d(TAG, "height :: " + myprofileBgImg.getLayoutParams().height);
					}
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
	}

	/**
	 * repFactor -1 is the case with no representative ranking. The ranking block is then hidden,
	 * and the header height is set to 274 dp if the achievement block is showing, or 199.33 dp if
	 * not.
	 */
	private void loadRankings(final int gameNo, final long memberNo) {
		DialogManager.showProgressDialog();
		HSPRanking.loadRankings(gameNo, 
				new HSPRanking.HSPLoadRankingsCB() {
			public void onRankingsLoad(List<HSPRanking> ranking, int repFactor, HSPRanking.HSPRankingPeriod repPeriod, HSPResult result) {
				DialogManager.closeProgressDialog();
				if (result.isSuccess()) {
					Log.d(TAG, "repFactor: " + repFactor);
					final RelativeLayout myprofileBgImg =  (RelativeLayout) mMainView.findViewWithTag("hsp.profile.myprofile.basic");
					Log.d(TAG, "height :: before :: " + myprofileBgImg.getLayoutParams().height);
					// With a representative factor, the header height is 274 dp. The first ranking
					// whose factor equals repFactor supplies the name for setRepRanking. If no
					// ranking matches, the ranking block keeps its layout default.
					if(repFactor != -1){
						
						myprofileBgImg.getLayoutParams().height = BitmapUtil.dipToPx(274.0f);
						for (HSPRanking rank : ranking) {
							if (rank.getFactor() == repFactor) {
								setRepRanking(gameNo, memberNo, repFactor, repPeriod, rank.getName());                   		
								break;
							}  
						}
					}else{
						mMainView.findViewWithTag("hsp.profile.myprofile.ranking").setVisibility(View.GONE);
						// isShown reads the achievement block's state when this callback runs. The
						// chosen height therefore depends on whether the achievements callback has
						// already completed.
						if(mMainView.findViewWithTag("hsp.profile.myprofile.achievement").isShown()){
							myprofileBgImg.getLayoutParams().height = BitmapUtil.dipToPx(274.0f);
						}else{
							myprofileBgImg.getLayoutParams().height = BitmapUtil.dipToPx(199.33f);
						}
						Log.d(TAG, "height :: " + myprofileBgImg.getLayoutParams().height);
					}
					
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}

			}
		});
	}

	/**
	 * Shows the ranking block, plus the divider only when achievements are visible. It then
	 * queries the member's score for the single key built from repFactor and repPeriod. The click
	 * target opens "ranking.list" for HSPCore's game and member.
	 */
	private void setRepRanking(final int gameNo, final long memberNo, final int repFactor, final HSPRanking.HSPRankingPeriod repPeriod, final String repName) {
		mMainView.findViewWithTag("hsp.profile.myprofile.ranking").setVisibility(View.VISIBLE);
		if(mMainView.findViewWithTag("hsp.profile.myprofile.achievement").isShown())
		{
			mMainView.findViewWithTag("hsp.profile.myprofile.listdivide").setVisibility(View.VISIBLE);
		}
		
		((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.ranking.name")).setText(repName);
		
		List<HSPRanking.HSPRankingKey> rankingKey = new ArrayList<HSPRanking.HSPRankingKey>();
		rankingKey.add(HSPRanking.HSPRankingKey.getRankingKey(repFactor, repPeriod));
		
		DialogManager.showProgressDialog();
		
		HSPRanking.queryScores(memberNo, gameNo, rankingKey, 
				new HSPRanking.HSPQueryScoresCB() {
			
			public void onScoresReceive(List<HSPScore> scoreList, HSPResult result) {
				DialogManager.closeProgressDialog();
				if (result.isSuccess()) {                    	
					// The first score's grade is printed only when the list is non-empty and
					// RankingUtil does not flag the grade as out of range. Every other successful
					// outcome shows the "none" string.
					if (scoreList != null && scoreList.size() != 0) {
						if (!RankingUtil.isOutOfRangeRankingGrade(scoreList.get(0).getGrade())) {
							((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.ranking.grade")).setText(ResourceUtil.getString("hsp.toast.new.profile.basic.ranking.grade", scoreList.get(0).getGrade()));
						} else {
							((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.ranking.grade")).setText(ResourceUtil.getString("hsp.toast.new.profile.basic.ranking.grade.none"));
						}
					} else {
						((TextView) mMainView.findViewWithTag("hsp.profile.myprofile.ranking.grade")).setText(ResourceUtil.getString("hsp.toast.new.profile.basic.ranking.grade.none"));
					}
				} else {
					HSPResultUtil.showErrorAlertDialog(result);
				}
			}
		});
		
		mMainView.findViewWithTag("hsp.profile.myprofile.ranking").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HSPUiUri uri = HSPUiFactory.getUiUri("ranking.list");
				uri.setParameter("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
				uri.setParameter("memberNo", Long.toString(HSPCore.getInstance().getMemberNo()));   
				HSPUiLauncher.getInstance().launch(uri);
			}
		});
	}

	/**
	 * Renders one recently played game per row. It uses the outer class's mOnlineMap and the
	 * profile passed in to decide each row's playing or last-played status.
	 */
	private class GameListAdapter extends ArrayAdapter<GameData> {

		private final HSPProfile mProfile;

		private final int mRecentPlayedGameNo;

		public GameListAdapter(Context context,
				int textViewResourceId, List<GameData> gameList,
				int recentPlayedGameSize, HSPProfile profile,boolean isMyProfile) {
			super(context, textViewResourceId, gameList);
			mProfile = profile;
			// For one's own profile, the "playing" game is HSPCore's current game. For another
			// member, it is the game recorded on their profile.
			if(isMyProfile)
			{
				mRecentPlayedGameNo = HSPCore.getInstance().getGameNo();
			}
			else
			{
				mRecentPlayedGameNo = mProfile.getRecentPlayedGameNo();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.d(TAG, "position : " + position + " || Count : " + getCount());
			final View gameItemView = ResourceUtil.getLayout("hsp_toast_new_profile_recentplayedgame_item");
			Log.d(TAG, "parent : " + parent.getLayoutParams().height);
			GameData data = getItem(position);
			final HSPGame game = data.getGame();

			if (position == 0) {
				TextView recentPlayedGameGroupTextView = (TextView) gameItemView.findViewWithTag("hsp.profile.recentplayedgame.recommendgame.grouptitle");
				recentPlayedGameGroupTextView.setText(ResourceUtil.getString("hsp.toast.new.profile.recentplayedgame.recentplayedgame.title"));
				recentPlayedGameGroupTextView.setVisibility(View.VISIBLE);
				
				if (game == null) {
					gameItemView.findViewWithTag("hsp.profile.recentplayedgame.recommendgame.empty").setVisibility(View.VISIBLE);
					gameItemView.findViewWithTag("hsp.profile.recentplayedgame.recommendgame.item").setVisibility(View.GONE);
					return gameItemView;
				}
			} 
			// The icon download callback writes into this row's own inflated view, so a late
			// result still targets the view it was requested for.
			game.downloadGameIcon(
					new HSPGame.HSPDownloadGameIconCB() {
						public void onIconDownload(Bitmap bitmap, HSPResult result) {
							if (result.isSuccess()) {
								if (bitmap != null) {
									((ImageView) gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.image")).setImageDrawable(BitmapUtil.getRoundPicture(bitmap));
								}
							}
						}
					});
			
			((TextView) gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.name")).setText(game.getGameName());
			
			final TextView dateView = (TextView) gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.date");
			final TextView userStatusView = (TextView)gameItemView.findViewWithTag("hsp.profile.recentplayedgame.user.onoff");
			// The member counts as online only if mOnlineMap holds a value above zero for them and
			// the profile exposes online status. For example, {42 → 7} with member 42 exposed is
			// online.
			boolean isOnline = false;
			Integer onlineVal = mOnlineMap.get(mProfile.getMemberNo());
			if ((onlineVal != null && onlineVal.intValue() > 0) && mProfile.isOnlineExposed()) {
				isOnline = true;
			}
			// An online member whose row game number equals mRecentPlayedGameNo shows the
			// "playing" text and the user-on icon. Otherwise, a row with a last-played date shows
			// that date, or the not-supported text for unsupported games, with the user-off icon.
			// Rows without a date hide both views.
			if ((mRecentPlayedGameNo == game.getGameNo()) && isOnline) {
				dateView.setText(ResourceUtil.getString("hsp.toast.new.profile.recentplayedgame.gamelist.playing"));
				userStatusView.setBackgroundDrawable(ResourceUtil.getDrawable("hsp_toast_new_common_list_user_on"));
			} else if(data.getLastPlayedDate() != null) {	
				if (game.isSupported()) {
					dateView.setText(
							DateStringUtil.getDateString(data
									.getLastPlayedDate()));
				} else {
					dateView.setText(ResourceUtil.getString(("hsp.toast.new.profile.recentplayedgame.gamelist.date.notsupport")));
				}
				userStatusView.setBackgroundDrawable(ResourceUtil.getDrawable("hsp_toast_new_common_list_user_off"));
			}else{
				dateView.setVisibility(View.GONE);
				userStatusView.setVisibility(View.GONE);
			}
			// No play listener is attached for game numbers 0 or 99. Every other row launches the
			// game through GameSelectUtil.
			if (!(game.getGameNo() == 0 || game.getGameNo() == 99)) {
				((Button) gameItemView.findViewWithTag("hsp.profile.recentplayedgame.item.playgame"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameSelectUtil.onSelectGame(game);
					}
				});
			}
			return gameItemView;
		}
	}

	/**
	 * When SMS is supported, the Korea and global locales confirm and then open the SMS composer
	 * with smsMessage, or show a failure alert if it is null. Japan opens the recommend screen
	 * instead, and other locales do nothing. Without SMS support, the click only shows a
	 * not-supported alert.
	 */
	private void setRecommendGame(final String smsMessage) {
		if (AppUtil.isSmsSupport()) {
			mMainView.findViewWithTag("hsp.profile.myprofile.playinggame.recommendgame").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (HSPLocaleUtil.isKorea() || HSPLocaleUtil.isGlobal()) {
						if (smsMessage != null) {
							DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.toast.new.profile.myprofile.playinggame.recommendgame.sms.alert"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									AppUtil.launchSmsActivity(smsMessage);
								}
							}, null);
						} else {
							DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.toast.new.profile.myprofile.playinggame.recommendgame.fail.alert"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
						}
					} else if (HSPLocaleUtil.isJapan()) {
						HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.recommendthisgame");
						HSPUiLauncher.getInstance().launch(uri);
					} 
				}
			});
		} else {
			mMainView.findViewWithTag("hsp.profile.myprofile.playinggame.recommendgame").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.toast.new.profile.myprofile.playinggame.recommendgame.not.support.alert"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				}
			});
		}
	}

}
