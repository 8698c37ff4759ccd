/*
 * Checks the framework's own guard codes through IXXwanSdkAllManager with FrameTestChannel, whose
 * target-SDK calls do nothing, so each recorded listener call comes from the framework itself.
 * Each test installs a channel in the static sdkReuqest and runs sdkInit with the test's activity,
 * then compares the channel recorder's calls in order. tearDown clears sdkReuqest and releases
 * SdkManager so no channel is left installed for the next test.
 */
package com.zenravex.sdkall.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.test.TestKit;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The framework's own checks, through the IXXwanSdkAllManager facade with a test channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameChecksTest {

	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	FrameTestChannel init(int platformId) {
		return init(new FrameTestChannel(activity, platformId));
	}

	FrameTestChannel init(FrameTestChannel channel) {
		// The channel must be in sdkReuqest before sdkInit, and the same channel can be passed
		// again for a second init.
		IXXwanSdkAllManager.sdkReuqest = channel;
		SDKInitInfo info = new SDKInitInfo();
		info.setmCtx(activity);
		IXXwanSdkAllManager.sdkInit(info, channel.game);
		return channel;
	}

	@After
	public void tearDown() {
		IXXwanSdkAllManager.sdkReuqest = null;
		SdkManager.getInstance(activity).release();
	}

	@Test
	public void platformIdZeroEndsInitWithMinus10() {
		assertEquals(Arrays.asList("onInit -10"), init(0).game.calls());
	}

	@Test
	public void noNetworkEndsInitWithMinus11AndClosesTheLoadingDialog() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network info counts as no connection, which gives -11.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		FrameTestChannel channel = new FrameTestChannel(activity, 5);
		channel.splashEnabled = false; // xx_splash=false: no splash dialog takes the loading one down
		init(channel);
		assertEquals(Arrays.asList("onInit -11"), channel.game.calls());
		assertFalse(channel.loadingDialog.isShowing());
	}

	@Test
	public void noNetworkWithTheSplashShowsNoLoadingAfterIt() {
		Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		FrameTestChannel channel = init(5);
		// Three seconds lets the splash run out; the loading dialog must not come back after it.
		TestKit.idleFor(3000);
		assertEquals(Arrays.asList("onInit -11"), channel.game.calls());
		assertFalse(channel.loadingDialog.isShowing());
	}

	@Test
	public void verifyFailureCodeReachesTheListener() {
		final int[] code = { 0 };
		// A -26 given to the wrapper's onResult must reach the game's listener unchanged.
		new ListenerWrapper(init(0), new ObjectResultListener() {
			public void onResult(Object object, int value) { code[0] = value; }
			public void onFail() { }
		}).onResult(null, -26);
		assertEquals(-26, code[0]);
	}

	@Test
	public void secondInitDoesNotShowTheSplashAgain() {
		FrameTestChannel channel = init(0);
		init(channel);
		// Splash dialogs shown over both inits are counted; only the first init may show one.
		int splashes = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof SplashDialog)
				splashes++;
		assertEquals(1, splashes);
	}

	@Test
	public void loginBeforeTargetInitGivesMinus21() {
		FrameTestChannel channel = init(0);
		// Login after an init that ended in -10 gives -21 because the target was never
		// initialised.
		IXXwanSdkAllManager.getInstance().sdkLogin();
		assertEquals(Arrays.asList("onInit -10", "onLogin -21"), channel.game.calls());
	}

	@Test
	public void payChecksFieldsThenUrlThenLogin() {
		FrameTestChannel channel = init(0);
		SDKPaymentInfo pay = new SDKPaymentInfo();
		pay.setRoleId("A330");
		pay.setRoleName("role");
		pay.setGameGold("gold");
		// Each call stops at a later check: no notice URL gives -31, an ftp URL -32, and an http
		// URL passes on to the login check and gets -33.
		IXXwanSdkAllManager.getInstance().sdkPay(pay);
		pay.setNoticeUrl("ftp://pay.example/notify");
		IXXwanSdkAllManager.getInstance().sdkPay(pay);
		pay.setNoticeUrl("http://pay.example/notify");
		IXXwanSdkAllManager.getInstance().sdkPay(pay);
		assertEquals(Arrays.asList("onInit -10", "onPay -31", "onPay -32", "onPay -33"), channel.game.calls());
	}
}
