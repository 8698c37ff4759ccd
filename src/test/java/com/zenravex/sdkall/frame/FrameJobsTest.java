package com.zenravex.sdkall.frame;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zenravex.sdkall.uc.activity.SDKDemoActivity;
import com.zenravex.test.StandIns;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Init and login of the UC demo game, through ZenraVexManager's channel choice, the platform
 * stand-in and the UC stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameJobsTest {

	@Before
	public void setUp() {
		IXXwanSdkAllManager.sdkReuqest = null;
		StandIns.start();
	}

	@After
	public void tearDown() {
		if (IXXwanSdkAllManager.sdkReuqest != null)
			IXXwanSdkAllManager.getInstance().sdkDestroy();
	}

	/** Runs the main looper (splash timer included) until the demo's status line starts so. */
	static void waitForStatus(Activity activity, String prefix) throws InterruptedException {
		TextView status = (TextView) activity.findViewById(3);
		for (int i = 0; i < 200; i++) {
			if (status.getText().toString().startsWith(prefix))
				return;
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		fail("status is \"" + status.getText() + "\", not \"" + prefix + "...\"");
	}

	@Test
	public void initThenLoginReachCodeZero() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(SDKDemoActivity.class).setup().get();
		waitForStatus(activity, "初始化成功");
		activity.findViewById(1).performClick();
		waitForStatus(activity, "LoginCallbackInfo [statusCode=0");
	}
}
