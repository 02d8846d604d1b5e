/*
 * Plain shop entry of public fields; currency and money are strings, and the prices are ints.
 */
package com.ralrimex.game.model;

public class ShopEntry extends GameData {

	public int price;

	public int itemId;

	public String currency;

	public String itemName;

	public int index, rank, silver, vip, vipLevel;
	public String money;
}
