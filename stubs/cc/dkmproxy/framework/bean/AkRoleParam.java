// Stand-in for the DuoKeMeng (多可梦) channel SDK (cc.dkmproxy, no served package); see openapi/AkSDK.
package cc.dkmproxy.framework.bean;

/** A role the game reports: id, name, level, server and when it was created. */
public class AkRoleParam {
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String serverId;
	private String serverName;
	private String roleCreateTime;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	@Override
	public String toString() {
		return roleId + " " + roleName + " lv" + roleLevel + " @" + serverId + " " + serverName + " created " + roleCreateTime;
	}
}
