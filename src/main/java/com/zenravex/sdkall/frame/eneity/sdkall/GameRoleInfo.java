/*
 * A plain bean for the role data a game reports, with a getter and setter for each field and no
 * validation. Unset strings stay null. An unset infoType reads as 0, the create-role value, so
 * other events must set it explicitly.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 角色信息；infoType 0 创建角色，1 进入游戏，3 角色升级
 */
public class GameRoleInfo {

	private String roleName;
	private String roleId;
	/**
	 * The level is text, so callers pass it as a string such as "12".
	 */
	private String roleLevel;
	private String serverName;
	private String serverId;
	private int infoType;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	@Override
	public String toString() {
		// Unset fields print as null, which makes missing values easy to spot in logs.
		return "GameRoleInfo [roleName=" + roleName + ", roleId=" + roleId
				+ ", roleLevel=" + roleLevel + ", serverName=" + serverName
				+ ", serverId=" + serverId + ", infoType=" + infoType + "]";
	}
}
