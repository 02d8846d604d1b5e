package com.ralrimex.game.model;

/**
 * 服务器列表项：登录回复里的区（zoneList）与大区（domainList）都用它。
 */
public class ServerInfo {
	public int id;
	public String name;
	public String nickName;
	public String description;
	public String host;
	public int port;
	public int status;
	public int level;
	public int sex;
	public int faction;
	public int domainId;
	public int seq;
	public int isLastLogin;
	public long roleId;
}
