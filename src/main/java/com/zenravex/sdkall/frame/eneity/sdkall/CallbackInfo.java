/*
 * Plain data holder for a login result with public mutable fields; toString formats every field
 * except obs, and GameSdkListener shows that text after a successful login.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

import java.util.List;

public class CallbackInfo {


	public int statusCode;

	// 用户名
	public String userName;

	// 用户ID
	public String userId;

	// 描述
	public String desc;

	// 签名
	public String sign;

	// 时间戳
	public String timestamp;

	public List obs;

	// 平台id
	public int platfromId;

	@Override
	public String toString() {
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userName="
				+ userName + ",userId = " + userId +" ,desc = " + desc  + " , 签名 = " + sign
				+ "  ,时间戳 =  " + timestamp + " , platfromId = " + platfromId+"]";
	}

}
