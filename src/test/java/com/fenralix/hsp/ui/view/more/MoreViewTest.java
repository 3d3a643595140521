/*
 * Tests the more screen: its grid of items, where each item leads, how its adapter draws badges,
 * and that it removes its message listener when it closes. setUp logs a guest in directly through
 * HSPSilosService, with no login screen, and sets the state to online by hand. It keeps that
 * guest's profile from the profile stub, and a test writes counts into the profile to control what
 * the server answers.
 */
package com.fenralix.hsp.ui.view.more;

import static com.welnotor.stubs.HSPServer.await;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.cynebex.hsp.auth.login.ToastLoginTest;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.HSPProfileServer;
import com.welnotor.stubs.HSPServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoreViewTest {
	private HSPProfileServer.Profile mProfile;
	private ViewGroup mContent;

	@Before
	public void setUp() throws Exception {
		HSPProfileServer profiles = HSPServer.start().getProfiles();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		mContent = Robolectric.buildActivity(Game.class).setup().get().findViewById(android.R.id.content);
		assertTrue(HSPSilosService.guestLogin().isSuccess());
		HSPCore.getInstance().setState(HSPState.HSP_STATE_ONLINE);
		mProfile = profiles.profile(HSPCore.getInstance().getMemberNo());
	}

	@After
	public void tearDown() {
		HSPUiLauncher.getInstance().closeAllView();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void moreScreenListsTheKoreanItems() throws Exception {
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("more"));
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) mContent.findViewWithTag("hsp.more.grid");
		// The KR layout has two items, customer center first, and with no new messages its badge
		// is hidden.
		assertEquals(2, grid.getCount());
		View customer = grid.getAdapter().getView(0, null, grid);
		assertEquals("Customer Center", ((TextView) customer.findViewWithTag("hsp.toast.more.item.text")).getText().toString());
		assertEquals(View.GONE, customer.findViewWithTag("hsp.gnb.toast.more.badge.text").getVisibility());
	}

	@Test
	public void customerCenterAndSettingsItemsOpenTheirScreens() throws Exception {
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("more"));
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) mContent.findViewWithTag("hsp.more.grid");
		// The clicked view is null; position 0 is the customer center and position 1 the settings
		// item.
		grid.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		ToastLoginTest.assertPageOnTop(mContent, "supports.cscenter");
		grid.performItemClick(null, 1, 0);
		ShadowLooper.idleMainLooper();
		// The settings screen is recognised by its password-change row.
		assertNotNull(mContent.getChildAt(mContent.getChildCount() - 1).findViewWithTag("hsp.profile.myprofile.accountinfo.modify.password"));
	}

	@Test
	public void badgesShowTheStoredCountsAndCapAt99() throws Exception {
		// 100 is over the cap, so its badge must read "99+"; notice counts are stored per game
		// number.
		mProfile.newMessageCount = 100;
		mProfile.newNoticeCounts.put(HSPCore.getInstance().getGameNo(), 7);
		// -1 marks a count not yet answered, since 0 is a valid answer.
		final int[] counts = { -1, -1 };
		HSPMessage.queryNewMessageCount(new HSPMessage.HSPQueryNewMessageCountCB() {
			@Override
			public void onNewMessageCountReceive(int newMessageCount, HSPResult result) {
				counts[0] = newMessageCount;
			}
		});
		HSPMessage.queryNewNoticeCount(new HSPMessage.HSPQueryNewNoticeCountCB() {
			@Override
			public void onNewNoticeCountReceive(int newNoticeCount, HSPResult result) {
				counts[1] = newNoticeCount;
			}
		});
		await(() -> counts[0] >= 0 && counts[1] >= 0);
		MoreView more = new MoreView(HSPUiFactory.getUiUri("more"));
		List<MoreView.MoreItemData> items = new ArrayList<MoreView.MoreItemData>();
		// The Korean items carry the counts here: the adapter draws any item's badge alike.
		items.add(more.new MoreItemData("customer", counts[0]));
		items.add(more.new MoreItemData("setting", counts[1]));
		// A zero count on the third item checks that a reused view hides the badge again.
		items.add(more.new MoreItemData("customer", 0));
		MoreAdapter adapter = new MoreAdapter(items);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		assertEquals("99+", badge(adapter.getView(0, null, parent)).getText().toString());
		View notice = adapter.getView(1, null, parent);
		assertEquals("7", badge(notice).getText().toString());
		// A recycled view loses the badge of the item it showed before.
		assertEquals(View.GONE, badge(adapter.getView(2, notice, parent)).getVisibility());
	}

	@Test
	public void closedMoreScreenLeavesNoMessageListener() throws Exception {
		// The static listener list is measured against its size before the screen opens, not
		// against zero, because other screens may also have listeners in it.
		List<?> listeners = ReflectionHelpers.getStaticField(HSPMessage.class, "sReceiveListeners");
		int before = listeners.size();
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("more"));
		ShadowLooper.idleMainLooper();
		assertEquals(before + 1, listeners.size());
		HSPUiLauncher.getInstance().closeAllView();
		ShadowLooper.idleMainLooper();
		assertEquals(before, listeners.size());
	}

	private static TextView badge(View item) {
		return (TextView) item.findViewWithTag("hsp.gnb.toast.more.badge.text");
	}
}
