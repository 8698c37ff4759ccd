package com.zenravex.sdkall.uc.eneity;

/**
 * Holder for role data; zoneId is an int, every other field is a string.
 */
public class UCGameInfo {
	public int zoneId; // 游戏服ID(int)
	public String zoneName; // 游戏服名称(String)
	public String roleId; // 角色ID(String)
	public String roleName; // 角色名称(String)
	public String roleLevel; // 游戏等级(String)
}
