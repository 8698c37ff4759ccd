/*
 * Carries a login outcome: statusCode holds one of the three constants, alongside the user name,
 * timestamp and sign; toString leaves amounts out.
 */
package com.zenravex.sdk;

public class LoginCallbackInfo {
	public static final int STATUS_CLOSE_VIEW = -2;
	public static final int STATUS_FAILURE = -1;
	public static final int STATUS_SUCCESS = 0;
	public int statusCode;
	public String userName;
	public String timestamp;
	public String sign;
	public String amounts=null;
	
	@Override
	public String toString() {
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userName=" + userName + ", timestamp=" + timestamp + ", sign=" + sign +
				 "]";
	}
	
}
