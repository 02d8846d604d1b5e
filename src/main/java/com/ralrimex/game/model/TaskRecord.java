/*
 * Task record of public fields whose source, target, extra and reward entries are typed only as
 * GameData.
 */
package com.ralrimex.game.model;

public class TaskRecord {

	public int taskId;

	public GameData source;

	public GameData target;

	public GameData extra;

	public String description;

	public long deadline;

	public GameData firstReward, item1, item2, reward1, reward2, reward3, secondReward;
	public long id;
	public String name;
	public int state;
}
