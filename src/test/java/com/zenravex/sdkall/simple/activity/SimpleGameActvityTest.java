package com.zenravex.sdkall.simple.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.util.TSession;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.simple.floatwindow.FloatWindowManager;
import com.zenravex.sdkall.simple.splash.SplashChannel;
import com.zenravex.sdkall.uc.UcTestKit;
import com.zenravex.test.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.PlatformStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GameActvity on the SDK's own channel (SplashChannel), started through the manifest and
 * ZenraVexManager, each page's buttons against the SDK's screens and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleGameActvityTest {

	private GameActvity activity;
	private UcTestKit.Recorder game;
	private Dialog splash;

	@Before
	public void start() throws Exception {
		StandIns.start();
		// A fresh phone: the SDK's stores of saved accounts are singletons of the earlier test's app.
		for (Class<?> c : new Class<?>[] { TSession.class, GetDataImpl.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		ActivityController<GameActvity> controller = Robolectric.buildActivity(GameActvity.class);
		activity = controller.get();
		game = new UcTestKit.Recorder(activity.sdkListener);
		activity.sdkListener = game;
		controller.setup();
		splash = ShadowDialog.getLatestDialog();
		called("onInit 0");
	}

	@After
	public void destroy() {
		if (UcTestKit.channel() != null) {
			ZenraVexManager.getInstance().sdkDestroy();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private void click(String text) {
		find(activity.flipper, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper and its clock (splash, countdowns) until the condition holds. */
	private static void await(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out waiting for " + what, i < 400);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private void called(final String call) throws Exception {
		await(call + " in " + game.calls(), new Callable<Boolean>() {
			public Boolean call() {
				return game.calls().contains(call);
			}
		});
	}

	private void page(final int child) throws Exception {
		await("page " + child, new Callable<Boolean>() {
			public Boolean call() {
				return activity.flipper.getDisplayedChild() == child;
			}
		});
	}

	/** The screen GameActvity started last. */
	private Intent started(Class<? extends Activity> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Logs in through the SDK's login screen (guest login, as nothing is saved). */
	private void login() throws Exception {
		click("登录游戏");
		Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
		called("onLogin 0");
		page(1);
	}

	private void useExistingRole() throws Exception {
		click("使用已有角色进入游戏");
		page(2);
	}

	@Test
	public void initShowsTheSplashThenTheLoginPage() {
		assertTrue(UcTestKit.channel() instanceof SplashChannel);
		assertTrue(String.valueOf(splash), splash instanceof SplashDialog);
		assertFalse(splash.isShowing());
		assertEquals(0, activity.flipper.getDisplayedChild());
		assertNotNull(find(activity.flipper, "登录游戏"));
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, activity.flipper.getDisplayedChild());
	}

	@Test
	public void roleInfoReachesThePlatform() throws Exception {
		PlatformStandIn platform = StandIns.server().platform();
		final int before = platform.requests(5).size();
		login();
		String[] values = {"rolename", "r1", "roleid", "101", "servername", "s1", "serverid", "7"};
		for (int i = 0; i < values.length; i += 2) {
			((EditText) activity.flipper.findViewWithTag(values[i])).setText(values[i + 1]);
		}
		click("创建角色进入游戏");
		page(2);
		click("玩家升级");
		final PlatformStandIn p = platform;
		await("role info of enter and level up", new Callable<Boolean>() {
			public Boolean call() {
				return p.requests(5).size() == before + 2;
			}
		});
	}

	@Test
	public void payOpensTheSdkPaymentScreenAndItsResultReachesOnPay() throws Exception {
		login();
		useExistingRole();
		click("确定支付");
		ActivityController<ChargeActivity> charge = Robolectric.buildActivity(ChargeActivity.class,
				started(ChargeActivity.class));
		assertEquals("1", charge.getIntent().getStringExtra("serverID"));
		charge.setup();
		// Closed with no charge: the SDK reports no payment made.
		charge.pause().stop().destroy();
		called("onPay -36");
	}

	@Test
	public void userCentreOpensThePersonalCentre() throws Exception {
		login();
		useExistingRole();
		click("UserCenter");
		started(PersonalcenterActivity.class);
	}

	@Test
	public void floatWindowShownAfterLoginLogsOut() throws Exception {
		login();
		FloatWindowManager floatWindow = FloatWindowManager.getInstance(activity, null);
		// Shown: the window's root holds it.
		assertNotNull(floatWindow.view.getParent());
		long t = SystemClock.uptimeMillis();
		floatWindow.view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 310, 0));
		floatWindow.view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 310, 0));
		called("onLogout 0");
		page(0);
		assertNull(floatWindow.view.getParent());
	}

	@Test
	public void logoutReturnsToTheLoginPage() throws Exception {
		login();
		useExistingRole();
		click("注销");
		called("onLogout 0");
		page(0);
	}

	@Test
	public void backAsksThenExits() throws Exception {
		activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		called("onExit -37");
		assertFalse(activity.isFinishing());
		click("退出");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		called("onExit 0");
		assertTrue(activity.isFinishing());
	}
}
