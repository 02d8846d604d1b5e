package com.ralrimex.game.model;

/**
 * 活跃度的一项：进度 current/total，完成后可得 progress 点活跃度，奖励经验与银两。
 */
public class LivenessData {
	public int id, state, current, total, progress, firstRewardCount, secondRewardCount;
	public String iconName;
}
