package com.zenravex.sdk.charge;

import static com.zenravex.test.TestKit.click;
import static com.zenravex.test.TestKit.first;
import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.runClockUntil;
import static com.zenravex.test.TestKit.shown;
import static com.zenravex.test.TestKit.started;
import static com.zenravex.test.TestKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.dialog.ChargeFinishDialog;
import com.zenravex.sdk.dialog.MoneyDialog;
import com.zenravex.sdk.impl.ChargeDialog;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.ui.ChargePaymentListLayout;
import com.zenravex.sdk.ui.ChargeViewCar;
import com.zenravex.sdk.ui.ChargeViewNoCar;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.test.StandIns;
import com.zenravex.test.TestKit;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.SdkStandIn;

/**
 * The SDK's payment screen, opened by the game through ZenraVexSDKManager.showPaymentView, against
 * the stand-in server (channels, orders, card query, pay-result reports).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {

	/**
	 * Payment outcomes the game's Handler passed on, in arrival order. Index 0 is the screen's
	 * outcome; the dialog test also reads index 1.
	 */
	private final List<PaymentCallbackInfo> results = new ArrayList<PaymentCallbackInfo>();
	private ActivityController<ChargeActivity> controller;
	private ChargeActivity charge;
	private SdkStandIn server;
	/** The orders and reports the stand-in held before this test. */
	private Set<String> oldOrders;
	/**
	 * The size of the pay-result list at setUp, so the first report this test causes sits at this
	 * index in payResults().
	 */
	private int oldReports;

	@Before
	public void setUp() {
		server = StandIns.start().sdk();
		oldOrders = server.orders().keySet();
		oldReports = server.payResults().size();
		// resetSdkState runs both here and in tearDown, so each test starts and ends with the SDK
		// singletons cleared.
		TestKit.resetSdkState();
	}

	@After
	public void tearDown() {
		// charge is set only when open() ran. Tests that already ran pause().stop().destroy()
		// leave an activity that reports isDestroyed(), and it is not destroyed a second time.
		if (controller != null && !charge.isDestroyed()) {
			controller.destroy();
		}
		// the SDK's singletons hold this test's game activity
		TestKit.resetSdkState();
	}

	/** The game asks for the payment screen (amount 10, free amount); the started screen is run. */
	private void open() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The 3 here is the same code passed to showPaymentView below. The lambda collects each
		// message object as a PaymentCallbackInfo.
		Handler handler = TestKit.messageHandler(3, obj -> results.add((PaymentCallbackInfo) obj));
		ZenraVexSDKManager.getInstance(game).showPaymentView("1", "101", "role1", "info", 10, 0,
				handler, 3, "http://game.example/notify");
		// Robolectric records the Intent from showPaymentView instead of launching the activity,
		// so the activity is built from that recorded Intent.
		controller = Robolectric.buildActivity(ChargeActivity.class, started(ChargeActivity.class)).setup();
		charge = controller.get();
	}

	/** Opens the screen and waits for its channel list. */
	private ChargePaymentListLayout openList() {
		open();
		// Waits for both the list layout and its "支付宝" entry, which the tests treat as the first,
		// highlighted channel.
		runClockUntil("channel list", () -> shown(charge) instanceof ChargePaymentListLayout
				&& withText(shown(charge), "支付宝") != null);
		return (ChargePaymentListLayout) shown(charge);
	}

	/** Taps the grid or list item that shows the text (its row view being the text or holding it). */
	private static void pick(View root, String text) {
		View v = withText(root, text);
		assertNotNull("no item " + text, v);
		// Climbs from the text view to the child whose parent is the AdapterView, because only
		// that row view has a position the grid can report.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) v.getParent();
		int position = grid.getPositionForView(v);
		// Passing the position as the id as well mimics a tap on the row and fires the
		// OnItemClickListener. idle() then runs whatever the listener posted.
		grid.performItemClick(v, position, position);
		idle();
	}

	/** The order the stand-in made in this test for the payment id (ChargeData keys: d money, e id). */
	private JSONObject order(int paymentId) {
		for (Map.Entry<String, JSONObject> o : server.orders().entrySet()) {
			// Only orders added since setUp count, matched on the payment id under key e. The
			// method returns null until such an order exists, which lets runClockUntil poll it.
			if (!oldOrders.contains(o.getKey()) && o.getValue().optInt("e") == paymentId) {
				return o.getValue();
			}
		}
		return null;
	}

	/** The card-pay view of the channel "充值卡", with a card type picked and the card filled in. */
	private ChargeViewCar cardView(String number) {
		pick(openList(), "充值卡");
		// Picking the card channel loads its card types, so the test waits for "移动充值卡" before
		// picking it.
		runClockUntil("card types", () -> withText(shown(charge), "移动充值卡") != null);
		pick(shown(charge), "移动充值卡");
		ChargeViewCar car = first(shown(charge), ChargeViewCar.class);
		// The fields are filled directly. screenChecks passes an empty number to reach the
		// card-number check.
		car.numEdit.setText(number);
		car.pasEdit.setText("12345678");
		return car;
	}

	@Test
	public void channelListShowsTheChannelsWithTheFirstHighlighted() {
		ChargePaymentListLayout list = openList();
		assertEquals(3, list.adapter.getCount());
		assertEquals("支付宝", list.adapter.payChannelLists.get(0).paymentName);
		assertTrue(list.adapter.payChannelLists.get(0).isSelect);
		assertNotNull(withText(list, "充值卡"));
		assertEquals("10", first(list, ChargeViewNoCar.class).editText.getText().toString());
	}

	@Test
	public void amountPickedFromThePickerIsCharged() {
		openList();
		// View 30003 opens the MoneyDialog amount picker, which the test then takes as the latest
		// dialog.
		click(shown(charge), 30003);
		MoneyDialog dialog = (MoneyDialog) ShadowDialog.getLatestDialog();
		// The amounts appear in the dialog only after the clock runs, hence the wait for "30元" in
		// its decor view.
		runClockUntil("amounts", () -> withText(dialog.getWindow().getDecorView(), "30元") != null);
		pick(dialog.getWindow().getDecorView(), "30元");
		withText(dialog.getWindow().getDecorView(), "完成").performClick();
		// After "完成", the picked 30 is in the amount field. Tapping 30001 then orders it for the
		// highlighted channel 13.
		assertEquals("30", first(shown(charge), ChargeViewNoCar.class).editText.getText().toString());
		click(shown(charge), 30001);
		runClockUntil("order", () -> order(13) != null);
		// The order's d is 100 times the entered amount: 30 gives 3000.
		assertEquals(3000, order(13).optInt("d"));
	}

	@Test
	public void webPayOpensThePageWithTheBridgeAndItsCloseReportsACharge() throws Exception {
		openList();
		click(shown(charge), 30001);
		runClockUntil("pay page", () -> shown(charge) instanceof ChargeWebView);
		// the highlighted channel (支付宝, 13) is the one charged: its page holds the new order
		JSONObject order = order(13);
		assertNotNull(order);
		// Robolectric's WebView shadow keeps the last HTML loaded. The page must show the amount
		// 10 from showPaymentView.
		String page = shadowOf(((ChargeWebView) shown(charge)).webView.webView).getLastLoadData().data;
		assertTrue(page, page.contains("金额 10 元"));
		// The bridge is registered under "WebBridgeObject". Calling JSDataToClient here does what
		// script on the page would do.
		JsBindPhoneInterfaceImpl bridge = (JsBindPhoneInterfaceImpl) shadowOf(
				((ChargeWebView) shown(charge)).webView.webView).getJavascriptInterface("WebBridgeObject");
		// Command 12 answers with JSON whose c field is itself a JSON string. Its a field is the
		// "101" passed to showPaymentView.
		JSONObject data = new JSONObject(new JSONObject(bridge.JSDataToClient(12, 0, 0, "{}")).getString("c"));
		assertEquals("101", data.getString("a"));
		assertNotNull(new JSONObject(bridge.JSDataToClient(1, 0, 0, "{}")).getString("c"));
		// Command 3 closes the page. The activity starts finishing, and results are read only
		// after its lifecycle has run through destroy, where a single status 1 is expected.
		bridge.JSDataToClient(3, 0, 0, "{}");
		idle();
		assertTrue(charge.isFinishing());
		controller.pause().stop().destroy();
		idle();
		assertEquals(1, results.size());
		assertEquals(1, results.get(0).statusCode);
	}

	@Test
	public void cardPayRunsToTheFinishDialogAndReportsThePaidCard() {
		StandIns.server().setPaid(true);
		cardView("1234567890");
		click(shown(charge), 30002);
		runClockUntil("card order", () -> order(23) != null);
		// The finish dialog is already up once the card order for channel 23 exists.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChargeFinishDialog);
		// the card query (stand-in: paid) goes on, and its result is reported
		runClockUntil("pay result", () -> server.payResults().size() > oldReports);
		JSONObject report = server.payResults().get(oldReports);
		assertEquals(23, report.optInt("a"));
		assertEquals(1, report.optInt("c"));
		assertTrue(server.orders().containsKey(report.optString("b")));
		runClockUntil("paid dialog", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！") != null);
		// The game's outcome is read after the screen is destroyed. A paid card yields status 1.
		controller.pause().stop().destroy();
		idle();
		assertEquals(1, results.get(0).statusCode);
	}

	@Test
	public void unpaidCardShowsTheFailureDialogAndTellsTheGameNoCharge() {
		cardView("1234567890");
		click(shown(charge), 30002);
		// A later dialog can cover the order-submitted one, so all shown dialogs are searched
		// instead of only the latest.
		runClockUntil("order dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(
				d -> withText(d.getWindow().getDecorView(), "充值卡订单已提交，正在处理") != null));
		runClockUntil("failure dialog", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！") != null);
		controller.pause().stop().destroy();
		idle();
		// Without setPaid the card query is not paid, and the game gets status 0.
		assertEquals(0, results.get(0).statusCode);
	}

	/** Picks the phone-bill option "充值10元"; the phone then reports the SMS with the result code. */
	private JSONObject smsPay(int resultCode) {
		runClockUntil("options", () -> withText(shown(charge), "充值10元") != null);
		// The count is taken here instead of using oldReports, because the phone-bill test calls
		// smsPay twice and each call must find its own report.
		int reports = server.payResults().size();
		pick(shown(charge), "充值10元");
		// Robolectric's SmsManager shadow keeps the last text sent. The wait covers the work the
		// pick does before sending.
		runClockUntil("sms", () -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10660000", sms.getDestinationAddress());
		assertEquals("ZF10", sms.getText());
		// Cleared so that a second smsPay call waits for a new message instead of finding this
		// one.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// Replays the Intent saved in the SMS's sent PendingIntent as an ordered broadcast
		// carrying resultCode. That is how the platform tells a sender the send outcome, so the
		// screen receives it as the phone's answer.
		charge.sendOrderedBroadcast(shadowOf(sms.getSentIntent()).getSavedIntent(), null, null, null,
				resultCode, null, null);
		idle();
		runClockUntil("pay result", () -> server.payResults().size() > reports);
		JSONObject report = server.payResults().get(reports);
		assertEquals(17, report.optInt("a"));
		assertTrue(server.orders().containsKey(report.optString("b")));
		return report;
	}

	@Test
	public void phoneBillPaySendsTheSmsAndReportsWhatThePhoneSays() {
		pick(openList(), "话费充值");
		// A generic SMS failure is reported with c 0 and brings up the failure dialog. After that
		// dialog is dismissed, RESULT_OK gives c 1 and the in-progress dialog.
		assertEquals(0, smsPay(SmsManager.RESULT_ERROR_GENERIC_FAILURE).optInt("c"));
		assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！"));
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(1, smsPay(Activity.RESULT_OK).optInt("c"));
		assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！"));
		controller.pause().stop().destroy();
		idle();
		// The game gets status 1 even though the first SMS failed, since a later payment on the
		// same screen succeeded.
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
		// The broadcast is delivered on the main looper. idle() lets the screen's receiver run and
		// show the finish dialog.
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChargeFinishDialog);
		// The test waits past the failed attempt. The first report recorded after setUp must carry
		// c 1.
		runClockUntil("retried report", () -> server.payResults().size() > oldReports);
		assertEquals(1, server.payResults().get(oldReports).optInt("c"));
	}

	@Test
	public void closingWithoutPayingTellsTheGameNoCharge() {
		openList();
		// View 20001 closes the screen without a payment. After destroy, the game gets status 0
		// with the desc "用户没有充值行为".
		click(shown(charge), 20001);
		assertTrue(charge.isFinishing());
		controller.pause().stop().destroy();
		idle();
		assertEquals(1, results.size());
		assertEquals(0, results.get(0).statusCode);
		assertEquals("用户没有充值行为", results.get(0).desc);
	}

	@Test
	public void screenChecksNoChannelNoAmountAndCardNumber() throws Exception {
		// no channel: the channel request fails (nothing at the proxy)
		ServerSocket free = new ServerSocket(0);
		// Port 0 makes the OS choose a free port. Once the socket is closed, connections to that
		// port are refused.
		int dead = free.getLocalPort();
		free.close();
		System.setProperty("http.proxyPort", String.valueOf(dead));
		open();
		// When no channels arrive, the activity toasts and finishes itself.
		runClockUntil("no channel", () -> charge.isFinishing());
		assertEquals("很抱歉！未能获取到可用的支付通道", ShadowToast.getTextOfLatestToast());
		// Each check opens its own screen, so the old one is destroyed and its results cleared
		// first.
		controller.destroy();
		results.clear();
		StandIns.start();

		ChargePaymentListLayout list = openList();
		EditText amount = first(list, ChargeViewNoCar.class).editText;
		// An empty amount is refused with a toast before any order is made.
		amount.setText("");
		click(shown(charge), 30001);
		assertEquals("请正确填写充值金额", ShadowToast.getTextOfLatestToast());
		controller.destroy();

		// cardView opens a new screen. An empty card number is refused, and no order for channel
		// 23 appears.
		cardView("");
		click(shown(charge), 30002);
		assertEquals("请输入充值卡号", ShadowToast.getTextOfLatestToast());
		assertNull(order(23));
	}

	@Test
	public void chargeDialogOpensItsPayPageAndTellsTheGameOnceWhatHappened() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = TestKit.messageHandler(3, obj -> results.add((PaymentCallbackInfo) obj));
		// Takes the same arguments as showPaymentView but hosts the pay page in a dialog over the
		// game activity, here with an empty notify URL.
		ChargeDialog dialog = new ChargeDialog(game, "1", "101", "role1", "info", 10, 0, handler, 3, "");
		dialog.show();
		ChargeWebView page = first(dialog.getWindow().getDecorView(), ChargeWebView.class);
		runClockUntil("pay page", () -> shadowOf(page.webView.webView).getLastLoadData() != null);
		// Loading the page has not told the game anything, and the dialog stays open.
		assertTrue(results.isEmpty());
		assertTrue(dialog.isShowing());
		JsBindPhoneInterfaceImpl bridge = (JsBindPhoneInterfaceImpl) shadowOf(page.webView.webView)
				.getJavascriptInterface("WebBridgeObject");
		JSONObject data = new JSONObject(new JSONObject(bridge.JSDataToClient(12, 0, 0, "{}")).getString("c"));
		assertEquals("101", data.getString("a"));
		bridge.JSDataToClient(3, 0, 0, "{}");
		idle();
		// Closing through command 3 gives the game status 1.
		assertEquals(1, results.get(0).statusCode);

		// no channel: the channel request fails (nothing at the proxy)
		ServerSocket free = new ServerSocket(0);
		// Here the proxy port is set before the socket is closed. Either way, nothing listens
		// there when the dialog asks for channels.
		System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
		free.close();
		new ChargeDialog(game, "1", "101", "role1", "info", 10, 0, handler, 3, "").show();
		// A dialog that gets no channels sends the game a second result.
		runClockUntil("no channel", () -> results.size() == 2);
		StandIns.start();
		assertEquals(0, results.get(1).statusCode);
	}
}
