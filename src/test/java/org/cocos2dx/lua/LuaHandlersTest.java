package org.cocos2dx.lua;

import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDK;

import com.zenravex.sdkall.uc.activity.SDKDemoActivity;
import com.zenravex.test.StandIns;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformStandIn;

import static com.zenravex.test.TestKit.click;
import static com.zenravex.test.TestKit.idle;
import static com.zenravex.test.TestKit.runClockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The engine's handlers, called through the engine stand-in while a demo game is up and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHandlersTest {

	/**
	 * defaultSDK is one instance for the whole process, so its counters carry over between tests;
	 * the tests compare against values read first.
	 */
	private final UCGameSDK uc = UCGameSDK.defaultSDK();
	private SDKDemoActivity activity;
	private AppInterface app;

	@Before
	public void loggedIn() throws Exception {
		StandIns.start();
		activity = Robolectric.buildActivity(SDKDemoActivity.class).setup().get();
		// Ids 3 and 1 are the demo's status text and login button; init must finish first, since
		// the UC stub answers an early login with NO_INIT.
		runClockUntil("init", () -> "初始化成功".equals(status()));
		click(activity, 1);
		runClockUntil("login", () -> status().startsWith("LoginCallbackInfo"));
		app = new AppInterface(activity);
	}

	@After
	public void back() {
		activity.onBackPressed();
	}

	private String status() {
		return ((TextView) activity.findViewById(3)).getText().toString();
	}

	private String call(String handler, String arg) throws Exception {
		String back = LuaBridge.call(app, handler, "call", arg, "");
		// Runs what the handler posted to the main looper before its result is checked.
		idle();
		return back;
	}

	private static JSONObject role(String subType, String roleId) throws Exception {
		return new JSONObject().put("sub_type", subType).put("roleName", "阿仙奴").put("roleId", roleId)
				.put("roleLevel", "4").put("serverName", "英超").put("serverId", "1");
	}

	private String ucRoleId() throws Exception {
		JSONObject sent = uc.getExtendData("loginGameRole");
		return sent == null ? null : sent.getString("roleId");
	}

	@Test
	public void sendUserInfoMapsTheTypeAndSendsNothingWhenAKeyIsMissing() throws Exception {
		PlatformStandIn platform = StandIns.server().platform();
		// Baseline, so requests left by earlier tests don't count.
		int sent = platform.requests(5).size();
		JSONObject missing = role("1", "3009");
		missing.remove("serverId");
		assertEquals("", call("SendUserInfo", missing.toString()));
		call("SendUserInfo", role("0", "3000").toString());
		call("SendUserInfo", role("3", "3003").toString());
		// Say sent is 7: after these three calls at least 8 requests are awaited, yet neither 3003
		// nor 3009 is UC's loginGameRole.
		runClockUntil("level-up role", () -> platform.requests(5).size() >= sent + 1);
		assertNotEquals("3003", ucRoleId());
		assertNotEquals("3009", ucRoleId());

		call("SendUserInfo", role("2", "3002").toString());
		runClockUntil("enter role", () -> platform.requests(5).size() >= sent + 2);
		assertEquals("3002", ucRoleId());
		// Exactly sent + 2: of the four calls, only two reached the platform.
		assertEquals(sent + 2, platform.requests(5).size());
	}

	@Test
	public void handleAgentManagerOpensTheUserCentre() throws Exception {
		int opens = uc.getUserCenterOpens();
		assertEquals("", call("HandleAgentManager", ""));
		assertEquals(opens + 1, uc.getUserCenterOpens());
	}
}
