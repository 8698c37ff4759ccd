package com.zenravex.sdk.login;

import static com.zenravex.test.TestKit.click;
import static com.zenravex.test.TestKit.edits;
import static com.zenravex.test.TestKit.first;
import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.idleFor;
import static com.zenravex.test.TestKit.shown;
import static com.zenravex.test.TestKit.shows;
import static com.zenravex.test.TestKit.started;
import static com.zenravex.test.TestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenravex.sdk.AccountsSecurityActivity;
import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.ui.BindingMobilePhone;
import com.zenravex.sdk.ui.BindingMobilePhoneSucc;
import com.zenravex.sdk.ui.FindPasswordBind;
import com.zenravex.sdk.ui.FindPasswordUnbind;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.ui.RetrievePassWordLayout;
import com.zenravex.sdk.util.GetDataImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Find password (with and without a bound phone) and the bind prompt after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneTest {
	private LoginKit kit;

	@Before
	public void setUp() {
		kit = new LoginKit();
	}

	@Test
	public void findPasswordWithBoundPhone() {
		String name = kit.savedAccount("secret01");
		kit.server.account(name).phone = "13800000001";
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		click(shown(a), 102);
		FindPasswordBind f = (FindPasswordBind) shown(a);
		// With a bound phone, 102 shows FindPasswordBind. 30001 requests a code and turns the
		// button into a countdown ending in "秒后获取".
		click(f, 30001);
		assertTrue(f.authBtn.getText().toString().endsWith("秒后获取"));
		f.authEdit.setText(kit.server.codeFor("13800000001"));
		f.pwsEdit.setText("secret02");
		// Focus moves from the password field to the code field, and the password must still be
		// masked afterwards.
		f.pwsEdit.requestFocus();
		f.authEdit.requestFocus();
		assertTrue(f.pwsEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(f, 30002);
		// A successful reset also logs the user in: the game gets success with the account name,
		// and the activity finishes.
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, kit.last().statusCode);
		assertEquals(name, kit.last().userName);
		assertTrue(a.isFinishing());
		// The server now accepts the new password.
		assertEquals(0, GetDataImpl.getInstance(kit.game).login(name, "secret02", 1).resultCode);
	}

	@Test
	public void findPasswordWithoutPhoneShowsSupport() {
		kit.savedAccount("secret01");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		// baseData holds the support fields shown on FindPasswordUnbind, so the test waits until
		// it has loaded.
		waitUntil("base data", () -> ZenraVexAppService.baseData != null);
		click(shown(a), 102);
		View v = shown(a);
		assertTrue(v instanceof FindPasswordUnbind);
		assertTrue(shows(v, ZenraVexAppService.baseData.gameKFTel));
		assertTrue(shows(v, ZenraVexAppService.baseData.gameKFQQ));
		// 20001 returns to the login layout without any result reaching the game.
		click(v, 20001);
		assertTrue(shown(a) instanceof LoginLayout);
		assertTrue(kit.results.isEmpty());
	}

	@Test
	public void retrievePasswordPagesShow() {
		// getInstance alone sets off the base-data load that the layout reads.
		ZenraVexSDKManager.getInstance(kit.game);
		waitUntil("base data", () -> ZenraVexAppService.baseData != null);
		// The layout is built directly with the given strings and set as the game's content. After
		// its complaint option is clicked, the complaint part must be visible.
		RetrievePassWordLayout r = new RetrievePassWordLayout(kit.game, "cmd", "10086");
		kit.game.setContentView(r);
		idle();
		r.retrieveByComplain.performClick();
		idle();
		assertTrue(r.complainLayout.isShown());
	}

	@Test
	public void phoneScreensMaskTheStoredPassword() {
		String name = kit.savedAccount("secret01");
		GetDataImpl.getInstance(kit.game).login(name, "secret01", 1);
		// Both types show the stored password. Type 1 needs a click on 10001 first to reach the
		// view that holds it.
		for (int type : new int[] { 1, 5 }) {
			Intent i = new Intent(kit.game, BindMobilePhoneActivity.class).putExtra("type", type);
			BindMobilePhoneActivity b = Robolectric.buildActivity(BindMobilePhoneActivity.class, i)
					.setup().get();
			if (type == 1) {
				click(shown(b), 10001);
			}
			// The field holding "secret01" is found by its text. get() fails the test if no such
			// field exists.
			EditText pw = edits(shown(b)).stream()
					.filter(e -> "secret01".equals(e.getText().toString())).findFirst().get();
			assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
		}
	}

	@Test
	public void bindPromptAfterLoginBindsByCode() {
		String name = kit.savedAccount("secret01");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		click(shown(a), 101);
		assertEquals(LoginCallbackInfo.STATUS_SUCCESS, kit.last().statusCode);
		// Logging in to an account with no phone on record starts BindMobilePhoneActivity with
		// type 3.
		Intent i = started(BindMobilePhoneActivity.class);
		assertEquals(3, i.getIntExtra("type", 0));
		BindMobilePhoneActivity b = Robolectric.buildActivity(BindMobilePhoneActivity.class, i)
				.setup().get();
		BindingMobilePhone v = (BindingMobilePhone) shown(b);
		// The bind prompt shows the logged-in account name.
		assertTrue(shows(v, name));
		v.mPhoneNum.setText("13800000002");
		click(v, 20001);
		waitUntil("code sent", () -> kit.server.codeFor("13800000002") != null
				&& "您的验证码已经发出，请注意查收信息!".equals(ShadowToast.getTextOfLatestToast()));
		v.mAuthCode.setText(kit.server.codeFor("13800000002"));
		click(v, 20002);
		// The right code moves the screen to BindingMobilePhoneSucc and stores the number both in
		// the session and at the server.
		waitUntil("bound", () -> shown(b) instanceof BindingMobilePhoneSucc);
		assertEquals("13800000002", ZenraVexAppService.mSession.bindMobile);
		assertEquals("13800000002", kit.server.account(name).phone);
	}

	@Test
	public void accountSecurityCodeButtonReturnsAfterCountdown() {
		kit.savedAccount("secret01");
		AccountsSecurityActivity s = Robolectric.buildActivity(AccountsSecurityActivity.class).setup().get();
		View v = shown(s);
		first(v, EditText.class).setText("13800000006");
		click(v, 102);
		// The account-security screen shows "验证码已发送" once the code request is done, and the code
		// button is then not clickable.
		waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		idle();
		Button code = (Button) v.findViewById(102);
		assertFalse(code.isClickable());
		// Moving the clock 61000 ms ends the countdown. The button can be clicked again and reads
		// "获取验证码".
		idleFor(61000);
		assertTrue(code.isClickable());
		assertEquals("获取验证码", code.getText().toString());
	}
}
