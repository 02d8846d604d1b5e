package com.ralrimex.game.model;

/**
 * 寄卖行的一条挂单：goods 是所挂的装备（CardInfo）、道具（RoleTemplate）或材料（GameItem）。
 */
public class CommerceItem {
	public int orderId;
	public long price;
	public int offerPrice;
	public int offerType;
	public int position;
	public int count;
	public int remain;
	public int listExtra;
	public int remainingSeconds;
	public int remainingTime;
	public long buyerId;
	public long sellerId;
	public String sellerName;
	public String unitPrice;
	public String dueTime;
	public String title;
	public String description;
	public String content;
	public String timeText;
	public GameData goods;
}
