/*
 * Plain ranking record of public fields, with long score, timestamp and role ids.
 */
package com.ralrimex.game.model;

public class RankRecord {

	public int level;

	public int points;

	public String name;

	public int rank;

	public long score;

	public long timestamp;

	public int id, menpaiId, sex;
	public long roleId, teamId;
}
