/*
 * Runs the login flows end to end on a Robolectric Game activity against the HSPServer stub the
 * test starts. Each test drives the real screens by finding views by tag and clicking them. It
 * then polls with await until the HSP state and the number of screens stacked on the activity's
 * content view reach the expected values. Helpers return the top screen, the current popup and any
 * error alert, and assertPageOnTop is shared with the profile and more-screen tests. Results on
 * the server side are checked by reading the member back from the stub.
 */
package com.cynebex.hsp.auth.login;

import static com.welnotor.stubs.HSPServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.PopupUtil;
import com.nhncorp.skdrgshy.AndroidHSPManager;
import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.HSPServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main version's login service, its welcome screens and the Facebook and web logins, as Game runs them. */
@RunWith(RobolectricTestRunner.class)
public class ToastLoginTest {
	private HSPServer server;
	private ActivityController<Game> game;
	private ViewGroup content;

	@Before
	public void setUp() throws Exception {
		server = HSPServer.start();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		game = Robolectric.buildActivity(Game.class).setup();
		// Each screen the SDK opens is added as a child of this view, after the game's own view at
		// index 0, so the child count tells how many screens are open.
		content = (ViewGroup) game.get().findViewById(android.R.id.content);
	}

	/** A test that stops half-way leaves no login waiting on a screen. */
	@After
	public void tearDown() {
		// Closing posts work to the main looper; idling it here lets the closes finish before the
		// next test builds its activity.
		HSPUiLauncher.getInstance().closeAllView();
		ShadowLooper.idleMainLooper();
	}

	private static HSPState state() {
		return AndroidHSPManager.getInstance().GetHSPState();
	}

	/** The layout of the screen on top. */
	private View top() {
		// The last child is the newest screen, and its first child is the layout that tests search
		// by tag.
		return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
	}

	/** Login(true) as the native game calls it, with nothing stored: the welcome screen comes up. */
	private View loginShowingWelcome() throws InterruptedException {
		// The count is taken before Login because the welcome screen arrives later; waiting for
		// the count to grow keeps top() from reading the old screen.
		final int views = content.getChildCount();
		AndroidHSPManager.getInstance().Login(true);
		await(() -> content.getChildCount() > views);
		return top();
	}

	private static View popup(String tag) {
		// Searches only the popup window PopupUtil shows now; with no popup up the lookup fails
		// with a NullPointerException.
		return PopupUtil.getCurrentView().getContentView().findViewWithTag(tag);
	}

	private void awaitOnline() throws InterruptedException {
		// the screens closed, and only the game's own view is left
		await(() -> state() == HSPState.HSP_STATE_ONLINE && content.getChildCount() == 1);
	}

	/** The screen on top of content is a web page loading the launching zone's address of name, which the server answers with that page. */
	public static void assertPageOnTop(ViewGroup content, String name) throws Exception {
		WebView page = (WebView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
		String url = shadowOf(page).getLastLoadedUrl();
		// The page must load exactly the address the launching zone maps to the name, and fetching
		// that address from the server must return a page whose title starts with the name.
		assertEquals(LncInfoManager.getServerUrl(name), url);
		assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("<title>" + name));
	}

	/** The Korean screen's guest login: its button, the terms alert, the terms of use, agree. */
	private void guestLoginThroughTheTerms(View welcome) throws InterruptedException {
		welcome.findViewWithTag("hsp.auth.welcome.toast.guest.login.btn").performClick();
		popup("terms.guestlogin").performClick();
		popup("toast.new.agree").performClick();
		awaitOnline();
	}

