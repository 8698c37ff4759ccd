package com.zenravex.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.dialog.ChargeFinishDialog;
import com.zenravex.sdk.dialog.MoneyDialog;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.ui.ChargePaymentListLayout;
import com.zenravex.sdk.ui.ChargeViewCar;
import com.zenravex.sdk.ui.ChargeViewNoCar;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.test.StandIns;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.SdkStandIn;

/**
 * The SDK's payment screen, opened by the game through ZenraVexSDKManager.showPaymentView, against
 * the stand-in server (channels, orders, card query, pay-result reports).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {

	private final List<PaymentCallbackInfo> results = new ArrayList<PaymentCallbackInfo>();
	private ActivityController<ChargeActivity> controller;
	private ChargeActivity charge;
	private SdkStandIn server;
	/** The orders and reports the stand-in held before this test. */
	private Set<String> oldOrders;
	private int oldReports;

	@Before
	public void setUp() {
		server = StandIns.start().sdk();
		oldOrders = server.orders().keySet();
		oldReports = server.payResults().size();
		ReflectionHelpers.setStaticField(ZenraVexSDKManager.class, "instance", null);
		ReflectionHelpers.setStaticField(GetDataImpl.class, "mInstance", null);
		ZenraVexAppService.isLogin = false;
		ZenraVexAppService.mSession = null;
	}

	@After
	public void tearDown() {
		if (controller != null && !charge.isDestroyed()) {
			controller.destroy();
		}
		// the SDK's singletons hold this test's game activity
		ReflectionHelpers.setStaticField(ZenraVexSDKManager.class, "instance", null);
		ReflectionHelpers.setStaticField(GetDataImpl.class, "mInstance", null);
	}

	/** The game asks for the payment screen (amount 10, free amount); the started screen is run. */
	private void open() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				assertEquals(3, msg.what);
				results.add((PaymentCallbackInfo) msg.obj);
			}
		};
		ZenraVexSDKManager.getInstance(game).showPaymentView("1", "101", "role1", "info", 10, 0,
				handler, 3, "http://game.example/notify");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
		controller = Robolectric.buildActivity(ChargeActivity.class, started).setup();
		charge = controller.get();
	}

	/** Opens the screen and waits for its channel list. */
	private ChargePaymentListLayout openList() {
		open();
		waitUntil("channel list", () -> shown() instanceof ChargePaymentListLayout && find(shown(), "支付宝") != null);
		return (ChargePaymentListLayout) shown();
	}

	private View shown() {
		return ((ViewGroup) charge.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static <T> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T v = find(((ViewGroup) root).getChildAt(i), type);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Taps the grid or list item that shows the text (its row view being the text or holding it). */
	private static void pick(View root, String text) {
		View v = find(root, text);
		assertNotNull("no item " + text, v);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) v.getParent();
		int position = grid.getPositionForView(v);
		grid.performItemClick(v, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		shown().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The order the stand-in made in this test for the payment id (ChargeData keys: d money, e id). */
	private JSONObject order(int paymentId) {
		for (Map.Entry<String, JSONObject> o : server.orders().entrySet()) {
			if (!oldOrders.contains(o.getKey()) && o.getValue().optInt("e") == paymentId) {
				return o.getValue();
			}
		}
		return null;
	}

	/** The card-pay view of the channel "充值卡", with a card type picked and the card filled in. */
	private ChargeViewCar cardView(String number) {
		pick(openList(), "充值卡");
		waitUntil("card types", () -> find(shown(), "移动充值卡") != null);
		pick(shown(), "移动充值卡");
		ChargeViewCar car = find(shown(), ChargeViewCar.class);
		car.numEdit.setText(number);
		car.pasEdit.setText("12345678");
		return car;
	}

	@Test
	public void channelListShowsTheChannelsWithTheFirstHighlighted() {
		ChargePaymentListLayout list = openList();
		assertEquals(2, list.adapter.getCount());
		assertEquals("支付宝", list.adapter.payChannelLists.get(0).paymentName);
		assertTrue(list.adapter.payChannelLists.get(0).isSelect);
		assertNotNull(find(list, "充值卡"));
		assertEquals("10", find(list, ChargeViewNoCar.class).editText.getText().toString());
	}

	@Test
	public void amountPickedFromThePickerIsCharged() {
		openList();
		click(30003);
		MoneyDialog dialog = (MoneyDialog) ShadowDialog.getLatestDialog();
		waitUntil("amounts", () -> find(dialog.getWindow().getDecorView(), "30元") != null);
		pick(dialog.getWindow().getDecorView(), "30元");
		find(dialog.getWindow().getDecorView(), "完成").performClick();
		assertEquals("30", find(shown(), ChargeViewNoCar.class).editText.getText().toString());
		click(30001);
		waitUntil("order", () -> order(13) != null);
		assertEquals(3000, order(13).optInt("d"));
	}

	@Test
	public void webPayOpensThePageWithTheBridgeAndItsCloseReportsACharge() throws Exception {
		openList();
		click(30001);
		waitUntil("pay page", () -> shown() instanceof ChargeWebView);
		// the highlighted channel (支付宝, 13) is the one charged: its page holds the new order
		JSONObject order = order(13);
		assertNotNull(order);
		String page = shadowOf(((ChargeWebView) shown()).webView.webView).getLastLoadData().data;
		assertTrue(page, page.contains("金额 10 元"));
		JsBindPhoneInterfaceImpl bridge = (JsBindPhoneInterfaceImpl) shadowOf(
				((ChargeWebView) shown()).webView.webView).getJavascriptInterface("WebBridgeObject");
		JSONObject data = new JSONObject(new JSONObject(bridge.JSDataToClient(12, 0, 0, "{}")).getString("c"));
		assertEquals("101", data.getString("a"));
		assertNotNull(new JSONObject(bridge.JSDataToClient(1, 0, 0, "{}")).getString("c"));
		bridge.JSDataToClient(3, 0, 0, "{}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(charge.isFinishing());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		assertEquals(1, results.get(0).statusCode);
	}

	@Test
	public void cardPayRunsToTheFinishDialogAndReportsThePaidCard() {
		StandIns.server().setPaid(true);
		cardView("1234567890");
		click(30002);
		waitUntil("card order", () -> order(23) != null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChargeFinishDialog);
		// the card query (stand-in: paid) goes on, and its result is reported
		waitUntil("pay result", () -> server.payResults().size() > oldReports);
		JSONObject report = server.payResults().get(oldReports);
		assertEquals(23, report.optInt("a"));
		assertEquals(1, report.optInt("c"));
		assertTrue(server.orders().containsKey(report.optString("b")));
		waitUntil("paid dialog", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！") != null);
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.get(0).statusCode);
	}

	@Test
	public void payResultIsReportedAndRetriedWhenTheReportFails() {
		openList();
		// the first report gets an empty answer
		server.failPayResults(1);
		// the Payeco plugin's result broadcast: paid
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.merchant.demo.broadcast")
				.addCategory(Intent.CATEGORY_DEFAULT).setPackage(charge.getPackageName())
				.putExtra("upPay.Rsp", "{\"respCode\":\"0000\",\"Status\":\"02\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChargeFinishDialog);
		waitUntil("retried report", () -> server.payResults().size() > oldReports);
		assertEquals(1, server.payResults().get(oldReports).optInt("c"));
	}

	@Test
	public void closingWithoutPayingTellsTheGameNoCharge() {
		openList();
		click(20001);
		assertTrue(charge.isFinishing());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		assertEquals(0, results.get(0).statusCode);
		assertEquals("用户没有充值行为", results.get(0).desc);
	}

	@Test
	public void screenChecksNoChannelNoAmountAndCardNumber() throws Exception {
		// no channel: the channel request fails (nothing at the proxy)
		ServerSocket free = new ServerSocket(0);
		int dead = free.getLocalPort();
		free.close();
		System.setProperty("http.proxyPort", String.valueOf(dead));
		open();
		waitUntil("no channel", () -> charge.isFinishing());
		assertEquals("很抱歉！未能获取到可用的支付通道", ShadowToast.getTextOfLatestToast());
		controller.destroy();
		results.clear();
		StandIns.start();

		ChargePaymentListLayout list = openList();
		EditText amount = find(list, ChargeViewNoCar.class).editText;
		amount.setText("");
		click(30001);
		assertEquals("请正确填写充值金额", ShadowToast.getTextOfLatestToast());
		controller.destroy();

		cardView("");
		click(30002);
		assertEquals("请输入充值卡号", ShadowToast.getTextOfLatestToast());
		assertNull(order(23));
	}
}
