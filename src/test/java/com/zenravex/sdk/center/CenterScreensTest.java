/*
 * Each test builds a fresh CenterKit, opens the personal centre, taps a menu item and drives the
 * screen it leads to. Results are checked on the SdkStandIn server, in ZenraVexAppService.mSession
 * or in the shown view. open builds an activity from the intent the previous tap started, so a tap
 * must come first. Failure cases cut the HTTP route by setting http.proxyPort to a port with no
 * listener. The last test drives WebViewPage's client and private handler directly, without the
 * centre.
 */
package com.zenravex.sdk.center;

import static com.zenravex.test.TestKit.click;
import static com.zenravex.test.TestKit.edits;
import static com.zenravex.test.TestKit.first;
import static com.zenravex.sdk.center.CenterKit.grid;
import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.shown;
import static com.zenravex.test.TestKit.started;
import static com.zenravex.sdk.center.CenterKit.tap;
import static com.zenravex.test.TestKit.waitUntil;
import static com.zenravex.test.TestKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.AccountsSecurityActivity;
import com.zenravex.sdk.NoticeActivity;
import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.ServiceSystemActivity;
import com.zenravex.sdk.SuggestionFeedbackActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.adapter.MenuAdapter;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.ui.AccountSecurityBindView;
import com.zenravex.sdk.ui.AccountSecurityChangeView;
import com.zenravex.sdk.ui.AccountSecurityView;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.ui.PersonalChangePsw;
import com.zenravex.sdk.ui.PersonalMenuView;
import com.zenravex.sdk.ui.WebViewPage;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Utils;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's menu and the screens its items open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CenterScreensTest {
	private CenterKit kit;

	@Before
	public void setUp() {
		kit = new CenterKit();
	}

	private <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c, started(c)).setup().get();
	}

	@Test
	public void centreShowsTheServerMenu() {
		PersonalcenterActivity centre = kit.openCentre();
		GridView g = grid(centre);
		// The server menu has seven items, with the password change item first.
		assertEquals(7, g.getAdapter().getCount());
		assertEquals("修改密码", ((Menu) g.getAdapter().getItem(0)).title);
	}

	/** A reused row shows the default image on a cache miss, and an earlier entry's download skips it. */
	@Test
	public void menuImageStaysOnItsOwnRow() {
		GridView g = grid(kit.openCentre());
		idle();
		MenuAdapter a = (MenuAdapter) g.getAdapter();
		MenuAdapter.MenuOption row = (MenuAdapter.MenuOption) a.getView(1, null, g);
		Drawable one = row.imageView.getDrawable();
		// Deleting item 0's picture file forces a miss when this row is rebound to item 0, so the
		// row must leave item 1's image.
		FileUtils.getCollectionPictureFile(((Menu) a.getItem(0)).imgHDUrl).delete();
		a.getView(0, row, g);
		assertNotSame(one, row.imageView.getDrawable());
		// Rebound to item 1 while item 0's load may be pending; once idle lets that load finish,
		// the row must keep item 1's drawable.
		a.getView(1, row, g);
		Drawable back = row.imageView.getDrawable();
		idle();
		assertSame(back, row.imageView.getDrawable());
	}

	@Test
	public void missingMenuReplyTellsAndCloses() throws Exception {
		// Opening and closing a socket yields a local port with nothing listening; pointing
		// http.proxyPort at it leaves the menu request without a reply.
		try (ServerSocket dead = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(dead.getLocalPort()));
		}
		PersonalcenterActivity centre = kit.openCentre();
		assertEquals("网站正在升级中，敬请关注...", ShadowToast.getTextOfLatestToast());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void eachItemOpensItsScreen() throws Exception {
		PersonalcenterActivity centre = kit.openCentre();
		// Item ids map to screens. Id 1 is the password change, shown in place; id 2 is account
		// security, 3 chat, 4 notices and 6 feedback, each a started activity; 5 is a WebView
		// shown in place. Id 10001 is the password screen's back button.
		tap(centre, 1);
		assertTrue(shown(centre) instanceof PersonalChangePsw);
		click(shown(centre), 10001);
		assertTrue(shown(centre) instanceof PersonalMenuView);
		tap(centre, 2);
		started(AccountsSecurityActivity.class);
		tap(centre, 3);
		started(ServiceSystemActivity.class);
		tap(centre, 4);
		started(NoticeActivity.class);
		tap(centre, 6);
		started(SuggestionFeedbackActivity.class);
		tap(centre, 5);
		assertEquals("http://m.gameportal.example/sdk/message.html",
				shadowOf((WebView) shown(centre)).getLastLoadedUrl());
		// The back key leaves the message page so the next tap finds the menu again.
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// Id -1 picks the first web-type item, which opens ChargeWebView with a data query and a=2
		// at the end.
		tap(centre, -1);
		ChargeWebView page = (ChargeWebView) shown(centre);
		String url = shadowOf(page.webView.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://m.gameportal.example/sdk/forum.html?data=") && url.endsWith("&a=2"));
		JsBindPhoneInterfaceImpl bridge = (JsBindPhoneInterfaceImpl) shadowOf(page.webView.webView)
				.getJavascriptInterface("WebBridgeObject");
		// Request 2 returns JSON whose c field carries the account. Request 6, with 1 as its third
		// argument, returns c as Encrypt2.encode of the data under key 2.
		JSONObject reply = new JSONObject(bridge.JSDataToClient(2, 0, 0, "{}"));
		assertTrue(reply.getString("c").contains(kit.account));
		assertEquals(Encrypt2.encode("abc", "2"), new JSONObject(bridge.JSDataToClient(6, 0, 1, "abc")).getString("c"));
		// the page gets the password's hash, as in the account info, never the password
		assertEquals(Utils.md5Encode(kit.password), bridge.JSDataToClient(13, 0, 0, "{}"));
		// Request 3 closes the page and brings back the menu.
		bridge.JSDataToClient(3, 0, 0, "{}");
		idle();
		assertTrue(shown(centre) instanceof PersonalMenuView);
	}

	@Test
	public void passwordChangeTakesEffectAtNextLogin() {
		PersonalcenterActivity centre = kit.openCentre();
		tap(centre, 1);
		PersonalChangePsw screen = (PersonalChangePsw) shown(centre);
		// Field 0 takes the old password and field 1 the new one; view id 20 submits.
		edits(screen).get(0).setText(kit.password);
		edits(screen).get(1).setText("newpass77");
		click(screen, 20);
		waitUntil("password changed", () -> shown(centre) instanceof PersonalMenuView);
		// The server must accept the new password and refuse the old one.
		assertEquals(0, GetDataImpl.getInstance(kit.game).login(kit.account, "newpass77", 1).resultCode);
		assertNotEquals(0, GetDataImpl.getInstance(kit.game).login(kit.account, kit.password, 1).resultCode);
	}

	@Test
	public void unansweredPasswordChangeKeepsThePassword() throws Exception {
		try (ServerSocket dead = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(dead.getLocalPort()));
		}
		GetDataImpl.getInstance(kit.game).modifyPassword("newpass77", new BindCheckPojo());
		// With no reply to the change request, the session must still hold the old password.
		assertEquals(kit.password, ZenraVexAppService.mSession.password);
	}

	@Test
	public void bindAndUnbindPhoneByCode() throws Exception {
		String phone = "13800138000";
		PersonalcenterActivity centre = kit.openCentre();
		tap(centre, 2);
		AccountsSecurityActivity security = open(AccountsSecurityActivity.class);
		AccountSecurityBindView bind = (AccountSecurityBindView) shown(security);
		edits(bind).get(0).setText(phone);
		// Submitting with id 103 before any code is typed gives the empty-code toast.
		click(bind, 103);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		// Id 102 requests a code; once the request has gone out, its label turns into a countdown
		// ending in 秒.
		click(bind, 102);
		waitUntil("bind code", () -> ((TextView) bind.findViewById(102)).getText().toString().endsWith("秒"));
		// Types a code that differs from the server's: if the server's code is 000000 it types
		// 111111, otherwise 000000.
		edits(bind).get(1).setText("000000".equals(kit.server.codeFor(phone)) ? "111111" : "000000");
		click(bind, 103);
		// Half a second and then idle give the rejected bind time to come back; the server must
		// still have no phone.
		Thread.sleep(500);
		idle();
		assertEquals("", kit.server.account(kit.account).phone);
		// The real code binds: the screen switches to AccountSecurityView, and both the server and
		// the session hold the phone.
		edits(bind).get(1).setText(kit.server.codeFor(phone));
		click(bind, 103);
		waitUntil("bound", () -> shown(security) instanceof AccountSecurityView);
		assertEquals(phone, kit.server.account(kit.account).phone);
		assertEquals(phone, ZenraVexAppService.mSession.bindMobile);

		// Id 101 opens the change view. Id 105 asks for an unbind code and 106 submits it, after
		// which the bind view returns and the server's phone is empty again.
		click(shown(security), 101);
		AccountSecurityChangeView change = (AccountSecurityChangeView) shown(security);
		click(change, 105);
		waitUntil("unbind code", () -> kit.server.codeFor(phone) != null);
		edits(change).get(0).setText(kit.server.codeFor(phone));
		click(change, 106);
		waitUntil("unbound", () -> shown(security) instanceof AccountSecurityBindView);
		assertEquals("", kit.server.account(kit.account).phone);
	}

	@Test
	public void noticeListShowsTheServerNotices() {
		PersonalcenterActivity centre = kit.openCentre();
		tap(centre, 4);
		NoticeActivity notices;
		synchronized (kit.server) { // the screen opens while the server is still busy
			notices = open(NoticeActivity.class);
		}
		ExpandableListAdapter list = first(shown(notices), ExpandableListView.class)
				.getExpandableListAdapter();
		// Two groups are expected, and the first group's first child is the welcome notice.
		waitUntil("notices", () -> list.getGroupCount() == 2);
		assertEquals("欢迎来到游戏，祝您游戏愉快！", list.getChild(0, 0));
	}

	@Test
	public void suggestionIsStoredAndEmptyOneRefused() {
		PersonalcenterActivity centre = kit.openCentre();
		tap(centre, 6);
		SuggestionFeedbackActivity feedback = open(SuggestionFeedbackActivity.class);
		int before = kit.server.suggestions().size();
		// Only field 1 is filled and field 0, the suggestion text, is left empty, so sending with
		// id 110 must toast and store nothing.
		edits(shown(feedback)).get(1).setText("qq 10001");
		click(shown(feedback), 110);
		assertEquals("请在这里写下您的建议和意见……", ShadowToast.getTextOfLatestToast());
		assertEquals(before, kit.server.suggestions().size());
		edits(shown(feedback)).get(0).setText("希望多开新服 " + kit.account);
		synchronized (kit.server) { // the screen answers while the server is still busy
			click(shown(feedback), 110);
		}
		// A sent suggestion clears field 0, and the newest stored suggestion must contain the
		// account.
		waitUntil("suggestion sent", () -> edits(shown(feedback)).get(0).getText().length() == 0);
		assertTrue(kit.server.suggestions().get(kit.server.suggestions().size() - 1).toString()
				.contains(kit.account));
	}

	@Test
	public void webPageShowsRetryAfterLaterTimeoutAndOpensOtherLinks() throws Exception {
		WebViewPage page = new WebViewPage(kit.game);
		kit.game.setContentView(page);
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		// The first page finishes normally before a second page starts, so the timeout comes after
		// an earlier successful load.
		client.onPageStarted(page.webView, "http://a.example/", null);
		client.onPageFinished(page.webView, "http://a.example/");
		client.onPageStarted(page.webView, "http://a.example/b", null);
		// Cancelling the timer keeps it from firing on its own. The private handler is then
		// fetched by reflection and sent message 1 to run the timeout path directly.
		page.timer.cancel();
		Field timeout = WebViewPage.class.getDeclaredField("handler");
		timeout.setAccessible(true);
		((Handler) timeout.get(page)).sendEmptyMessage(1);
		idle();
		assertTrue(withText(page, "点击屏幕 重新加载").isShown());
		// A tel link is taken over by the page and started as an activity carrying that data.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:10086"));
		assertEquals("tel:10086", shadowOf(kit.game).getNextStartedActivity().getDataString());
	}
}
