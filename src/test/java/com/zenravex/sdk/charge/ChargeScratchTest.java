package com.zenravex.sdk.charge;

import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.test.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargeScratchTest {
	@Test
	public void urlGet() {
		StandIns.start();
		System.out.println("URLGET: " + GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).URLGet("p0_Cmd=x&p2_Order=42"));
	}
}
