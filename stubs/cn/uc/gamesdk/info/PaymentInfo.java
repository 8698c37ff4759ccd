/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers.
 */
package cn.uc.gamesdk.info;

/**
 * What the game asks the SDK's pay screen to charge. An amount of 0 lets the player enter the
 * amount on the pay screen.
 */
public class PaymentInfo {

	private boolean allowContinuousPay;
	private String customInfo;
	private int serverId;
	private String roleId;
	private String roleName;
	private String notifyUrl;
	private float amount;

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public float getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "PaymentInfo [allowContinuousPay=" + allowContinuousPay + ", customInfo="
				+ customInfo + ", serverId=" + serverId + ", roleId=" + roleId + ", roleName="
				+ roleName + ", notifyUrl=" + notifyUrl + ", amount=" + amount + "]";
	}
}
