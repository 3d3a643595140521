package com.nhncorp.skdrgshy;

import static org.junit.Assert.*;

import com.welnotor.stubs.Device;
import com.welnotor.stubs.NativeCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Before
	public void setUp() {
		NativeCalls.clear();
		Device.setUp(RuntimeEnvironment.getApplication(), 30, false);
	}

	@Test
	public void startInitsNativeAndReportsLowBattery() {
		Robolectric.buildActivity(Game.class).setup();
		assertTrue(NativeCalls.all().toString(), NativeCalls.all().contains("Game.nativeInit()"));
		assertTrue(NativeCalls.all().contains("nativeSetBatteryLevel(0)"));
	}
}
