package com.zenravex.sdk.center;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H10ScratchTest {
	@Test
	public void dump() throws Exception {
		Bitmap b = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("douwan_res/chatfrom_bg_normal.9.png"));
		byte[] c = b.getNinePatchChunk();
		StringBuilder sb = new StringBuilder();
		for (byte x : c) sb.append(String.format("%02x", x & 0xff));
		System.out.println("H10CHUNK " + c.length + " " + sb + " order=" + java.nio.ByteOrder.nativeOrder());
	}
}
