/*
 * Drives the SDK's login screens end to end under Robolectric. Each test seeds saved accounts and
 * settings through a new LoginKit, opens LoginActivity and works its views by id or text. It then
 * checks the LoginCallbackInfo the kit collected, whether the activity is finishing, and what the
 * server and the session store hold. Timed steps such as the notice and the auto-login countdown
 * are stepped with idleFor. Two tests capture AsyncTask work so a click, or a pause and resume,
 * falls between the start of the background login and its run.
 */
package com.zenravex.sdk.login;

import static com.zenravex.test.TestKit.click;
import static com.zenravex.test.TestKit.clickText;
import static com.zenravex.test.TestKit.edits;
import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.idleFor;
import static com.zenravex.test.TestKit.shown;
import static com.zenravex.test.TestKit.shows;
import static com.zenravex.test.TestKit.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.dialog.AutoLoginDialog;
import com.zenravex.sdk.dialog.LoginDialog;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.ui.RegistLayout;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.TSession;
import com.zenravex.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The login screen's jobs, from the game's showLoginView to the LoginCallbackInfo it receives. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
	private LoginKit kit;

	@Before
	public void setUp() {
		kit = new LoginKit();
	}

	@Test
	public void guestQuickLoginOnFreshInstall() {
		// No account is seeded, so opening the screen alone must finish a guest login, with no
		// view touched.
		LoginActivity a = kit.open();
		LoginCallbackInfo r = kit.last();
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, r.statusCode);
		assertNotNull(kit.server.account(r.userName));
		assertEquals(kit.server.account(r.userName).sign, r.sign);
		assertTrue(a.isFinishing());
		// The new account must be the first saved session, and the password stored with it must
		// pass a fresh login call with resultCode 0.
		Session saved = TSession.getInstance(kit.game).getAllSessions()[0];
		assertEquals(r.userName, saved.userAccount);
		assertEquals(0, GetDataImpl.getInstance(kit.game).login(saved.userAccount, saved.password, 1).resultCode);
	}

	@Test
	public void registerWithAgreementLandsLoggedIn() {
		// A saved account with auto-login off keeps the login layout waiting for input instead of
		// logging in by itself.
		kit.savedAccount("secret01");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		// Clicking id 104 must replace the login layout with the registration layout, or the cast
		// below fails.
		click(shown(a), 104);
		RegistLayout reg = (RegistLayout) shown(a);
		assertTrue(((CheckBox) reg.findViewById(125)).isChecked());
		String newbie = LoginKit.newName();
		reg.editAccount.setText(newbie);
		reg.editPwd.setText("secret02");
		// One submit (id 121) must both create the account and log it in, so the result carries
		// the new name.
		click(reg, 121);
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, kit.last().statusCode);
		assertEquals(newbie, kit.last().userName);
		assertTrue(a.isFinishing());
		assertEquals(0, GetDataImpl.getInstance(kit.game).login(newbie, "secret02", 1).resultCode);
		// the SD-card backup (storage other apps read) holds no password to read back
		assertNull(Utils.getAccountFromSDcard());
	}

	@Test
	public void manualLogin() {
		// savedAccount returns the generated account name; the later save is the one prefilled, so
		// typing the earlier name proves the typed values are used.
		String p01 = kit.savedAccount("secret01");
		kit.savedAccount("secret02");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		LoginLayout l = (LoginLayout) shown(a);
		assertTrue(kit.results.isEmpty());
		l.setEditAccount(p01);
		l.setEditPwd("secret01");
		click(l, 101);
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, kit.last().statusCode);
		assertEquals(p01, kit.last().userName);
		// The timestamp handed to the game is the login time the server recorded for that account.
		assertEquals(kit.server.account(p01).loginTime, kit.last().timestamp);
		assertTrue(a.isFinishing());
	}

	@Test
	public void wrongPasswordRefused() {
		kit.savedAccount("secret01");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		LoginLayout l = (LoginLayout) shown(a);
		l.setEditPwd("secret09");
		click(l, 101);
		// Only the password was changed; the refused login reports failure and toasts, but the
		// screen stays open for another try.
		assertEquals(LoginCallbackInfo.STATUS_FAILURE, kit.last().statusCode);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void autoLoginAfterNoticeAndCountdown() {
		String p01 = kit.savedAccount("secret01");
		LoginActivity first = kit.open();
		// The login notice comes first and holds the automatic login back.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(shows(notice.getWindow().getDecorView(), "欢迎来到游戏"));
		assertEquals("欢迎来到游戏，祝您游戏愉快！", ZenraVexAppService.notice.content);
		// Five seconds with the notice open pass without a result, and the login form stays
		// visible behind it.
		idleFor(5000);
		assertTrue(kit.results.isEmpty());
		assertEquals(View.VISIBLE, ((LoginLayout) shown(first)).content.getVisibility());

		// On the second opening the latest dialog must be the showing auto-login dialog naming the
		// saved account.
		LoginActivity a = kit.reopen(first);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof AutoLoginDialog && d.isShowing());
		assertTrue(shows(d.getWindow().getDecorView(), p01));
		// The countdown ends between 1500 and 2100 ms: nothing after 1500, success after 600 more.
		idleFor(1500);
		assertTrue(kit.results.isEmpty());
		idleFor(600);
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, kit.last().statusCode);
		assertEquals(p01, kit.last().userName);
		assertTrue(a.isFinishing());
	}

	@Test
	public void switchAccountStopsAutoLogin() {
		kit.savedAccount("secret01");
		LoginActivity a = kit.openPastNotice();
		Dialog d = ShadowDialog.getLatestDialog();
		// Clicking the dialog's view 0x2711 must cancel it: five seconds, well past the 2100 ms
		// the countdown needs, give no result, the dialog is closed and the form is visible.
		d.findViewById(0x2711).performClick();
		idleFor(5000);
		assertTrue(kit.results.isEmpty());
		assertFalse(d.isShowing());
		assertEquals(View.VISIBLE, ((LoginLayout) shown(a)).content.getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void savedAccountListWithDelete() {
		kit.savedAccount("secret01");
		String p02 = kit.savedAccount("secret02");
		String p03 = kit.savedAccount("secret03");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		LoginLayout l = (LoginLayout) shown(a);
		// The account saved last, p03, is prefilled, and idownView shows because accounts are
		// saved.
		assertEquals(p03, l.getUserAccount());
		assertEquals(View.VISIBLE, l.idownView.getVisibility());
		click(l, 105);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		ListAdapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());
		// The delete icon of the first row (player03).
		ViewGroup row = (ViewGroup) adapter.getView(0, null, list);
		((ViewGroup) row.getChildAt(0)).getChildAt(1).performClick();
		assertEquals(2, adapter.getCount());
		assertEquals(2, TSession.getInstance(kit.game).getAllSessions().length);
		// Row 0 is now p02, the next newest; choosing it fills both the account and its password.
		list.performItemClick(null, 0, 0);
		assertEquals(p02, l.getUserAccount());
		assertEquals("secret02", l.getPassword());
	}

	@Test
	public void switchAccountAfterTheCountdownStopsTheStartedLogin() {
		kit.savedAccount("secret01");
		LoginActivity a = kit.openPastNotice();
		List<Runnable> work = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		// 2100 ms is past the countdown, so exactly one task must be queued.
		idleFor(2100);
		assertEquals(1, work.size());
		// The cancel comes after the task was queued; running it afterwards must still deliver
		// nothing, so the cancel has to be checked when the result arrives.
		ShadowDialog.getLatestDialog().findViewById(0x2711).performClick();
		work.forEach(Runnable::run);
		idle();
		assertTrue(kit.results.isEmpty());
		assertFalse(a.isFinishing());
	}

	@Test
	public void guestQuickLoginPausedByHomeRunsAgainOnReturn() {
		List<Runnable> work = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		// The game's call comes first; the activity is then built with the intent TestKit.started
		// returns for LoginActivity.
		ZenraVexSDKManager.getInstance(kit.game).showLoginView(kit.handler, 1);
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class,
				started(LoginActivity.class)).setup();
		// Pause and resume fall before any captured work runs; the list is copied because running
		// tasks may queue more work into it.
		c.pause().resume();
		new ArrayList<Runnable>(work).forEach(Runnable::run);
		idle();
		// Whatever the pause and resume left queued, the guest login must still succeed and close
		// the screen.
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, kit.last().statusCode);
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void oldLoginDialogMasksTheSavedPasswordAndLogsInWhatIsTyped() {
		String p01 = kit.savedAccount("secret01");
		// With a saved session in ZenraVexAppService.mSession, the dialog's second text field is
		// filled with its password and masked.
		ZenraVexAppService.mSession = TSession.getInstance(kit.game).getAllSessions()[0];
		EditText saved = edits(new LoginDialog(kit.game, kit.handler, 1).getWindow().getDecorView()).get(1);
		assertEquals("secret01", saved.getText().toString());
		assertTrue(saved.getTransformationMethod() instanceof PasswordTransformationMethod);

		// Without a session the fields hold what is typed, and the button with text 登录 must log
		// that account in.
		ZenraVexAppService.mSession = null;
		LoginDialog d = new LoginDialog(kit.game, kit.handler, 1);
		d.show();
		edits(d.getWindow().getDecorView()).get(0).setText(p01);
		edits(d.getWindow().getDecorView()).get(1).setText("secret01");
		clickText(d.getWindow().getDecorView(), "登录");
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, kit.last().statusCode);
		assertEquals(p01, kit.last().userName);
	}
}
