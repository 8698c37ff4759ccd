/*
 * Callback taking a Result and a channel id for opening a payment view.
 */
package com.zenravex.sdk.impl;

import com.zenravex.sdk.entity.Result;

public interface OnopenPayListener {
	void onOpenPayView(Result result,int channelId);
}
