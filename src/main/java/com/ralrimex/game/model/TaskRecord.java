package com.ralrimex.game.model;

/**
 * source, target and extra accept any GameData subclass.
 */
public class TaskRecord {

	public int taskId;

	public GameData source;

	public GameData target;

	public GameData extra;

	public String description;

	public long deadline;
}
