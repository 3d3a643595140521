/*
 * Drives the Band login flow end to end under Robolectric against the HSPServer stub. Each test
 * clears the per-process managers, sets up the device, may register a package entry for the Band
 * app, and then starts one of the two BandGame activities. Login(true) on AndroidHSPManager adds
 * the welcome screen to the activity's content view. Tapping its tagged checkbox and button either
 * raises alert dialogs or starts BandLoginActivity, whose activity result drives the server login.
 * Tests wait on the HSP state or on views with await, and put back any static LncInfoManager map
 * entry they change in a finally block.
 */
package com.ixrorio.hsp.auth.login.band;

import static com.welnotor.stubs.HSPServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.campmobile.android.bandsdk.BandManager;
import com.cynebex.hsp.auth.login.ToastLoginTest;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.band.HSPBand;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.nhncorp.SKDFBAND.BandGame;
import com.nhncorp.SKDFBAND.BandGameTest;
import com.nhncorp.skdrgshy.AndroidHSPManager;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.HSPServer;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The Band versions log in with Band (app, welcome screen) and query Band links. */
@RunWith(RobolectricTestRunner.class)
public class BandLoginServiceTest {
	/**
	 * Stub server, started fresh for each test; getMember lets tests check what a login stored.
	 */
	private HSPServer server;
	/**
	 * The started game activity; its shadow records the activities it starts, such as
	 * BandLoginActivity and the market page.
	 */
	private Activity game;
	/**
	 * The activity's android.R.id.content view, where the welcome screen and the terms pages are
	 * added and then found by tag.
	 */
	private ViewGroup content;

	/**
	 * Order matters: freshProcess clears the managers' singletons before the activity built in
	 * start creates them again.
	 */
	@Before
	public void setUp() throws Exception {
		server = HSPServer.start();
		BandGameTest.freshProcess();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
	}

	/**
	 * Registering a package named com.nhn.android.band with the shadow package manager is what
	 * lets the code find the Band app; without it the welcome screen's login asks to install the
	 * app. Idling the main looper after setup runs work posted during creation before content is
	 * read.
	 */
	private void start(Class<? extends Activity> version, boolean bandApp) {
		if (bandApp) {
			PackageInfo band = new PackageInfo();
			band.packageName = "com.nhn.android.band";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(band);
		}
		game = Robolectric.buildActivity(version).setup().get();
		ShadowLooper.idleMainLooper();
		content = (ViewGroup) game.findViewById(android.R.id.content);
	}

	/** Login(true) as the native game calls it, up to the Band welcome screen. */
	private void loginToWelcome() throws InterruptedException {
		// Counting children first lets the wait detect the welcome screen as a newly added view,
		// since content already holds the game's own view.
		int views = content.getChildCount();
		AndroidHSPManager.getInstance().Login(true);
		await(() -> content.getChildCount() > views);
	}

