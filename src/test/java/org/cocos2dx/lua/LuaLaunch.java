package org.cocos2dx.lua;

import android.app.Activity;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDK;

import com.zenravex.test.Launch;
import com.zenravex.test.StandIns;
import com.zenravex.test.TestKit;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the engine example: the UC demo game is up and logged in, then the engine
 * stand-in calls SendUserInfo with a role JSON and HandleAgentManager; it prints what reached the
 * channel and writes target/launch-lua.png.
 * mvn -q test -Dtest=LuaLaunch [-Drole='{"sub_type":"3","roleName":..,"roleId":..,"roleLevel":..,"serverName":..,"serverId":..}']
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuaLaunch {

	@Test
	public void start() throws Exception {
		Activity game = Launch.launch("uc");
		TextView status = (TextView) game.findViewById(3);
		// The login result is not asserted. After 10 s the run goes on and the status is printed
		// as it is.
		game.findViewById(1).performClick();
		TestKit.loopUntil(100, 10000, () -> status.getText().toString().startsWith("LoginCallbackInfo"));
		System.out.println("game: " + status.getText());

		// -Drole replaces the whole role JSON. The default has sub_type 1.
		String role = System.getProperty("role", "{\"sub_type\":\"1\",\"roleName\":\"阿仙奴\",\"roleId\":\"3001\","
				+ "\"roleLevel\":\"4\",\"serverName\":\"英超\",\"serverId\":\"1\"}");
		UCGameSDK uc = UCGameSDK.defaultSDK();
		AppInterface app = new AppInterface(game);
		// Counts taken before the calls, so the output shows only this run's requests and opens.
		int platformRoles = StandIns.server().platform().requests(5).size();
		int userCentre = uc.getUserCenterOpens();

		// The handler's answer is printed in quotes so that an empty one shows.
		System.out.println("engine: SendUserInfo " + role + " -> \"" + LuaBridge.call(app, "SendUserInfo", "sendUserInfo", role, "") + "\"");
		TestKit.loopUntil(100, 3000, () -> false);
		System.out.println("engine: HandleAgentManager -> \"" + LuaBridge.call(app, "HandleAgentManager", "showUserCenter", "", "") + "\"");
		TestKit.loopUntil(100, 200, () -> false);

		System.out.println("platform: role info requests taken: " + (StandIns.server().platform().requests(5).size() - platformRoles));
		System.out.println("UC: loginGameRole data: " + uc.getExtendData("loginGameRole"));
		System.out.println("UC: user centre opened: " + (uc.getUserCenterOpens() - userCentre) + " time(s)");
		File png = new File("target/launch-lua.png");
		Launch.screenshot(png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
