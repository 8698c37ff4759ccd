/*
 * Plain holder of a payment outcome (status code, description, amount as text) with a debugging
 * toString.
 */
package com.zenravex.sdk;

public class PaymentCallbackInfo {
	public int statusCode;
	public String desc;
	public String money;

	@Override
	public String toString() {
		return "PaymentCallbackInfo [statusCode=" + statusCode + ", desc=" + desc + ", money=" + money + "]";
	}

}