	private void tap(String tag) {
		// performClick runs the handler, and idling the looper then runs what it posted, such as
		// showing a dialog or starting an activity.
		content.findViewWithTag(tag).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** SKDFBAND's BandGame with the Band app, from the welcome screen's login to BandLoginActivity. */
	private BandLoginActivity openBandLogin() throws InterruptedException {
		start(BandGame.class, true);
		loginToWelcome();
		tap("hsp.auth.band.welcome.terms.checkbox");
		tap("hsp.auth.band.welcome.login.button");
		// Robolectric records started activities but does not launch them, so the test builds
		// BandLoginActivity itself from the recorded intent.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(BandLoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BandLoginActivity.class, intent).setup().get();
	}

	/**
	 * Message of the most recently shown dialog, so it must be read right after the tap that
	 * raised it.
	 */
	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void welcomeScreenAsksForTermsAndTheBandApp() throws Exception {
		// The other Band version is started without the Band app, so the install prompt can
		// appear.
		start(com.nhncorp.skdrgshyband.BandGame.class, false);
		loginToWelcome();
		// the two terms links open their pages over the screen, which is back when they close
		TextView terms = (TextView) content.findViewWithTag("hsp.auth.band.welcome.agreement.textview");
		// Span order decides which link opens which page: the first opens the terms page, the
		// second the personal collection page.
		ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
		String[] pages = { "supports.terms.ixrorio", "supports.terms.personal.collection" };
		for (int i = 0; i < pages.length; i++) {
			links[i].onClick(terms);
			ShadowLooper.idleMainLooper();
			ToastLoginTest.assertPageOnTop(content, pages[i]);
			HSPUiLauncher.getInstance().closeCurrentView();
			ShadowLooper.idleMainLooper();
			// assertSame checks that the same TextView instance is back, not a rebuilt welcome
			// screen.
			assertSame(terms, content.findViewWithTag("hsp.auth.band.welcome.agreement.textview"));
		}
		// With the checkbox not ticked, the login button only shows the agreement alert.
		tap("hsp.auth.band.welcome.login.button");
		assertEquals("Please agree to the Terms of Service and the Privacy Policy.", alertMessage());
		tap("hsp.auth.band.welcome.terms.checkbox");
		tap("hsp.auth.band.welcome.login.button");
		assertEquals("The BAND app is needed to log in. Install it now?", alertMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.nhn.android.band", shadowOf(game).getNextStartedActivity().getDataString());

		// Closing all views ends the pending login; waiting for the offline state lets it finish
		// before the next test.
		HSPUiLauncher.getInstance().closeAllView();
		await(() -> AndroidHSPManager.getInstance().GetHSPState() == HSPState.HSP_STATE_OFFLINE);
	}

	@Test
	public void bandAppLoginReachesTheServerAndLinksBandIds() throws Exception {
		BandLoginActivity login = openBandLogin();
		// BandLoginActivity starts the Band app for a result, and its intent carries the requested
		// scopes as one string.
		Intent bandApp = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals("[READ_MY_PROFILE, READ_BAND_AND_USERS_LIST, WRITE_POST, SEND_CHAT, GUILD_BAND]", bandApp.getStringExtra("scopes"));
		// receiveResult hands result code 1000 to the activity as the Band app's answer; the HSP
		// login after it runs asynchronously, hence the await.
		shadowOf(login).receiveResult(bandApp, 1000, null);
		await(() -> AndroidHSPManager.getInstance().GetHSPState() == HSPState.HSP_STATE_ONLINE);
		assertTrue(login.isFinishing());
		await(() -> content.findViewWithTag("hsp.auth.band.welcome.login.button") == null);
		long memberNo = HSPCore.getInstance().getMemberNo();
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_BAND, HSPCore.getInstance().loginType());
		// The stub server stored the Band user key u000 as the new member's accountId.
		assertEquals("u000", server.getMember(memberNo).accountId);

		// Slots 0 and 1 take the member-number query's map and result, slots 2 and 3 those of the
		// Band id query; the wait checks the result slots, which each callback fills.
		final Object[] answers = new Object[4];
		HSPBand.queryHSPMemberNos(Arrays.asList("u000", "u001"), (map, result) -> { answers[0] = map; answers[1] = result; });
		HSPBand.queryBandIds(Arrays.asList(memberNo, 1L), (map, result) -> { answers[2] = map; answers[3] = result; });
		await(() -> answers[1] != null && answers[3] != null);
		// Only u000 has an HSP member, so u001 is absent from the map, and member number 1 has no
		// Band id.
		assertEquals("{u000=" + memberNo + "}", answers[0].toString());
		assertEquals("{" + memberNo + "=u000}", answers[2].toString());

		// The OAuth data of the app login serves the next login once; then the stored token
		// logs in through the app again, without the welcome screen.
		String ticket = HSPCore.getInstance().getTicket();
		// The first Login(true) after the app login uses its stored OAuth data; a changed ticket
		// shows that this login finished.
		AndroidHSPManager.getInstance().Login(true);
		await(() -> !ticket.equals(HSPCore.getInstance().getTicket()));
		// Drains every activity started so far, so the check below sees only what the next login
		// starts.
		while (shadowOf(game).getNextStartedActivity() != null) {
		}
		int views = content.getChildCount();
		AndroidHSPManager.getInstance().Login(true);
		await(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertEquals(BandLoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// An unchanged child count shows the welcome screen was not added this time.
		assertEquals(views, content.getChildCount());
		// A cancelled result passed to the service's static onActivityResult ends this login, and
		// the state falls back to offline.
		BandLoginService.onActivityResult(BandManager.REQUEST_LOGIN, Activity.RESULT_CANCELED, null);
		await(() -> AndroidHSPManager.getInstance().GetHSPState() == HSPState.HSP_STATE_OFFLINE);
	}

	@Test
	public void failedServerLoginAfterTheBandAppIsAnsweredOnce() throws Exception {
		BandLoginActivity login = openBandLogin();
		// sServerUrls is the live static map, so a put changes the URL the login uses; the old
		// value is kept to be put back.
		Map<String, String> servers = ReflectionHelpers.getStaticField(LncInfoManager.class, "sServerUrls");
		// nothing answers there, so the server login after the Band app's login fails
		String mashup = servers.put("mashup", "http://127.0.0.1:1/mashup");
		try {
			shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, 1000, null);
			// The wait ends on the first HSPResultUtil entry; idling the looper afterwards lets
			// any posted follow-up be logged before the list is compared, so a single entry shows
			// the error was reported once.
			await(() -> !ShadowLog.getLogsForTag("HSPResultUtil").isEmpty());
			ShadowLooper.idleMainLooper();
			assertEquals("[error alert: HSPResult[LOGINSERVICE, 16385, ]]", ShadowLog.getLogsForTag("HSPResultUtil").stream().map(log -> log.msg).toList().toString());
		} finally {
			servers.put("mashup", mashup);
		}
		HSPUiLauncher.getInstance().closeAllView();
		await(() -> AndroidHSPManager.getInstance().GetHSPState() == HSPState.HSP_STATE_OFFLINE);
	}

	@Test
	public void bandLinksOutsideNeGameAreRefused() throws Exception {
		start(BandGame.class, false);
		// serviceDomain is switched to GLOBAL for this query, which then ends with code 4109;
		// finally puts NEGAME back for later tests.
		Map<String, String> zone = ReflectionHelpers.getStaticField(LncInfoManager.class, "sAttributes");
		zone.put("serviceDomain", "GLOBAL");
		try {
			final HSPResult[] result = new HSPResult[1];
			HSPBand.queryHSPMemberNos(Arrays.asList("u000"), (map, res) -> result[0] = res);
			await(() -> result[0] != null);
			assertEquals(4109, result[0].getCode());
		} finally {
			zone.put("serviceDomain", "NEGAME");
		}
	}
}
