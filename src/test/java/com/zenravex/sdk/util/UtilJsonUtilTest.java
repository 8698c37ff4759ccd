package com.zenravex.sdk.util;

import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.Result;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Callers read null as "no reply" (GetGameNoticeTask, GetMenuTask) and cast arrays to the entity
 * array type (PayChannelTask casts to PayChannelList[]).
 */
public class UtilJsonUtilTest {

	@Test
	public void nullBadOrMissingKeyGiveNull() {
		assertNull(JsonUtil.parseJSonObject(Result.class, null));
		assertNull(JsonUtil.parseJSonObject(Result.class, "<html>502</html>"));
		assertNull(JsonUtil.parseJSonObject(Result.class, "{\"b\":{\"a\":1}}"));
		assertNull(JsonUtil.parseJSonArray(PayChannelList.class, "{\"r\":{\"a\":0}}"));
		assertNull(JsonUtil.parseJSonArray(PayChannelList.class, null));
	}

	@Test
	public void emptyChannelListIsStillATypedArray() {
		String key = new PayChannelList().getShortName();
		PayChannelList[] list = (PayChannelList[]) JsonUtil.parseJSonArray(PayChannelList.class,
				"{\"r\":{\"a\":0},\"" + key + "\":[]}");
		assertEquals(0, list.length);
	}
}
