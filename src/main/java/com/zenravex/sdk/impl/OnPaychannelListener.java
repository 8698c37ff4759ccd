/*
 * Callback that receives an array of PayChannelList entries.
 */
package com.zenravex.sdk.impl;

import com.zenravex.sdk.entity.PayChannelList;

public interface OnPaychannelListener {
	void onGetChannel(PayChannelList[] list);
}
