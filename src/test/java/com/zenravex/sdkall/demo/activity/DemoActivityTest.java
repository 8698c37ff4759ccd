/*
 * Runs the generic demo activity on the UC channel through one player's session in a single test:
 * init during setup, then the login, pay, user-centre, logout and exit buttons by view id, each
 * step waiting on the recorder for the listener call it expects.
 */
package com.zenravex.sdkall.demo.activity;

import android.widget.RadioButton;

import cn.uc.gamesdk.UCGameSDK;

import com.zenravex.test.TestKit;
import com.zenravex.test.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zenravex.test.TestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The generic demo game on the UC channel: its buttons in the order a player uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

	@Test
	public void buttonsRunInitLoginPayUserCentreLogoutExit() throws Exception {
		UCGameSDK uc = UCGameSDK.defaultSDK();
		StandIns.start();
		ActivityController<SDKDemoActivity> controller = Robolectric.buildActivity(SDKDemoActivity.class);
		SDKDemoActivity activity = controller.get();
		// The recorder wraps the activity's own listener before setup, so init is recorded too and
		// the activity still updates its text views.
		TestKit.ListenerRecorder game = new TestKit.ListenerRecorder(activity.sdkListener);
		activity.sdkListener = game;
		controller.setup();
		game.await("onInit 0");
		assertEquals("初始化成功", activity.logininfo.getText().toString());

		click(activity, 1);
		game.await("onLogin 0");
		assertTrue(activity.logininfo.getText().toString().startsWith("LoginCallbackInfo"));

		activity.Amount_text.setText("");
		click(activity, 4);
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		activity.Amount_text.setText("1");

		((RadioButton) activity.findViewById(10)).setChecked(true);
		uc.payNext();
		click(activity, 4);
		game.await("onPay 0");
		assertEquals("支付流程完成", activity.payresultinfo.getText().toString());
		assertEquals(0f, uc.getPaymentInfo().getAmount(), 0f);

		// Only the rise in opens is checked, since the count is read from the UC object before the
		// click.
		int opens = uc.getUserCenterOpens();
		click(activity, 2);
		assertEquals(opens + 1, uc.getUserCenterOpens());

		click(activity, 7);
		game.await("onLogout 0");
		assertEquals("注销成功", activity.logininfo.getText().toString());

		click(activity, 6);
		game.await("onExit 0");
		assertTrue(activity.isFinishing());
	}
}
