/*
 * Mutable holder for one payment request, filled through setters and handed as a whole to
 * SdkRequest.sdkPay. Nothing is validated, so each String field stays null and each int stays 0
 * until it is set. rate and moreCharge can be set but have no getter. exStr has a getter but no
 * setter in this class.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 支付参数；payType 0 为定额，1 为任意金额
 */
public class SDKPaymentInfo {

	private String roleId;
	private String roleName;
	private String productName;
	private int rate;
	private String callBackStr;
	private String noticeUrl;
	private String cpOrderId;
	private String gameGold;
	private int moreCharge;
	private int payType;
	private int money;
	private String exStr;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getCallBackStr() {
		return callBackStr;
	}

	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getGameGold() {
		return gameGold;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public void setMoreCharge(int moreCharge) {
		this.moreCharge = moreCharge;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getExStr() {
		return exStr;
	}

	@Override
	public String toString() {
		// Joins all twelve fields in declaration order, which makes it the one place in this class
		// where rate and moreCharge are read back. A null String prints as the text null.
		return "SDKPaymentInfo [roleId=" + roleId + ", roleName=" + roleName
				+ ", productName=" + productName + ", rate=" + rate
				+ ", callBackStr=" + callBackStr + ", noticeUrl=" + noticeUrl
				+ ", cpOrderId=" + cpOrderId + ", gameGold=" + gameGold
				+ ", moreCharge=" + moreCharge + ", payType=" + payType
				+ ", money=" + money + ", exStr=" + exStr + "]";
	}
}
