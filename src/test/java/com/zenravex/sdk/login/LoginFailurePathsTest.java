package com.zenravex.sdk.login;

import static com.zenravex.test.TestKit.click;
import static com.zenravex.test.TestKit.shown;
import static com.zenravex.test.TestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.ui.BindingMobilePhone;
import com.zenravex.sdk.ui.FindPasswordBind;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.ui.RegistLayout;
import com.zenravex.sdk.util.GetDataImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the login screens refuse before or after asking the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFailurePathsTest {
	private LoginKit kit;

	@Before
	public void setUp() {
		kit = new LoginKit();
	}

	@Test
	public void emptyFieldsAreRefused() {
		kit.savedAccount("secret01");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		LoginLayout l = (LoginLayout) shown(a);
		l.setEditPwd("");
		// With only the password empty, 101 is refused for the password. Once the account is empty
		// too, the account message wins, so the account is checked before the password.
		click(l, 101);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		l.setEditAccount("");
		click(l, 101);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		click(l, 102);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		assertTrue(kit.results.isEmpty());
		// The refusals happen before any request: there is no callback, and the same layout is
		// still shown.
		assertTrue(shown(a) == l && !a.isFinishing());
	}

	@Test
	public void registerRulesAndAgreement() {
		kit.savedAccount("secret01");
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		click(shown(a), 104);
		RegistLayout reg = (RegistLayout) shown(a);
		String name = LoginKit.newName();
		reg.editAccount.setText(name);
		reg.editPwd.setText("12345");
		// Each click breaks one rule with the other field valid: a 5-character password, an
		// all-digit name, then a 3-character name.
		click(reg, 121);
		assertEquals("密码长度为6-20个字符", ShadowToast.getTextOfLatestToast());
		reg.editPwd.setText("secret02");
		reg.editAccount.setText("123456789");
		click(reg, 121);
		assertEquals("帐号不能为纯数字", ShadowToast.getTextOfLatestToast());
		reg.editAccount.setText("abc");
		click(reg, 121);
		assertEquals("帐号长度为6-20位", ShadowToast.getTextOfLatestToast());
		reg.editAccount.setText(name);
		// 125 unticks the agreement box, which starts ticked. A valid form is then refused only
		// for the agreement.
		click(reg, 125);
		click(reg, 121);
		assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
		// None of the refused registrations created the account at the server.
		assertNull(kit.server.account(name));
		assertTrue(kit.results.isEmpty());
		// 123 leads back to the login layout.
		click(reg, 123);
		assertTrue(shown(a) instanceof LoginLayout);
	}

	@Test
	public void wrongCodesAreRefused() {
		String name = kit.savedAccount("secret01");
		kit.server.account(name).phone = "13800000004";
		kit.autoLoginOff();
		LoginActivity a = kit.open();
		click(shown(a), 102);
		FindPasswordBind f = (FindPasswordBind) shown(a);
		f.pwsEdit.setText("secret02");
		click(f, 30002);
		assertEquals("校验码不能为空", ShadowToast.getTextOfLatestToast());
		f.authEdit.setText("123");
		click(f, 30002);
		assertEquals("校验码不能少于6位", ShadowToast.getTextOfLatestToast());
		click(f, 30001);
		f.authEdit.setText(wrong(kit.server.codeFor("13800000004")));
		click(f, 30002);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong code also sends the game a failure callback, yet the screen stays open and the
		// old password still logs in.
		assertEquals(LoginCallbackInfo.STATUS_FAILURE, kit.last().statusCode);
		assertFalse(a.isFinishing());
		assertEquals(0, GetDataImpl.getInstance(kit.game).login(name, "secret01", 1).resultCode);

		// Binding the phone with a wrong code leaves it unbound.
		Intent i = new Intent(kit.game, BindMobilePhoneActivity.class).putExtra("type", 3);
		BindMobilePhoneActivity b = Robolectric.buildActivity(BindMobilePhoneActivity.class, i)
				.setup().get();
		BindingMobilePhone v = (BindingMobilePhone) shown(b);
		// A 7-digit number fails the format check before any code is requested.
		v.mPhoneNum.setText("1380000");
		click(v, 20001);
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		v.mPhoneNum.setText("13800000005");
		click(v, 20001);
		// The code and the toast come from work that finishes later, so the test polls for both.
		waitUntil("code sent", () -> kit.server.codeFor("13800000005") != null
				&& "您的验证码已经发出，请注意查收信息!".equals(ShadowToast.getTextOfLatestToast()));
		v.mAuthCode.setText(wrong(kit.server.codeFor("13800000005")));
		click(v, 20002);
		waitUntil("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The account keeps its earlier phone, and the bind view stays shown.
		assertEquals("13800000004", kit.server.account(name).phone);
		assertTrue(shown(b) == v);
	}

	@Test
	public void failedPasswordChangeKeepsThePlainPassword() {
		kit.savedAccount("secret01");
		ZenraVexAppService.isLogin = true;
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			assertNull(GetDataImpl.getInstance(kit.game).modifyPassword("secret02", new BindCheckPojo()));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// After the failed change, the session still holds the old plain password.
		assertEquals("secret01", ZenraVexAppService.mSession.password);
	}

	/** A six-digit code other than the given one. */
	private static String wrong(String code) {
		// Returns "111111" only when the code is "000000", so the result always differs from the
		// given code.
		return "000000".equals(code) ? "111111" : "000000";
	}
}
