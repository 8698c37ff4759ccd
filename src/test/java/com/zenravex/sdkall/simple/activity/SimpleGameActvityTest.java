/*
 * Tests the simple demo game's GameActvity on SplashChannel page by page: its flipper shows page 0
 * for login, page 1 after login and page 2 once a role is chosen. Setup starts StandIns, resets
 * the SDK's shared state, wraps the activity's listener in a recorder before setup and waits for a
 * successful init. Teardown destroys the SDK only while a channel is still installed. The helpers
 * log in through the SDK's own LoginActivity and wait on the clock for page changes; the tests
 * build on them for pay, role info, user centre, float window, logout and exit.
 */
package com.zenravex.sdkall.simple.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.simple.floatwindow.FloatWindowManager;
import com.zenravex.sdkall.simple.splash.SplashChannel;
import com.zenravex.test.StandIns;
import com.zenravex.test.TestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformStandIn;

import static com.zenravex.test.TestKit.channel;
import static com.zenravex.test.TestKit.clickText;
import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.idleFor;
import static com.zenravex.test.TestKit.runClockUntil;
import static com.zenravex.test.TestKit.started;
import static com.zenravex.test.TestKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * GameActvity on the SDK's own channel (SplashChannel), started through the manifest and
 * ZenraVexManager, each page's buttons against the SDK's screens and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleGameActvityTest {

	private GameActvity activity;
	private TestKit.ListenerRecorder game;
	private Dialog splash;

	@Before
	public void start() throws Exception {
		StandIns.start();
		// A fresh phone: the SDK's stores of saved accounts are singletons of the earlier test's app.
		TestKit.resetSdkState();
		ActivityController<GameActvity> controller = Robolectric.buildActivity(GameActvity.class);
		activity = controller.get();
		game = new TestKit.ListenerRecorder(activity.sdkListener);
		activity.sdkListener = game;
		controller.setup();
		// Read right after setup, while the splash is still the latest dialog.
		splash = ShadowDialog.getLatestDialog();
		game.await("onInit 0");
	}

	@After
	public void destroy() {
		// A test that exits leaves no channel, and then there is nothing to destroy.
		if (channel() != null) {
			ZenraVexManager.getInstance().sdkDestroy();
			idle();
		}
	}

	private void page(int child) {
		// runClockUntil advances the clock until the flipper shows the wanted child; the label
		// names the wait.
		runClockUntil("page " + child, () -> activity.flipper.getDisplayedChild() == child);
	}

	/** Logs in through the SDK's login screen (guest login, as nothing is saved). */
	private void login() {
		clickText(activity.flipper, "登录游戏");
		// The click only requests LoginActivity; the test builds it and sets it up from the
		// started intent.
		Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
		game.await("onLogin 0");
		page(1);
	}

	private void useExistingRole() {
		clickText(activity.flipper, "使用已有角色进入游戏");
		page(2);
	}

	@Test
	public void initShowsTheSplashThenTheLoginPage() {
		assertTrue(channel() instanceof SplashChannel);
		assertTrue(String.valueOf(splash), splash instanceof SplashDialog);
		// Once init succeeds the splash has closed and page 0 offers the login button.
		assertFalse(splash.isShowing());
		assertEquals(0, activity.flipper.getDisplayedChild());
		assertNotNull(withText(activity.flipper, "登录游戏"));
	}

	@Test
	public void loginThroughTheSdkScreenShowsTheUser() throws Exception {
		login();
		String shown = activity.loginInfoView.getText().toString();
		assertTrue(shown, shown.startsWith("LoginCallbackInfo [statusCode=0, userName="));
		assertFalse(shown, shown.contains("userName=null"));
		// A later resume keeps the player where he is.
		activity.onPause();
		activity.onResume();
		idleFor(5000);
		assertEquals(1, activity.flipper.getDisplayedChild());
	}

	@Test
	public void roleInfoReachesThePlatform() throws Exception {
		PlatformStandIn platform = StandIns.server().platform();
		// The requests(5) count is taken before login, so exactly the two from entering the game
		// and levelling up are waited for.
		final int before = platform.requests(5).size();
		login();
		// Pairs of EditText tag and text: even indexes are tags, odd ones the values typed.
		String[] values = {"rolename", "r1", "roleid", "101", "servername", "s1", "serverid", "7"};
		for (int i = 0; i < values.length; i += 2) {
			((EditText) activity.flipper.findViewWithTag(values[i])).setText(values[i + 1]);
		}
		clickText(activity.flipper, "创建角色进入游戏");
		page(2);
		clickText(activity.flipper, "玩家升级");
		runClockUntil("role info of enter and level up", () -> platform.requests(5).size() == before + 2);
	}

	@Test
	public void payOpensTheSdkPaymentScreenAndItsResultReachesOnPay() throws Exception {
		login();
		useExistingRole();
		clickText(activity.flipper, "确定支付");
		ActivityController<ChargeActivity> charge = Robolectric.buildActivity(ChargeActivity.class,
				started(ChargeActivity.class));
		// The payment screen must get serverID 1 as a string extra before it is set up.
		assertEquals("1", charge.getIntent().getStringExtra("serverID"));
		charge.setup();
		// Closed with no charge: the SDK reports no payment made.
		charge.pause().stop().destroy();
		game.await("onPay -36");
	}

	@Test
	public void userCentreOpensThePersonalCentre() throws Exception {
		login();
		useExistingRole();
		clickText(activity.flipper, "UserCenter");
		started(PersonalcenterActivity.class);
	}

	@Test
	public void floatWindowShownAfterLoginLogsOut() throws Exception {
		login();
		FloatWindowManager floatWindow = FloatWindowManager.getInstance(activity, null);
		// Shown: the window's root holds it.
		assertNotNull(floatWindow.view.getParent());
		long t = SystemClock.uptimeMillis();
		// A tap at (10, 310), down then up at the same moment and fed to the float view's touch
		// interception, must log the player out.
		floatWindow.view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 310, 0));
		floatWindow.view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 310, 0));
		game.await("onLogout 0");
		page(0);
		// After logout the float view is taken off the window again.
		assertNull(floatWindow.view.getParent());
	}

	@Test
	public void logoutReturnsToTheLoginPage() throws Exception {
		login();
		useExistingRole();
		clickText(activity.flipper, "注销");
		game.await("onLogout 0");
		page(0);
	}

	@Test
	public void backAsksThenExits() throws Exception {
		activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Declining the back-press question reports -37 and leaves the activity running.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.await("onExit -37");
		assertFalse(activity.isFinishing());
		// The 退出 button asks again; confirming it reports 0 and finishes the activity.
		clickText(activity.flipper, "退出");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.await("onExit 0");
		assertTrue(activity.isFinishing());
	}
}
