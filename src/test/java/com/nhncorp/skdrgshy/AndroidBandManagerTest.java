/*
 * Calls the static AndroidBandManager entry points that native code uses and checks the answers
 * NativeCalls records. The first argument of each answer tells which call it belongs to, and the
 * second is 1 on success and 0 on failure in every case shown. setUp clears the singletons before
 * building the SKDFBAND BandGame, so that game's managers are the ones exercised, and then clears
 * NativeCalls. Most tests first log in through a package entry for the Band app and a result
 * handed back to the game. They then check Band lists, posts and messages, HSP member lookups,
 * logout and withdraw, screenshots, cache and intent values.
 */
package com.nhncorp.skdrgshy;

import static com.welnotor.stubs.HSPServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.campmobile.android.bandsdk.BandManager;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.nhncorp.SKDFBAND.BandGame;
import com.nhncorp.SKDFBAND.BandGameTest;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.HSPServer;
import com.welnotor.stubs.NativeCalls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The Band calls native code makes, through the SKDFBAND BandGame that registers them. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBandManagerTest {
	private BandGame game;

	@Before
	public void setUp() {
		BandGameTest.freshProcess();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		game = Robolectric.buildActivity(BandGame.class).setup().get();
		NativeCalls.clear();
	}

	/** The first call starting with prefix, running the main looper while the answer travels. */
	public static String answer(String prefix) throws InterruptedException {
		// Returns the earliest matching call, so an earlier answer with the same prefix must be
		// cleared first, as login does.
		await(() -> NativeCalls.all().stream().anyMatch(call -> call.startsWith(prefix)));
		return NativeCalls.all().stream().filter(call -> call.startsWith(prefix)).findFirst().get();
	}

	private void installBandApp() {
		PackageInfo band = new PackageInfo();
		band.packageName = "com.nhn.android.band";
		band.versionName = "5.1";
		shadowOf(game.getPackageManager()).installPackage(band);
	}

	/** Logs in through the Band app, which agrees (result 1000). */
	private void login() throws Exception {
		installBandApp();
		AndroidBandManager.LoginFromNative();
		// The request goes to the Band package for a result.
		Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("com.nhn.android.band", request.getPackage());
		// register's init (null credentials) is followed by BandLoginService's, with the zone's id.
		assertEquals("band.10239", request.getStringExtra("client_id"));
		// Result 1000 brings the login answer pushResultBlock(0, 1); clearing afterwards leaves
		// tests only their own answers.
		shadowOf(game).receiveResult(request, 1000, null);
		assertEquals("pushResultBlock(0, 1)", answer("pushResultBlock(0"));
		NativeCalls.clear();
	}

	@Test
	public void loginWithoutBandAppOpensItsStorePageAndWithItLogsIn() throws Exception {
		AndroidBandManager.LoginFromNative();
		// Without the Band app, LoginFromNative only opens the store page and sends native code
		// nothing.
		assertEquals("market://details?id=com.nhn.android.band", shadowOf(game).getNextStartedActivity().getDataString());
		assertTrue(NativeCalls.all().isEmpty());
		login();
		assertEquals("u000", AndroidBandManager.GetBandUserKey());
		assertTrue(AndroidBandManager.mLoginSuccess);
	}

	@Test
	public void bandListPagesAndMemberList() throws Exception {
		login();
		// With false the answer is a first page without the Family band; with true it holds
		// b_family and no Dragon Guild.
		AndroidBandManager.GetBandListFromNative(2, false);
		String first = answer("pushResultBlockForMessages(2, 1");
		assertTrue(first, first.indexOf("Class of 2014") < first.indexOf("Dragon Guild"));
		assertFalse(first.contains("Family"));
		NativeCalls.clear();
		AndroidBandManager.GetBandListFromNative(2, true);
		String second = answer("pushResultBlockForMessages(2, 1");
		assertTrue(second.contains("\"band_key\":\"b_family\"") && !second.contains("Dragon Guild"));

		AndroidBandManager.GetBandMemberListFromNative("b_family", 50, false);
		String members = answer("pushResultBlockForMessages(3, 1");
		assertTrue(members.contains("u105") && members.contains("u130"));
		assertFalse(members.contains("u101") || members.contains("u000"));

		// An unknown band key is answered with an error carrying code 211.
		AndroidBandManager.GetBandMemberListFromNative("b_nope", 50, false);
		assertEquals("pushResultBlockForError(3, 0, 211)", answer("pushResultBlockForError(3"));
	}

	@Test
	public void postMessageAndInvitationResultsAndErrors() throws Exception {
		login();
		// Posting to b_guild succeeds and is recorded in BandManager.posts; posting to b_other
		// fails with 211.
		AndroidBandManager.DoPost("b_guild", "Come play", "http://img", "msg", "Dragon Friends", "Play", "df://", "market://df");
		assertEquals("pushResultBlock(4, 1)", answer("pushResultBlock(4"));
		assertTrue(BandManager.posts.contains("b_guild: Come play [Play]"));
		AndroidBandManager.DoPost("b_other", "Come play", "", "", "", "Play", "", "");
		assertEquals("pushResultBlockForError(4, 0, 211)", answer("pushResultBlockForError(4"));

		// The first argument picks the kind: true sends a message answered as 6, false an
		// invitation answered as 5; an unknown user fails with 211.
		AndroidBandManager.SendMessage(true, "u001", "Help me", "Dragon Friends", "", "Go", "", "");
		assertEquals("pushResultBlock(6, 1)", answer("pushResultBlock(6"));
		assertTrue(BandManager.messages.contains("u001: Dragon Friends / Help me"));
		AndroidBandManager.SendMessage(false, "u005", "Join us", "Dragon Friends", "", "Go", "", "");
		assertEquals("pushResultBlock(5, 1)", answer("pushResultBlock(5"));
		assertTrue(BandManager.invitations.contains("u005: Dragon Friends / Join us"));
		AndroidBandManager.SendMessage(false, "u999", "Join us", "Dragon Friends", "", "Go", "", "");
		assertEquals("pushResultBlockForError(5, 0, 211)", answer("pushResultBlockForError(5"));
	}

	/** The Band player's HSP login, as BandLoginService makes it with the Band token. */
	private static long hspLogin(String bandToken) {
		// loginByOAuth returns once the login is done, so HSPCore already holds the new member
		// number.
		assertTrue(HSPSilosService.loginByOAuth("band", OAuthData.createOAuth2Data(bandToken)).isSuccess());
		return HSPCore.getInstance().getMemberNo();
	}

	@Test
	public void hspMemberNumbersOfAppMembersOverSeveralPages() throws Exception {
		HSPServer.start();
		// Other players log in with Band on their devices: u003 is on the first page of app
		// members (by name), u121 on the second; u005 is no app member.
		long first = hspLogin("u003.device3"), second = hspLogin("u121.device121");
		hspLogin("u005.device5");
		login();
		// The answer lists the app members' HSP member numbers in page order, then the key and
		// picture lists.
		AndroidBandManager.GetHSPIDsFromBand();
		String members = answer("pushResultBlockForTripleList(8, 1");
		assertTrue(members, members.startsWith("pushResultBlockForTripleList(8, 1, [" + first + ", " + second + "], [u"));
		// 104 app members; the 89 with a picture are in the key and the picture lists.
		assertEquals(89, members.split("\\.jpg").length - 1);
		assertEquals(2 * 89, members.split("u\\d{3}").length - 1);
	}

	@Test
	public void logoutAndWithdrawGoThroughBandAndHsp() throws Exception {
		HSPServer server = HSPServer.start();
		login();
		// The HSP login with the current Band token lets logout and withdraw act on both Band and
		// HSP.
		hspLogin(BandManager.getInstance().getAccessToken());
		AndroidBandManager.BandLogout();
		assertEquals("pushResultBlock(1, 1)", answer("pushResultBlock(1"));
		assertFalse(BandManager.getInstance().hasAccessToken());

		login();
		long memberNo = hspLogin(BandManager.getInstance().getAccessToken());
		AndroidBandManager.BandWithdrawAccount();
		assertEquals("pushResultBlock(9, 1)", answer("pushResultBlock(9"));
		assertFalse(BandManager.getInstance().hasAccessToken());
		// Withdrawing also deletes the HSP member on the stub server.
		assertNull(server.getMember(memberNo));
	}

	@Test
	public void callsBeforeLoginFailWithBandsErrorCode() throws Exception {
		// Before any login, the band list answers failure with null and withdraw answers Band
		// error 401; GetBandErrorCode gives 0 for an empty JSON object.
		AndroidBandManager.GetBandListFromNative(10, false);
		assertEquals("pushResultBlockForMessages(2, 0, null)", answer("pushResultBlockForMessages(2"));
		AndroidBandManager.BandWithdrawAccount();
		assertEquals("pushResultBlockForError(9, 0, 401)", answer("pushResultBlockForError(9"));
		assertEquals(0, AndroidBandManager.GetBandErrorCode(new JSONObject()));
	}

	@Test
	public void screenshotIsSavedAndItsPathSent() throws Exception {
		// a directory in the file's place: the write fails, and only the failure is sent
		File blocked = new File(android.os.Environment.getExternalStorageDirectory(), "dfscreenshot.jpg/x");
		// mkdirs leaves dfscreenshot.jpg as a directory, so it cannot be written as a file.
		blocked.mkdirs();
		AndroidBandManager.GetScreenShot();
		// The answer only comes after a render of the engine view, which requestRender asks for.
		game.getEngineView().requestRender();
		assertEquals("pushResultBlockForMessage(7, 0, )", answer("pushResultBlockForMessage(7"));
		assertEquals(1, NativeCalls.all().stream().filter(c -> c.startsWith("pushResultBlockForMessage(7")).count());
		blocked.delete();

		NativeCalls.clear();
		AndroidBandManager.GetScreenShot();
		game.getEngineView().requestRender();
		String path = new File(android.os.Environment.getExternalStorageDirectory(), "dfscreenshot.jpg").getPath();
		assertEquals("pushResultBlockForMessage(7, 1, " + path + ")", answer("pushResultBlockForMessage(7"));
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void cacheProgressIntentValuesAndEncryption() throws Exception {
		login();
		AndroidBandManager.ProcessCache();
		// ProcessCache answers with number 12, success, and 100.
		assertEquals("pushResultBlockForCache(12, 1, 100)", answer("pushResultBlockForCache"));
		AndroidBandManager.JavaSetIntentValues("u7", "i9");
		AndroidBandManager.JavaProcessIntentValues();
		assertTrue(NativeCalls.all().containsAll(java.util.Arrays.asList("SetIntentValues(u7, i9)", "ProcessIntentValues()")));
		AndroidBandManager manager = AndroidBandManager.getInstance();
		// Encrypting and then decrypting with the same seed gives back the original value.
		assertEquals("client-id", manager.decrypt("seed", manager.encrypt("seed", "client-id")));
	}
}
