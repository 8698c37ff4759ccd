/*
 * Parses the response text straight into a Session2 and passes it to the listener with code 0. No
 * resultCode is checked here; only a null message or a null parse result ends in onFail.
 */
package com.zenravex.sdkall.frame.net;

import com.zenravex.sdkall.frame.util.JsonUtil2;
import com.zenravex.sdkall.frame.eneity.Session2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.listener.TextResultListener;

class GetInfoCallback implements TextResultListener {

	final GetInfoTask owner;
	final ObjectResultListener listener;

	GetInfoCallback(GetInfoTask owner, ObjectResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onFail() {
		listener.onFail();
	}

	@Override
	public void onResponse(String message) {
		if (message != null) {
			Session2 session = (Session2) JsonUtil2.fromJson(
					Session2.class, message);
			if (session != null) {
				listener.onResult(session, 0);
			} else {
				listener.onFail();
			}
		} else {
			onFail();
		}

	}
}