	/** The alert showing, other than a progress dialog. */
	private static AlertDialog errorAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// ShadowAlertDialog also reports progress dialogs as the latest alert, so those are
		// filtered out along with closed or missing dialogs, leaving null unless an error alert is
		// on screen.
		return alert instanceof ProgressDialog || alert == null || !alert.isShowing() ? null : alert;
	}

	private HSPResult requestFacebookMapping() throws InterruptedException {
		final HSPResult[] result = new HSPResult[1];
		HSPCore.getInstance().requestMappingToAccount(HSPMappingType.FACEBOOK, r -> result[0] = r);
		// && binds before ||, so this waits for success with every screen closed, or for an error
		// alert, whichever comes first.
		await(() -> result[0] != null && content.getChildCount() == 1 || errorAlert() != null);
		AlertDialog alert = errorAlert();
		if (alert != null) {
			TextView message = alert.findViewById(android.R.id.message);
			// The alert's message ends with the server's mapped-to-another status in parentheses;
			// confirming the alert is what lets the request deliver its result.
			assertTrue(message.getText().toString().endsWith("(" + HSPServer.STATUS_MAPPED_TO_ANOTHER + ")"));
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> result[0] != null);
		}
		// Either path must end with only the game's own view left.
		assertEquals(1, content.getChildCount());
		return result[0];
	}

	@Test
	public void koreanWelcomeScreenGuestLoginAfterTheTermsAndRotation() throws Exception {
		View welcome = loginShowingWelcome();
		assertNotNull(welcome.findViewWithTag("hsp.auth.welcome.toast.payco.login.btn"));
		welcome.findViewWithTag("hsp.auth.welcome.toast.guest.login.btn").performClick();
		// "log in with an account" closes the alert and stays on the screen
		popup("terms.idlogin").performClick();
		assertNull(PopupUtil.getCurrentView());
		welcome.findViewWithTag("hsp.auth.welcome.toast.guest.login.btn").performClick();
		popup("terms.guestlogin").performClick();
		// each terms page opens over the screen; closing it brings the terms popup back
		PopupWindow terms = PopupUtil.getCurrentView();
		// Each pair is the tag of a link in the terms popup and the zone name of the page it
		// opens.
		for (String[] link : new String[][] { { "toast.new.show.tems.text", "supports.terms.ixrorio" }, { "toast.new.show.personalinfo.collection", "supports.terms.personal.collection" } }) {
			popup(link[0]).performClick();
			// The page launch is posted, so the looper runs before the page is checked.
			ShadowLooper.idleMainLooper();
			assertFalse(terms.isShowing());
			assertPageOnTop(content, link[1]);
			HSPUiLauncher.getInstance().closeCurrentView();
			ShadowLooper.idleMainLooper();
			// Closing the page must uncover the same welcome view object, not a rebuilt one.
			assertSame(welcome, top());
			assertTrue(terms.isShowing());
		}

		// Rotation shows the landscape layout, with its own terms popup in place of the portrait one.
		RuntimeEnvironment.setQualifiers("+land");
		game.configurationChange();
		// A different view object on top shows the layout was rebuilt for landscape.
		assertNotSame(welcome, top());
		assertFalse(terms.isShowing());
		assertTrue(PopupUtil.getCurrentView().isShowing());
		popup("toast.new.agree").performClick();
		awaitOnline();
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST, HSPCore.getInstance().loginType());
		// The server side must also record the member as a guest, not only the client's login
		// type.
		assertEquals("guest", server.getMember(HSPCore.getInstance().getMemberNo()).idType);
	}

	@Test
	public void facebookLoginThenMappingAndAMappedAccountShownInItsAlert() throws Exception {
		loginShowingWelcome().findViewWithTag("hsp.auth.welcome.toast.facebook.login.btn").performClick();
		awaitOnline();
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK, HSPCore.getInstance().loginType());
		assertEquals("facebook", HSPSilosService.getMemberIDType());
		// The Facebook account leaves with its member, so a guest can map it.
		final HSPResult[] left = new HSPResult[1];
		HSPCore.getInstance().withdrawAccount(r -> left[0] = r);
		await(() -> left[0] != null);

		guestLoginThroughTheTerms(loginShowingWelcome());
		long guest = HSPCore.getInstance().getMemberNo();
		// Mapping keeps the guest's member number and changes only the server's ID type for that
		// member.
		assertTrue(requestFacebookMapping().isSuccess());
		assertEquals(guest, HSPCore.getInstance().getMemberNo());
		assertEquals("facebook", server.getMember(guest).idType);

		// Another guest cannot take the account without overwriting: the failure is shown in an alert.
		left[0] = null;
		HSPCore.getInstance().logout(r -> left[0] = r);
		await(() -> left[0] != null);
		guestLoginThroughTheTerms(loginShowingWelcome());
		// The failure code reaches the result after the alert is confirmed, and the member stays a
		// guest on the server.
		assertEquals(HSPServer.STATUS_MAPPED_TO_ANOTHER, requestFacebookMapping().getCode());
		assertEquals("guest", server.getMember(HSPCore.getInstance().getMemberNo()).idType);
	}

	/** The player sends the toast page's form; the page redirects to the OAuth result, which the screen takes. */
	private void logInOnTheToastPage(String id) throws Exception {
		WebView page = (WebView) top();
		String url = shadowOf(page).getLastLoadedUrl();
		// The screen must have loaded the login page of the toast login URL with snsCd=neid.
		assertTrue(url.startsWith(LncInfoManager.getLoginUrlMap().get("toastLoginUrl") + "login.nhn?snsCd=neid&"));
		// The form's fields go as query parameters on the page's own URL, the way the stub page
		// reads them.
		HttpURLConnection form = (HttpURLConnection) new URL(url + "&id=" + id + "&password=secret").openConnection();
		// Redirects aren't followed so that the 302 and its Location can be read; the screen's
		// WebViewClient must claim that URL by returning true, which is how it takes the OAuth
		// result.
		form.setInstanceFollowRedirects(false);
		assertEquals(302, form.getResponseCode());
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form.getHeaderField("Location")));
	}

	@Test
	public void paycoLoginPageRedirectLogsInWithItsToastAccount() throws Exception {
		loginShowingWelcome().findViewWithTag("hsp.auth.welcome.toast.payco.login.btn").performClick();
		// The page load is posted, so the looper runs before the page URL is read.
		ShadowLooper.idleMainLooper();
		logInOnTheToastPage("player1");
		awaitOnline();
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_TOAST, HSPCore.getInstance().loginType());
		assertEquals("neid", HSPSilosService.getMemberIDType());
	}

	@Test
	public void toastMappingPageRedirectMapsTheGuest() throws Exception {
		guestLoginThroughTheTerms(loginShowingWelcome());
		long guest = HSPCore.getInstance().getMemberNo();
		final HSPResult[] result = new HSPResult[1];
		HSPCore.getInstance().requestMappingToAccount(HSPMappingType.EMAIL, r -> result[0] = r);
		// A second child means the mapping page is open over the game.
		await(() -> content.getChildCount() > 1);
		logInOnTheToastPage("player-" + guest);
		await(() -> result[0] != null && content.getChildCount() == 1);
		assertTrue(result[0].isSuccess());
		assertEquals(guest, HSPCore.getInstance().getMemberNo());
		assertEquals("neid", server.getMember(guest).idType);
	}

	@Test
	public void loginByProviderShowsTheFacebookLoginScreen() throws Exception {
		final LoginService service = LoginService.getLoginService();
		final HSPResult[] result = new HSPResult[1];
		// login returns its result only after the whole login, screens included, so it runs on its
		// own thread while the test waits on the result.
		new Thread(() -> result[0] = service.login(game.get(), "facebook")).start();
		await(() -> result[0] != null);
		assertTrue(result[0].isSuccess());
		await(() -> content.getChildCount() == 1);
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK, HSPCore.getInstance().loginType());
		assertEquals(HSPCore.getInstance().getMemberID(), service.getUserId());
		// appLogin with a null argument must throw rather than return a result.
		assertThrows(RuntimeException.class, () -> service.appLogin(game.get(), null));
	}

	@Test
	public void failedLoginIsReportedWithItsCode() throws Exception {
		loginShowingWelcome();
		final HSPResult[] result = new HSPResult[1];
		// The token here is one the server never issued, so the login must fail with the bad-token
		// status.
		HSPLoginService.loginByOAuth("toast", OAuthData.createGlobalGameGSquareOAuthData(null, null, "never-given", "", 0, null), new HSPResHandler() {
			@Override
			public void onReceive(Object context, HSPResult r, byte[] data) {
				result[0] = r;
			}
		});
		await(() -> result[0] != null);
		assertEquals(HSPServer.STATUS_BAD_TOKEN, result[0].getCode());
		// Right after the failure the state is still INIT; it becomes OFFLINE only once the
		// screens close.
		assertEquals(HSPState.HSP_STATE_INIT, state());
		// The screens close on such a failure; the login ends with it.
		HSPUiLauncher.getInstance().closeAllView();
		await(() -> state() == HSPState.HSP_STATE_OFFLINE);
		// A failed login leaves no member number.
		assertEquals(0, HSPCore.getInstance().getMemberNo());
	}

	@Test
	public void loginByPaycoShowsTheToastLoginPage() throws Exception {
		final HSPResult[] result = new HSPResult[1];
		new Thread(() -> result[0] = LoginService.getLoginService().login(game.get(), "neid")).start();
		await(() -> content.getChildCount() > 1);
		logInOnTheToastPage("player2");
		await(() -> result[0] != null);
		assertTrue(result[0].isSuccess());
		assertEquals("neid", HSPSilosService.getMemberIDType());
	}

	@Test
	public void usBrandGivesTheUsWelcomeScreen() throws Exception {
		// The launching zone's attributes are a private static map, reached by reflection and
		// changed in place.
		Field field = LncInfoManager.class.getDeclaredField("sAttributes");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, String> zone = (Map<String, String>) field.get(null);
		zone.put("brand", "US");
		try {
			// registerActivity runs after the brand changes, before the welcome screen is built,
			// and runs again after the brand is restored, so other tests see KR.
			AndroidHSPManager.getInstance().registerActivity(game.get());
			View welcome = loginShowingWelcome();
			assertNull(welcome.findViewWithTag("hsp.auth.welcome.toast.payco.login.btn"));
			// The US layout has no payco button and tags its Facebook button differently from the
			// KR layout.
			assertNotNull(welcome.findViewWithTag("hsp.auth.welcome.facebook.login.btn"));
			welcome.findViewWithTag("hsp.auth.welcome.toast.guest.login.btn").performClick();
			// Here the guest choice in the terms alert logs in at once, with no agree step as in
			// the KR layout.
			popup("terms.guestlogin").performClick();
			awaitOnline();
			assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST, HSPCore.getInstance().loginType());
		} finally {
			zone.put("brand", "KR");
			AndroidHSPManager.getInstance().registerActivity(game.get());
		}
	}

	@Test
	public void resumeAfterASuspendLogsInAgainWithoutTheWelcomeScreen() throws Exception {
		guestLoginThroughTheTerms(loginShowingWelcome());
		long member = HSPCore.getInstance().getMemberNo();
		game.pause();
		// Pausing the activity takes the SDK offline; resuming logs the same member in again, and
		// awaitOnline also requires that no welcome screen is left.
		assertEquals(HSPState.HSP_STATE_OFFLINE, state());
		game.resume();
		awaitOnline();
		assertEquals(member, HSPCore.getInstance().getMemberNo());
	}
}
