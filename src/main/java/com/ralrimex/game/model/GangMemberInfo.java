package com.ralrimex.game.model;

/**
 * 帮会建设：一项帮会任务或一名成员的捐献记录。
 */
public class GangMemberInfo {
	public int id, index, status, state, level, missionType, amount, count, points, contribution;
	public int fund, prosperity, sheng, ying;
	public String time, description;
}
