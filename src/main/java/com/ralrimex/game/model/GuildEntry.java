/*
 * Guild record of public fields; members and items are raw Vectors that stay null until another
 * class assigns them.
 */
package com.ralrimex.game.model;

import java.util.Vector;

public class GuildEntry extends GameData {

	public int guildId;

	public int level;

	public Vector members;

	public int claimState, index;
	public Vector items;

	public int contribution, cost, count, flag, huiji, money, power, rank, score, sectId;
	public long leaderId;
	public String leaderName, name, title;
}
