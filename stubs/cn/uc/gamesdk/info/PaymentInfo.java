package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK: what a pay call is for (role, server, the game's own info).
 */
public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private boolean allowContinuousPay;
	private String roleId;
	private String roleName;
	private String grade;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}
