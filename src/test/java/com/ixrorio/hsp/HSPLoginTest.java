package com.ixrorio.hsp;

import static com.welnotor.stubs.HSPServer.await;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.HttpUtil;
import com.nhncorp.skdrgshy.AndroidHSPManager;
import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.HSPServer;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HSPLoginTest {
	/** Logs in as the SDK's login services do: the stored login, else the welcome screen's result. */
	public static class SilosLoginService extends LoginService {
		@Override
		public HSPResult login(Activity activity, boolean manualLogin) {
			return HSPSilosService.silosLogin(activity, manualLogin);
		}

		@Override
		public HSPResult login(Activity activity, String oAuthProvider) {
			return HSPSilosService.silosLoginAPI(activity, oAuthProvider);
		}

		@Override
		public void appLogin(Activity activity, HSPAuthType authType, HSPResHandler handler) {
			throw new UnsupportedOperationException();
		}

		@Override
		public HSPResult logout() {
			return HSPResult.getSuccessResult("LOGINSERVICE");
		}

		@Override
		public String getUserId() {
			return HSPCore.getInstance().getMemberID();
		}
	}

	private HSPServer server;
	private ActivityController<Game> game;
	private final HSPResult[] handed = new HSPResult[1];
	private final HSPResHandler handler = new HSPResHandler() {
		@Override
		public void onReceive(Object context, HSPResult result, byte[] data) {
			handed[0] = result;
		}
	};

	@Before
	public void setUp() throws Exception {
		server = HSPServer.start();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		game = Robolectric.buildActivity(Game.class).setup();
		LoginService.setLoginService(new SilosLoginService());
		// A blank screen stands for the welcome screen, whose buttons the tests press through HSPLoginService.
		HSPUiFactory.registerUiUri("auth.welcome", ContentViewContainer.class.getName(), "");
	}

	private static HSPState state() {
		return AndroidHSPManager.getInstance().GetHSPState();
	}

	/** Login(true) as the native game calls it, waiting on the welcome screen until it shows. */
	private void loginShowingWelcome() throws InterruptedException {
		final ViewGroup content = (ViewGroup) game.get().findViewById(android.R.id.content);
		final int views = content.getChildCount();
		AndroidHSPManager.getInstance().Login(true);
		await(() -> content.getChildCount() > views);
	}

	private void loginAsStoredGuest() throws InterruptedException {
		HSPLoginService.guestLogin(handler);
		await(() -> handed[0] != null);
		AndroidHSPManager.getInstance().Login(false);
		await(() -> state() == HSPState.HSP_STATE_ONLINE);
	}

	@Test
	public void guestLoginOnTheWelcomeScreenTakesTheGameOnline() throws Exception {
		assertEquals(HSPState.HSP_STATE_INIT, state());
		loginShowingWelcome();
		HSPLoginService.guestLogin(handler);
		await(() -> state() == HSPState.HSP_STATE_ONLINE && handed[0] != null);
		assertTrue(handed[0].isSuccess());
		HSPCore core = HSPCore.getInstance();
		assertEquals("guest", server.getMember(core.getMemberNo()).idType);
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST, core.loginType());
		assertEquals("", HSPSilosService.getMemberDisplayName());
	}

	@Test
	public void toastTokenLoginByOAuthDataTakesTheGameOnline() throws Exception {
		loginShowingWelcome();
		// As LoginUtil does with a Facebook token: the toast token login, then the HSP login.
		String url = LncInfoManager.getLoginUrlMap().get("toastLoginUrl") + "tokenLogin.nhn?agreeYn=N&snsCd=facebook&snsToken=fb-token-1";
		JSONObject token = new JSONObject((String) HttpUtil.queryRESTUrlWithGET(url, null, HttpUtil.ResponseType.STRING).getContent());
		OAuthData oauth = OAuthData.createGlobalGameGSquareOAuthData("toast.10239", null, token.getString("access_token"), token.getString("access_token_secret"), 0, null);
		HSPLoginService.loginByOAuth("toast", oauth, handler);
		await(() -> state() == HSPState.HSP_STATE_ONLINE && handed[0] != null);
		assertTrue(handed[0].isSuccess());
		assertEquals("facebook", HSPSilosService.getMemberIDType());
		assertEquals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK, HSPCore.getInstance().loginType());
		assertEquals(token.getString("access_token"), HSPSilosService.getExtraData());
		assertEquals(HSPCore.getInstance().getMemberNo(), server.getMember(HSPCore.getInstance().getMemberNo()).memberNo);
	}

	@Test
	public void failedLoginIsReportedWithItsCode() throws Exception {
		loginShowingWelcome();
		HSPLoginService.loginByOAuth("toast", OAuthData.createGlobalGameGSquareOAuthData(null, null, "never-given", "", 0, null), handler);
		await(() -> handed[0] != null);
		assertEquals(HSPServer.STATUS_BAD_TOKEN, handed[0].getCode());
		assertEquals(HSPState.HSP_STATE_INIT, state());
		// The screens close on such a failure; the login ends with it.
		HSPUiLauncher.getInstance().closeAllView();
		await(() -> state() == HSPState.HSP_STATE_OFFLINE);
		assertEquals(0, HSPCore.getInstance().getMemberNo());
	}

	@Test
	public void welcomeScreenOutsideTheBuildEndsTheLogin() throws Exception {
		HSPUiFactory.registerUiUri("auth.welcome", "com.example.NoSuchWelcomeView", "");
		AndroidHSPManager.getInstance().Login(true);
		await(() -> state() == HSPState.HSP_STATE_OFFLINE);
	}

	@Test
	public void suspendAndResumeLogInAgainWithTheStoredLogin() throws Exception {
		loginAsStoredGuest();
		long memberNo = HSPCore.getInstance().getMemberNo();
		String ticket = HSPCore.getInstance().getTicket();
		game.pause();
		assertEquals(HSPState.HSP_STATE_OFFLINE, state());
		game.resume();
		await(() -> state() == HSPState.HSP_STATE_ONLINE);
		assertEquals(memberNo, HSPCore.getInstance().getMemberNo());
		assertNotEquals(ticket, HSPCore.getInstance().getTicket());
	}

	@Test
	public void logoutAndWithdrawClearTheMember() throws Exception {
		loginAsStoredGuest();
		long memberNo = HSPCore.getInstance().getMemberNo();
		final HSPResult[] result = new HSPResult[1];
		HSPCore.getInstance().logout(r -> result[0] = r);
		await(() -> result[0] != null);
		assertTrue(result[0].isSuccess());
		assertEquals(0, HSPCore.getInstance().getMemberNo());
		assertEquals(HSPState.HSP_STATE_OFFLINE, state());
		assertNotNull(server.getMember(memberNo));

		handed[0] = null;
		loginAsStoredGuest();
		memberNo = HSPCore.getInstance().getMemberNo();
		result[0] = null;
		HSPCore.getInstance().withdrawAccount(r -> result[0] = r);
		await(() -> result[0] != null);
		assertTrue(result[0].isSuccess());
		assertEquals(0, HSPCore.getInstance().getMemberNo());
		assertNull(server.getMember(memberNo));
	}
}
