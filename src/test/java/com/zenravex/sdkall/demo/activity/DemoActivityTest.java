package com.zenravex.sdkall.demo.activity;

import android.widget.RadioButton;

import cn.uc.gamesdk.UCGameSDK;

import com.zenravex.sdkall.uc.UcTestKit;
import com.zenravex.test.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
		UcTestKit.Recorder game = new UcTestKit.Recorder(activity.sdkListener);
		activity.sdkListener = game;
		controller.setup();
		game.await("onInit 0");
		assertEquals("初始化成功", activity.logininfo.getText().toString());

		UcTestKit.click(activity, 1);
		game.await("onLogin 0");
		assertTrue(activity.logininfo.getText().toString().startsWith("LoginCallbackInfo"));

		((RadioButton) activity.findViewById(10)).setChecked(true);
		uc.payNext();
		UcTestKit.click(activity, 4);
		game.await("onPay 0");
		assertEquals("支付流程完成", activity.payresultinfo.getText().toString());
		assertEquals(0f, uc.getPaymentInfo().getAmount(), 0f);

		int opens = uc.getUserCenterOpens();
		UcTestKit.click(activity, 2);
		assertEquals(opens + 1, uc.getUserCenterOpens());

		UcTestKit.click(activity, 7);
		game.await("onLogout 0");
		assertEquals("注销成功", activity.logininfo.getText().toString());

		UcTestKit.click(activity, 6);
		game.await("onExit 0");
		assertTrue(activity.isFinishing());
	}
}
