/*
 * Checks how JsonUtil maps the SDK's entities to and from short-keyed JSON. A Session that is
 * built back into JSON parses to the same fields. A Result without a code field counts as failed.
 * A parsed Menu array survives being parcelled through an Intent.
 */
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
 * The entities on the wire: Result under "r", Session under "b", menus under the Menu letter,
 * keys a.. in field order.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkEntityParseTest {

	@Test
	public void sessionSentBackParsesAsItCame() throws Exception {
		Session session = (Session) JsonUtil.parseJSonObject(Session.class,
				"{\"b\":{\"a\":7,\"b\":\"alice\",\"g\":\"13800000000\",\"i\":1}}");
		// the next request carries the session back, with the md5 password GetDataImpl sets
		session.password = "5f933566e6a228758725650790720349";
		// getShortName gives the wrapper key and buildJson the body, so sent has the same shape as
		// the server reply and can be parsed the same way.
		JSONObject sent = new JSONObject().put(session.getShortName(), session.buildJson());
		Session echoed = (Session) JsonUtil.parseJSonObject(Session.class, sent.toString());
		assertEquals("alice", echoed.userAccount);
		assertEquals(session.password, echoed.password);
		assertEquals(7, echoed.userId);
		assertEquals(1, echoed.isShowBind);
	}

	@Test
	public void failedReplyWithoutCodeIsNotSuccess() {
		// With key a absent, resultCode comes out as 1, so a caller checking for 0 sees a failure.
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, "{\"r\":{\"b\":\"帐号或密码不正确\"}}");
		assertEquals(1, result.resultCode);
	}

	@Test
	public void menuListCrossesAnIntent() {
		String reply = "{\"r\":{\"a\":0},\"" + new Menu().getShortName() + "\":["
				+ "{\"a\":\"论坛\",\"b\":\"http://m.example/bbs\",\"c\":\"http://m.example/bbs.png\",\"d\":0,\"e\":0},"
				+ "{\"a\":\"修改密码\",\"d\":1,\"e\":1}]}";
		// parseJSonArray reads the array stored under Menu's short name from a reply that also
		// carries an r object with code 0.
		Menu[] menus = (Menu[]) JsonUtil.parseJSonArray(Menu.class, reply);

		// PersonalcenterActivityImpl.start hands the list on in an Intent
		Intent intent = new Intent().putParcelableArrayListExtra("extar_menu",
				new ArrayList<Menu>(Arrays.asList(menus)));
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinding the parcel and recreating the Intent runs Menu's Parcelable write and read, as
		// a pass between components would.
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		// Menu's class loader is set so the extras can unparcel Menu objects.
		received.setExtrasClassLoader(Menu.class.getClassLoader());
		ArrayList<Menu> list = received.getParcelableArrayListExtra("extar_menu");
		assertEquals(2, list.size());
		assertEquals("http://m.example/bbs.png", list.get(0).imgHDUrl);
		assertEquals("修改密码", list.get(1).title);
		// The type and id of the second entry come from its keys d and e.
		assertEquals(1, list.get(1).type);
		assertEquals(1, list.get(1).id);
	}
}
