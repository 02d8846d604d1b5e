package com.ralrimex.game.model;

/**
 * 押镖：一辆镖车。time 是剩余的时间刻度（满值 181），style 是镖车品质；
 * reward1/2/3 是经验、声望、银两，各带一份加成。
 */
public class ConvoyDart {
	public int id, time, style, level, sect;
	public long ownerId, enemyId;
	public String name;
	public int reward1, reward1Bonus, reward2, reward2Bonus, reward3, reward3Bonus;
}
