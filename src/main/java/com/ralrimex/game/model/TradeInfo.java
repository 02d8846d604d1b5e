/*
 * Plain trade record of name, price, count, total, award, level and score.
 */
package com.ralrimex.game.model;

public class TradeInfo extends GameData {

	public String name;

	public int price;

	public int count;

	public int total;

	public int award, level, score;
}
