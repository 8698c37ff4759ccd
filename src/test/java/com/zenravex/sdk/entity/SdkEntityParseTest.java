package com.zenravex.sdk.entity;

import android.content.Intent;
import android.os.Parcel;

import com.zenravex.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The server replies the screens read, in the wire shape of the guide (decision 4): Result under
 * "r", Session under "b", notices under "m", menus under the Menu letter, keys a.. in field order.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkEntityParseTest {

	@Test
	public void loginReplyGivesResultAndSessionAndSessionIsSentBackUnderItsKeys() throws Exception {
		String reply = "{\"r\":{\"a\":0,\"b\":\"ok\"},"
				+ "\"b\":{\"a\":7,\"b\":\"alice\",\"d\":\"20240101\",\"e\":\"sig\",\"g\":\"13800000000\",\"i\":1}}";
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, reply);
		Session session = (Session) JsonUtil.parseJSonObject(Session.class, reply);
		assertEquals(0, result.resultCode);
		assertEquals("ok", result.resultDescr);
		assertEquals(7, session.userId);
		assertEquals("alice", session.userAccount);
		assertEquals("20240101", session.loginTime);
		assertEquals("sig", session.sign);
		assertEquals("13800000000", session.bindMobile);
		assertEquals(1, session.isShowBind);

		// the next request carries the session back, with the md5 password GetDataImpl sets
		session.password = "5f4dcc3b5aa765d61d8327deb882cf99";
		JSONObject sent = new JSONObject().put(session.getShortName(), session.buildJson());
		Session echoed = (Session) JsonUtil.parseJSonObject(Session.class, sent.toString());
		assertEquals("alice", echoed.userAccount);
		assertEquals(session.password, echoed.password);
		assertEquals(7, echoed.userId);
	}

	@Test
	public void failedReplyWithoutCodeIsNotSuccess() {
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, "{\"r\":{\"b\":\"帐号或密码不正确\"}}");
		assertEquals(1, result.resultCode);
	}

	@Test
	public void noticeListParsesEachNotice() {
		String reply = "{\"r\":{\"a\":0},\"m\":["
				+ "{\"a\":\"维护\",\"b\":\"今晚维护\",\"c\":3,\"d\":\"2024-01-01\",\"e\":\"60\",\"f\":11,\"g\":1},"
				+ "{\"a\":\"活动\",\"b\":\"新活动\",\"c\":1,\"d\":\"2024-01-02\",\"e\":\"30\",\"f\":12,\"g\":0}]}";
		Notice[] notices = (Notice[]) JsonUtil.parseJSonArray(Notice.class, reply);
		assertEquals(2, notices.length);
		assertEquals("维护", notices[0].title);
		assertEquals("今晚维护", notices[0].content);
		assertEquals(3, notices[0].type);
		assertEquals("60", notices[0].timeLag);
		assertEquals(11, notices[0].noticeId);
		assertEquals(1, notices[0].importance);
		assertEquals(12, notices[1].noticeId);
	}

	@Test
	public void menuListParsesAndCrossesAnIntent() {
		String reply = "{\"r\":{\"a\":0},\"" + new Menu().getShortName() + "\":["
				+ "{\"a\":\"论坛\",\"b\":\"http://m.example/bbs\",\"c\":\"http://m.example/bbs.png\",\"d\":0,\"e\":0},"
				+ "{\"a\":\"修改密码\",\"d\":1,\"e\":1}]}";
		Menu[] menus = (Menu[]) JsonUtil.parseJSonArray(Menu.class, reply);
		assertEquals(2, menus.length);

		// PersonalcenterActivityImpl.start hands the list on in an Intent
		Intent intent = new Intent().putParcelableArrayListExtra("extar_menu",
				new ArrayList<Menu>(Arrays.asList(menus)));
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		received.setExtrasClassLoader(Menu.class.getClassLoader());
		ArrayList<Menu> list = received.getParcelableArrayListExtra("extar_menu");
		assertEquals("论坛", list.get(0).title);
		assertEquals("http://m.example/bbs", list.get(0).pageUrl);
		assertEquals("http://m.example/bbs.png", list.get(0).imgHDUrl);
		assertEquals(0, list.get(0).type);
		assertEquals("修改密码", list.get(1).title);
		assertEquals(1, list.get(1).type);
		assertEquals(1, list.get(1).id);
	}
}
