/*
 * Drives the profile screens against the profile stub: my profile, its detail, the achievement and
 * ranking lists, photo picking and deletion, nickname checks, the push switch and the password
 * page. setUp logs a guest in without UI, and login() resets that member's stored profile, since
 * the server keeps data between tests. Each test writes fields of that profile, opens a screen by
 * URI through open(), and waits on views found by tag on the top screen. loginToastMember and
 * toastLogin get tokens from the stub's login endpoints so a test can switch to a second member.
 */
package com.fenralix.hsp.ui.view.profile;

import static com.welnotor.stubs.HSPServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynebex.hsp.auth.login.ToastLoginTest;
import com.fenralix.hsp.ui.view.more.PasswordChangeWebView;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.HSPProfileServer;
import com.welnotor.stubs.HSPServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
	private HSPProfileServer mProfiles;
	private HSPProfileServer.Profile mProfile;
	private ViewGroup mContent;

	@Before
	public void setUp() throws Exception {
		mProfiles = HSPServer.start().getProfiles();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		mContent = Robolectric.buildActivity(Game.class).setup().get().findViewById(android.R.id.content);
		// A screen an earlier test closed while loading leaves no progress dialog counted.
		DialogManager.closeAllProgressDialog();
		login(HSPSilosService.guestLogin().isSuccess());
	}

	private void login(boolean success) {
		assertTrue(success);
		HSPCore.getInstance().setState(HSPState.HSP_STATE_ONLINE);
		// The server outlives a test and keeps a device's guest: each test starts from a bare profile.
		mProfile = mProfiles.profile(HSPCore.getInstance().getMemberNo());
		mProfile.nickname = "";
		mProfile.photo = null;
		// Only the running game's entry is kept, so a test that adds another game controls the
		// recent-games list.
		mProfile.played.keySet().retainAll(Collections.singleton(HSPCore.getInstance().getGameNo()));
		mProfile.achieved.clear();
		mProfile.scores.clear();
		mProfile.push.clear();
		mProfile.punishments.clear();
	}

	/** Logs in the member of a toast account; gives the account's access token. */
	private String loginToastMember() throws Exception {
		// The stub's token login answers JSON carrying the access token.
		HttpUtil.HttpResult token = HttpUtil.queryRESTUrlWithGET(LncInfoManager.getLoginUrlMap().get("toastLoginUrl") + "tokenLogin.nhn?snsCd=payco&snsToken=abc", null, HttpUtil.ResponseType.STRING);
		String accessToken = new JSONObject((String) token.getContent()).getString("access_token");
		// The OAuth login goes through login(), so the new member also gets its state set online
		// and its profile reset, and mProfile now points to that member.
		login(HSPSilosService.loginByOAuth("toast", OAuthData.createOAuth2Data(accessToken)).isSuccess());
		return accessToken;
	}

	@After
	public void tearDown() {
		HSPUiLauncher.getInstance().closeAllView();
		ShadowLooper.idleMainLooper();
	}

	private void open(String screen) {
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri(screen));
		ShadowLooper.idleMainLooper();
	}

	/** The text of the view with the tag on the top screen. */
	private String text(String tag) {
		return ((TextView) view(tag)).getText().toString();
	}

	private View view(String tag) {
		// Looks only inside the newest screen, so a tag also present on a screen below is not
		// found.
		return mContent.getChildAt(mContent.getChildCount() - 1).findViewWithTag(tag);
	}

	/** Clicks the row with the tag on my profile and gives the rows of the list it opens, texts joined. */
	private String listFromMyProfile(String rowTag) throws Exception {
		open("profile.myprofile");
		// The row becomes visible only once the profile data have arrived.
		await(() -> view(rowTag).getVisibility() == View.VISIBLE);
		view(rowTag).performClick();
		// The row vanishing means the list screen is now on top, and a non-null adapter means its
		// data loaded.
		await(() -> view(rowTag) == null && ((ListView) ((ViewGroup) mContent.getChildAt(mContent.getChildCount() - 1)).getChildAt(0)).getAdapter() != null);
		ListView list = (ListView) ((ViewGroup) mContent.getChildAt(mContent.getChildCount() - 1)).getChildAt(0);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Cells are joined with "|" and each row ends with "; ", e.g. "Best score|5000|Top
				// 50%; ".
				rows.append(((TextView) row.getChildAt(j)).getText()).append(j + 1 < row.getChildCount() ? "|" : "; ");
			}
		}
		return rows.toString();
	}

	@Test
	public void myProfileShowsTheStoredProfile() throws Exception {
		mProfile.nickname = "Rider";
		mProfile.photo = HSPProfileServer.png(40, 0x3366cc);
		// A second game adds a row after the running game, giving the two rows checked below.
		mProfile.played.put(20001, 1425168000000L);
		mProfile.achieved.add("10239.3");
		// The seeded guest keeps its score when a withdraw elsewhere made this device's guest new.
		mProfiles.profile(100000001L).scores.clear();
		mProfile.scores.put("10239.1.HSP_RANKINGPERIOD_WEEKLY", 5000L);
		open("profile.myprofile");
		await(() -> text("hsp.profile.myprofile.ranking.grade").length() > 0 && ((ListView) view("hsp.profile.myprofile.recentplayedgame.list")).getAdapter() != null);
		assertEquals("Rider", text("hsp.profile.myprofile.basic.nickname"));
		// 50 points is the value of achievement 10239.3, the one that reads "Dragon keeper|50
		// points" in the achievement list.
		assertEquals("50 points", text("hsp.profile.myprofile.achievement.score"));
		assertEquals("Best score", text("hsp.profile.myprofile.ranking.name"));
		// 8800, 5000, 4100, 3000: second of four.
		assertEquals("Top 50%", text("hsp.profile.myprofile.ranking.grade"));
		ListView games = (ListView) view("hsp.profile.myprofile.recentplayedgame.list");
		assertEquals(2, games.getAdapter().getCount());
		final int[] refreshes = { 0 };
		// The observer counts onChanged calls, to catch getView asking the adapter to refresh.
		games.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshes[0]++;
			}
		});
		View playing = games.getAdapter().getView(0, null, games);
		assertEquals("Sky Garden", ((TextView) playing.findViewWithTag("hsp.profile.recentplayedgame.item.name")).getText().toString());
		assertEquals("Playing now", ((TextView) playing.findViewWithTag("hsp.profile.recentplayedgame.item.date")).getText().toString());
		View played = games.getAdapter().getView(1, null, games);
		assertEquals("2015.03.01", ((TextView) played.findViewWithTag("hsp.profile.recentplayedgame.item.date")).getText().toString());
		// Drawing a row asks for no refresh, which would draw the rows again.
		assertEquals(0, refreshes[0]);

		view("hsp.profile.myprofile.basic.detail").performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(view("hsp.profile.myprofile.detail.nickname.text"));
	}

	private static boolean progressShown() {
		// Checks every dialog shown, not only the latest, since a progress dialog may sit under
		// another.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	@Test
	public void achievementsShowWithoutARepresentativeRanking() throws Exception {
		HSPProfileServer.Game game = mProfiles.game(HSPCore.getInstance().getGameNo());
		int factor = game.representativeFactor;
		// The game object is shared server data, so its factor is restored in finally even if the
		// test fails.
		game.representativeFactor = -1;
		try {
			open("profile.myprofile");
			await(() -> !progressShown());
			assertEquals(View.VISIBLE, view("hsp.profile.myprofile.achievement").getVisibility());
			assertEquals(View.GONE, view("hsp.profile.myprofile.ranking").getVisibility());
		} finally {
			game.representativeFactor = factor;
		}
	}

	/** With the server out of reach, each profile screen shows the failure without its progress dialog. */
	@Test
	public void failedLoadsCloseTheProgressDialog() throws Exception {
		Map<String, String> urls = ReflectionHelpers.getStaticField(LncInfoManager.class, "sServerUrls");
		// mashup is pointed at a local port where nothing answers; the old address is kept so it
		// can be restored in finally.
		String mashup = urls.put("mashup", "http://127.0.0.1:1/mashup");
		try {
			for (String screen : new String[] { "profile.myprofile.detail", "profile.myprofile" }) {
				open(screen);
				await(() -> !progressShown());
			}
		} finally {
			urls.put("mashup", mashup);
		}
	}

	@Test
	public void gameUserDataShowsNumbersAndSwitchesAsText() {
		LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
		// Each item is a row followed by a divider line, so the second item's row sits at index 2.
		GameUserDataViewHelper.showGameUserData("[{\"level\":12},{\"vip\":true}]", parent);
		// a row, a line, a row
		assertEquals("12", ((TextView) parent.getChildAt(0).findViewWithTag("hsp.profile.gameuserdata.item.data")).getText().toString());
		assertEquals("true", ((TextView) parent.getChildAt(2).findViewWithTag("hsp.profile.gameuserdata.item.data")).getText().toString());
	}

	@Test
	public void achievementListShowsTheMembersAchievements() throws Exception {
		mProfile.achieved.add("10239.2");
		// Before the switch only 10239.2 is achieved; after loginToastMember the other member
		// holds 10239.1 and 10239.3.
		assertEquals("First flight|10 points|Not yet; Hatched an egg|20 points|Achieved; Dragon keeper|50 points|Not yet; ", listFromMyProfile("hsp.profile.myprofile.achievement"));
		loginToastMember();
		mProfile.achieved.addAll(Arrays.asList("10239.1", "10239.3"));
		assertEquals("First flight|10 points|Achieved; Hatched an egg|20 points|Not yet; Dragon keeper|50 points|Achieved; ", listFromMyProfile("hsp.profile.myprofile.achievement"));
	}

	@Test
	public void rankingListShowsTheMembersScores() throws Exception {
		mProfiles.profile(100000001L).scores.clear();
		mProfile.scores.put("10239.1.HSP_RANKINGPERIOD_WEEKLY", 5000L);
		// 8800, 5000, 4100, 3000: second of four.
		assertEquals("Best score|5000|Top 50%; Dragons raised||No score yet; ", listFromMyProfile("hsp.profile.myprofile.ranking"));
		// The other member's score is kept after the test: in the ranking no other test reads.
		loginToastMember();
		mProfile.scores.put("10239.2.HSP_RANKINGPERIOD_WEEKLY", 30L);
		assertEquals("Best score||No score yet; Dragons raised|30|Top 100%; ", listFromMyProfile("hsp.profile.myprofile.ranking"));
	}

	@Test
	public void pickedPictureBecomesTheProfilePhoto() throws Exception {
		// Two pictures are added to the device, and the picker's grid must show both.
		Device.addPicture(RuntimeEnvironment.getApplication(), HSPProfileServer.png(40, 0xff0000));
		Device.addPicture(RuntimeEnvironment.getApplication(), HSPProfileServer.png(40, 0x0000ff));
		open("profile.myprofile.detail");
		await(() -> ((ImageView) view("hsp.profile.myprofile.detail.myphoto.caption")).getDrawable() != null);
		view("hsp.profile.myprofile.detail.myphoto.area").performClick();
		ShadowLooper.idleMainLooper();
		// Item 0 of the photo menu opens the picker; the delete test below uses item 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) view("hsp.profile.myprofile.photopick.grid");
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 picks the second picture, the one in 0x0000ff.
		grid.performItemClick(null, 1, 1);
		await(() -> view("hsp.profile.myprofile.photopick.grid") == null);
		// The detail screen shows the 40-pixel photo in place of its 48-pixel placeholder.
		await(() -> ((BitmapDrawable) ((ImageView) view("hsp.profile.myprofile.detail.myphoto")).getDrawable()).getBitmap().getWidth() == 40);
		// getPixel returns ARGB, so the expected value is the second picture's color with an
		// opaque alpha byte, showing that this picture, not the first, reached the server.
		assertEquals(0xff0000ff, BitmapFactory.decodeByteArray(mProfile.photo, 0, mProfile.photo.length).getPixel(20, 20));
	}

	@Test
	public void nicknameRules() throws Exception {
		mProfile.nickname = "Rider";
		open("profile.myprofile.detail");
		await(() -> text("hsp.profile.myprofile.detail.nickname.text").equals("Rider"));
		// "Rider" is 5 bytes of the 21 allowed; "abcdefghijklmnopqrstuv" below is 22, one byte
		// over.
		assertEquals("5/21 byte", text("hsp.profile.myprofile.detail.nickname.lengh"));
		assertEquals("Enter a nickname.", submit(""));
		assertEquals("The nickname is too long.", submit("abcdefghijklmnopqrstuv"));
		// The space is what fails the character rule here.
		assertEquals("Use only letters, digits and _ in a nickname.", submit("Sky Rider"));
		assertEquals("The nickname holds a word that cannot be used.", submit("Admin_01"));
		// 12 characters, but 24 bytes: refused here, and nothing is sent.
		assertEquals("The nickname is too long.", submit("용감한드래곤라이더입니다"));
		// Refused nicknames never reach the server: no progress dialog shows and the stored
		// nickname is unchanged.
		assertFalse(progressShown());
		assertEquals("Rider", mProfile.nickname);
		submit("Sky_Rider");
		// A valid nickname closes the detail screen, so its text field disappears.
		await(() -> view("hsp.profile.myprofile.detail.nickname.text") == null);
		assertEquals("Sky_Rider", mProfile.nickname);
	}

	private String submit(String nickname) throws Exception {
		((TextView) view("hsp.profile.myprofile.detail.nickname.text")).setText(nickname);
		view("hsp.profile.myprofile.setting.input.submit").performClick();
		// Waits for either outcome: the screen closed after success, or the alert row filled with
		// a message.
		await(() -> view("hsp.profile.myprofile.detail.nickname.alert") == null || text("hsp.profile.myprofile.detail.nickname.alert").length() > 0);
		// Gives null when the screen closed, otherwise the alert text.
		return view("hsp.profile.myprofile.detail.nickname.alert") == null ? null : text("hsp.profile.myprofile.detail.nickname.alert");
	}

	@Test
	public void photoIsDeletedAfterConfirming() throws Exception {
		mProfile.photo = HSPProfileServer.png(40, 0x3366cc);
		open("profile.myprofile.detail");
		await(() -> ((ImageView) view("hsp.profile.myprofile.detail.myphoto.caption")).getDrawable() != null);
		view("hsp.profile.myprofile.detail.myphoto.area").performClick();
		ShadowLooper.idleMainLooper();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> mProfile.photo == null);
	}

	@Test
	public void photoPunishmentShowsItsAlertAndTermsPage() throws Exception {
		// The first value, 12, is the report count the alert message shows.
		mProfile.punishments.put("HSP_PUNISHTYPE_PROFILEIMAGE", new long[] { 12, 1425168000000L });
		open("profile.myprofile.detail");
		await(() -> text("hsp.profile.myprofile.detail.nickname.lengh").length() > 0);
		view("hsp.profile.myprofile.detail.myphoto.caption").performClick();
		ShadowLooper.idleMainLooper();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Your profile photo was reported 12 times and is blocked for 30 day(s)"));
		// The negative button opens the punishment terms page rather than closing the alert.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		ToastLoginTest.assertPageOnTop(mContent, "supports.terms.punish");
	}

	@Test
	public void pushSwitchReachesTheServer() throws Exception {
		open("profile.myprofile.setting.privacy");
		await(() -> text("hsp.profile.myprofile.setting.push.item.title").equals("Sky Garden"));
		assertEquals("Guest", text("hsp.profile.myprofile.accountinfo.hangameid.text"));
		CheckBox push = (CheckBox) view("hsp.profile.myprofile.setting.push.item.checkbox");
		push.performClick();
		// The switch must reach the server for game 10239 and also turn off the local usePush
		// preference.
		await(() -> Boolean.FALSE.equals(mProfile.push.get(10239)));
		await(() -> !PreferenceUtil.getPreferencesWithGameNo().getBoolean("usePush", true));
	}

	/** The toast login page's redirect for the account with the password; null when it shows the form again. */
	private static String toastLogin(String password) throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(LncInfoManager.getLoginUrlMap().get("toastLoginUrl") + "login.nhn?snsCd=neid&clientId=c&id=changer&password=" + password).openConnection();
		page.setInstanceFollowRedirects(false);
		// The Location header is null when the page answers with its form again instead of
		// redirecting.
		return page.getHeaderField("Location");
	}

	/** The password page's answer to its form, sent as the page sends it. */
	private static String post(String url, String form) throws Exception {
		// The URL is split at '?': the path takes the connection and the query becomes the start
		// of the POST body, so form must begin with "&".
		HttpURLConnection page = (HttpURLConnection) new URL(url.substring(0, url.indexOf('?'))).openConnection();
		page.setDoOutput(true);
		page.getOutputStream().write((url.substring(url.indexOf('?') + 1) + form).getBytes());
		return new String(page.getInputStream().readAllBytes());
	}

	@Test
	public void passwordPageFromPrivacySettingsChangesThePassword() throws Exception {
		// The access token is cut out of the redirect's Location by the regex.
		String accessToken = toastLogin("old").replaceAll(".*access_token=([^&]*).*", "$1");
		login(HSPSilosService.loginByOAuth("toast", OAuthData.createOAuth2Data(accessToken)).isSuccess());
		open("profile.myprofile.setting.privacy");
		await(() -> view("hsp.profile.myprofile.accountinfo.modify.password").getVisibility() == View.VISIBLE);
		view("hsp.profile.myprofile.accountinfo.modify.password").performClick();
		ShadowLooper.idleMainLooper();
		WebView page = (WebView) ((ViewGroup) mContent.getChildAt(mContent.getChildCount() - 1)).getChildAt(0);
		String url = shadowOf(page).getLastLoadedUrl();
		// The password page must be the neid login page carrying the member's access token.
		assertTrue(url, url.contains("neidLogin.nhn?") && url.contains("token=" + accessToken));
		assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("<form method=\"post\""));
		// A wrong current password answers with JSON of error type fail, not the result page.
		assertTrue(post(url, "&password=wrong&newPassword=new").contains("{\"errorType\":\"fail\""));
		String result = post(url, "&password=old&newPassword=new");
		assertTrue(result.contains("<title>Password Change Result</title>"));
		// the result the screen reads when the page has finished
		PasswordChangeWebView.GetJsonJavaScriptInterface bridge = (PasswordChangeWebView.GetJsonJavaScriptInterface) shadowOf(page).getJavascriptInterface("passwordChange");
		// The result div's content is passed to the page's JavaScript bridge as the page itself
		// would pass it.
		bridge.getResultStatus(result.replaceAll(".*<div id=\"result\">(.*)</div>.*", "$1"));
		ShadowLooper.idleMainLooper();
		// After the result the privacy screen is still on top.
		assertNotNull(view("hsp.profile.myprofile.accountinfo.modify.password"));
		// The change reaches the server: the old password no longer redirects and the new one
		// does.
		assertNull(toastLogin("old"));
		assertNotNull(toastLogin("new"));
	}
}
