package com.zenravex.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenravex.sdkall.ZenraVexManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A demo game's init, from its start command, reaches the platform stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class StartInitTest {

	/** The channel the game made would serve the next test's game. */
	@After
	public void destroy() {
		ZenraVexManager.getInstance().sdkDestroy();
		TestKit.idle();
	}

	@Test
	public void demoInitReachesThePlatformAndShowsOnInit0() throws Exception {
		Launch.launch("demo");
		assertFalse(StandIns.server().platform().requests(1).isEmpty());
		assertTrue(Launch.texts().toString(), Launch.texts().contains("初始化成功"));
	}
}
