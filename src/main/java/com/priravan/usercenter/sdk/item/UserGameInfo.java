/*
 * Plain mutable holder for the player's server, role name and role level, each a string left null
 * until it is set.
 */
package com.priravan.usercenter.sdk.item;
/**
 * The player's role in the game, as submitGameInfo sends it.
 */
public class UserGameInfo {
	private String serverName;
	private String roleName;
	/**
	 * A string, so it is sent as given with no numeric check.
	 */
	private String roleLevel;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
