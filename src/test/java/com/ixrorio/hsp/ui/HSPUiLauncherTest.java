package com.ixrorio.hsp.ui;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HSPUiLauncherTest {
	static final List<String> sEvents = new ArrayList<String>();

	/** A screen showing its uri's "title", recording its life. */
	public static class TitleScreen extends ContentViewContainer {
		public TitleScreen(HSPUiUri uri) {
			super(uri);
			TextView title = new TextView(ResourceUtil.getActivity());
			title.setText(uri.getParameter("title"));
			setView(title);
		}

		private void record(String event) {
			sEvents.add(getUri().getAction() + " " + event + (getReturnViewAction() == null ? "" : " from " + getReturnViewAction()));
		}

		@Override protected void onCreate() { record("create"); }
		@Override protected void onResume() { record("resume"); }
		@Override protected void onPause() { record("pause"); }
		@Override protected void onClose() { record("close"); }
		@Override protected void onRotate(int orientation) { record("rotate " + orientation); }
	}

	private final ViewEventManager.CloseViewEventListener mCloseListener = new ViewEventManager.CloseViewEventListener() {
		@Override
		public void onCloseView(HSPUiUri uiUri) {
			sEvents.add("closed " + (uiUri == null ? null : uiUri.getAction()));
		}
	};
	private ActivityController<Game> mGame;
	private ViewGroup mContent;

	@Before
	public void setUp() {
		sEvents.clear();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		mGame = Robolectric.buildActivity(Game.class).setup();
		mContent = (ViewGroup) mGame.get().findViewById(android.R.id.content);
		ViewEventManager.addCloseViewEventListener(mCloseListener);
		HSPUiFactory.registerUiUri("test.first", TitleScreen.class.getName(), "title=First");
		HSPUiFactory.registerUiUri("test.second", TitleScreen.class.getName(), "title=Second&x=1");
	}

	@After
	public void tearDown() {
		ViewEventManager.removeCloseViewEventListener(mCloseListener);
		HSPUiLauncher.getInstance().closeAllView();
	}

	@Test
	public void screensOpenOverTheGameAndCloseInTurn() {
		int gameViews = mContent.getChildCount();
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("test.first"));
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("test.second"));
		ShadowLooper.idleMainLooper();

		assertEquals(gameViews + 2, mContent.getChildCount());
		View second = mContent.getChildAt(gameViews + 1);
		assertEquals(mContent.getWidth(), second.getWidth());
		assertEquals(mContent.getHeight(), second.getHeight());
		assertEquals("Second", ((TextView) ((ViewGroup) second).getChildAt(0)).getText().toString());

		RuntimeEnvironment.setQualifiers("+land");
		mGame.configurationChange();
		HSPUiLauncher.getInstance().closeCurrentView();
		assertEquals(gameViews + 1, mContent.getChildCount());
		HSPUiLauncher.getInstance().closeAllView();
		assertEquals(gameViews, mContent.getChildCount());
		assertEquals(List.of("test.first create", "test.first resume", "test.first pause",
				"test.second create", "test.second resume", "test.first rotate 2", "test.second rotate 2",
				"test.second pause", "test.second close", "test.first resume from test.second", "closed test.second",
				"test.first pause from test.second", "test.first close from test.second", "closed null"), sEvents);
	}

	@Test
	public void closeCurrentViewParameterReplacesTheScreen() {
		int gameViews = mContent.getChildCount();
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("test.first"));
		HSPUiUri second = HSPUiFactory.getUiUri("test.second");
		second.setParameter("_closecurrentview", "true");
		HSPUiLauncher.getInstance().launch(second);

		assertEquals(gameViews + 1, mContent.getChildCount());
		assertTrue(sEvents.toString(), sEvents.contains("closed test.first"));
		assertEquals("test.second resume", sEvents.get(sEvents.size() - 1));
		HSPUiLauncher.getInstance().closeCurrentView();
		assertEquals(List.of("closed test.second", "closed null"), sEvents.subList(sEvents.size() - 2, sEvents.size()));
	}

	@Test
	public void screenWithoutViewClassOpensNothingAndIsToldClosed() {
		int gameViews = mContent.getChildCount();
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("no.such.screen"));
		HSPUiFactory.registerUiUri("test.missing", "com.ixrorio.hsp.ui.NoSuchView", "");
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("test.missing"));

		assertEquals(gameViews, mContent.getChildCount());
		assertEquals(List.of("closed no.such.screen", "closed test.missing"), sEvents);
	}

	@Test
	public void alertButtonsCallBack() {
		final List<String> clicks = new ArrayList<String>();
		DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicks.add("ok");
			}
		};
		DialogManager.showAlertDialogWithOkCancelButton("Sure?", ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicks.add("cancel");
			}
		});
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cancel", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(alert.isShowing());

		HSPResultUtil.showErrorAlertDialog(HSPResult.getResult("LOGINSERVICE", 4098, "cannot access tokenLogin"), ok);
		alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("cannot access tokenLogin (4098)", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("cancel", "ok"), clicks);
	}

	@Test
	public void progressDialogsNest() {
		DialogManager.showProgressDialog();
		DialogManager.showProgressDialog(false);
		DialogManager.closeProgressDialog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		DialogManager.closeProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static ShadowAlertDialog shadowOf(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}
}
