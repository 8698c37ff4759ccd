package com.zenravex.sdk.util;

import com.zenravex.sdk.entity.Session;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Saved accounts: newest first (ZenraVexAppService logs in with [0]), one row per account,
 * removed by account from the login popup.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTSessionTest {

	private static Session session(String account, String password) {
		Session s = new Session();
		s.userAccount = account;
		s.password = password;
		return s;
	}

	@Test
	public void newestFirstUpdateByAccountAndRemove() {
		TSession t = TSession.getInstance(RuntimeEnvironment.getApplication());
		t.update(session("alice1", "pw1111"));
		t.update(session("bobby2", "pw2222"));
		assertEquals("bobby2", t.getAllSessions()[0].userAccount);

		t.update(session("alice1", "newpw1"));
		List<Session> list = t.getListAllSessions();
		assertEquals("alice1", list.get(0).userAccount);
		assertEquals("newpw1", list.get(0).password);
		assertEquals("bobby2", list.get(1).userAccount);
		int size = list.size();

		t.removeSessionByAccountId("alice1");
		Session[] left = t.getAllSessions();
		assertEquals(size - 1, left.length);
		assertEquals("bobby2", left[0].userAccount);
	}
}
