/*
 * Tests SDKDemoActivity on UcChannel against the UC SDK object and the services StandIns starts,
 * one button or SDK call per test. Setup wraps the activity's listener in a recorder before setup
 * and waits for init. Teardown presses back unless the activity is already finishing, which
 * backDestroysTheSdk shows also removes the channel. The UC object's next-call switches pick how
 * its following screen ends; without them login succeeds, a payment is closed unpaid and exit is
 * confirmed.
 */
package com.zenravex.sdkall.uc.activity;

import android.widget.RadioButton;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.SdkRequestBase;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.test.TestKit;
import com.zenravex.sdkall.uc.callback.UcChannel;
import com.zenravex.test.StandIns;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zenravex.test.TestKit.channel;
import static com.zenravex.test.TestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The UC demo game, started through the manifest and ZenraVexManager, each button against the UC
 * and platform stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class UcDemoActivityTest {

	private final UCGameSDK uc = UCGameSDK.defaultSDK();
	private SDKDemoActivity activity;
	private TestKit.ListenerRecorder game;

	@Before
	public void start() throws Exception {
		StandIns.start();
		ActivityController<SDKDemoActivity> controller = Robolectric.buildActivity(SDKDemoActivity.class);
		activity = controller.get();
		game = new TestKit.ListenerRecorder(activity.sdkListener);
		activity.sdkListener = game;
		controller.setup();
		game.await("onInit 0");
	}

	@After
	public void back() {
		if (!activity.isFinishing()) {
			activity.onBackPressed();
		}
	}

	private void login() throws Exception {
		click(activity, 1);
		game.await("onLogin 0");
	}

	@Test
	public void initShowsSuccessOnTheUcChannel() {
		assertEquals("初始化成功", activity.statusView.getText().toString());
		assertTrue(channel() instanceof UcChannel);
	}

	@Test
	public void loginShowsThePlatformUser() throws Exception {
		login();
		String shown = activity.statusView.getText().toString();
		assertTrue(shown, shown.startsWith("LoginCallbackInfo [statusCode=0"));
		// The platform's user id must have been filled in the shown result.
		assertFalse(shown, shown.contains("userId = null"));
	}

	@Test
	public void closedLoginScreenFailsTheLogin() throws Exception {
		// closeLoginNext makes UC's next login screen close without a login.
		uc.closeLoginNext();
		click(activity, 1);
		game.await("onLogin -26");
		// A closed UC login screen leaves the init text in place.
		assertEquals("初始化成功", activity.statusView.getText().toString());
	}

	@Test
	public void enterRoleReachesUc() throws Exception {
		login();
		GameRoleInfo role = new GameRoleInfo();
		role.setInfoType(1);
		role.setRoleId("r-7");
		role.setRoleName("亨利");
		role.setRoleLevel("9");
		role.setServerId("123");
		role.setServerName("一服");
		// Role info of type 1 must reach UC as loginGameRole extend data, with the server id sent
		// as zoneId.
		ZenraVexManager.getInstance().sdkRoleInfo(role);
		JSONObject sent = uc.getExtendData("loginGameRole");
		assertEquals("r-7", sent.getString("roleId"));
		assertEquals("123", sent.getString("zoneId"));
	}

	@Test
	public void fixedPayClosedUnpaidFails() throws Exception {
		login();
		click(activity, 4);
		game.await("onPay -36");
		assertEquals("支付失败或者退出支付页面", activity.payResultView.getText().toString());
		PaymentInfo asked = uc.getPaymentInfo();
		// Fixed pay asks UC for an amount of 1 with this notify URL and some custom info.
		assertEquals(1f, asked.getAmount(), 0f);
		assertEquals("http://notify.example/payNotify", asked.getNotifyUrl());
		assertNotNull(asked.getCustomInfo());
	}

	@Test
	public void emptyAmountAsksForOne() {
		activity.amountInput.setText("");
		click(activity, 4);
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void variablePayPaidSucceeds() throws Exception {
		login();
		((RadioButton) activity.findViewById(10)).setChecked(true);
		// With radio 10 checked the amount goes out as 0, and payNext makes this payment succeed.
		uc.payNext();
		click(activity, 4);
		game.await("onPay 0");
		assertEquals("支付流程完成", activity.payResultView.getText().toString());
		assertEquals(0f, uc.getPaymentInfo().getAmount(), 0f);
	}

	@Test
	public void userCenterOpens() throws Exception {
		// Only the rise is checked, since the count is read before the click.
		int before = uc.getUserCenterOpens();
		click(activity, 2);
		assertEquals(before + 1, uc.getUserCenterOpens());
	}

	@Test
	public void logoutShowsIt() throws Exception {
		login();
		click(activity, 7);
		game.await("onLogout 0");
		assertEquals("注销成功", activity.statusView.getText().toString());
	}

	@Test
	public void exitConfirmedFinishes() throws Exception {
		click(activity, 6);
		game.await("onExit 0");
		assertTrue(activity.isFinishing());
		// A confirmed exit also clears the installed channel.
		assertNull(channel());
	}

	@Test
	public void exitCancelledKeepsPlaying() throws Exception {
		uc.cancelExitNext();
		click(activity, 6);
		game.await("onExit -37");
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backDestroysTheSdk() {
		// The channel is held before back so its listener can be checked once it is no longer
		// installed.
		SdkRequestBase channel = (SdkRequestBase) channel();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(channel());
		// Back finishes the activity and clears both the installed channel and that channel's
		// listener.
		assertNull(channel.sdkListener);
	}
}
