package com.ixrorio.hsp.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupUtilTest {
	/** A layout as a welcome screen has one per orientation: a parent with two popup buttons. */
	private static RelativeLayout layout(Activity activity, Button[] buttons) {
		RelativeLayout parent = new RelativeLayout(activity);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new Button(activity);
			parent.addView(buttons[i]);
			PopupUtil.registerPopupWithBtn(parent, new TextView(activity), buttons[i]);
		}
		return parent;
	}

	@Test
	public void popupMovesToTheRotatedLayoutAndCloses() {
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		Activity game = Robolectric.buildActivity(Game.class).setup().get();
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		Button[] portButtons = new Button[2];
		Button[] landButtons = new Button[2];
		RelativeLayout port = layout(game, portButtons);
		RelativeLayout land = layout(game, landButtons);
		content.addView(port);

		portButtons[1].performClick();
		PopupWindow portPopup = PopupUtil.getCurrentView();
		assertTrue(portPopup.isShowing());
		assertEquals(View.VISIBLE, port.findViewWithTag("popup_background").getVisibility());

		content.removeView(port);
		content.addView(land);
		PopupUtil.rotateEvnt(land);
		PopupWindow landPopup = PopupUtil.getCurrentView();
		assertFalse(portPopup.isShowing());
		assertTrue(landPopup.isShowing());
		landButtons[1].performClick();
		assertSame(landPopup, PopupUtil.getCurrentView());
		assertEquals(View.VISIBLE, land.findViewWithTag("popup_background").getVisibility());

		PopupUtil.closeCurrentView();
		assertFalse(landPopup.isShowing());
		assertNull(PopupUtil.getCurrentView());
		assertEquals(View.GONE, land.findViewWithTag("popup_background").getVisibility());
	}
}
