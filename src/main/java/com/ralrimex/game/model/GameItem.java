/*
 * Item record filled from one resource table row by readFields, which reads columns 0 to 19 in
 * order into the name, kind, icon name, price, flags and requirement fields. loadIcon then builds
 * the bitmap cache key from the fixed icon folder and iconName, so it must run after readFields or
 * after iconName has been set by hand. Many declared fields, such as sellPrice, category and the
 * trailing block, are set by neither method.
 */
package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.BitmapDrawer;

public class GameItem extends GameData {

	/** 道具编号 */
	public int id;

	/** 道具名字 */
	public String name;

	public String kind;

	/** 道具图标文件名 */
	public String iconName;

	/** 道具价格 */
	public int price;

	/** 出售价格 */
	public int sellPrice;

	/** 是否绑定 */
	public boolean bound;

	/** 是否可交易 */
	public boolean tradable;

	/** 道具类型编号 */
	public int typeId;

	/** 道具子类型 */
	public int subType;

	/** 道具稀有度 */
	public int rarity;

	/** 道具描述 */
	public String description;

	/** 道具品质 */
	public int quality;

	/** 道具效果 */
	public String effect;

	/** 需求等级 */
	public int requiredLevel;

	/** 需求职业 */
	public int requiredJob;

	/** 道具分类 */
	public int category;

	/** 耐久度 */
	public int durability;

	/** 计量单位 */
	public int unitCount;

	/** 重量 */
	public int weight;

	/** 最低等级 */
	public int minLevel;

	/** 最高等级 */
	public int maxLevel;

	/** 可堆叠 */
	public boolean stackable;

	/** 强化等级 */
	public int enhanceLevel;

	/** 精炼等级 */
	public int refineLevel;

	public int stackCount;

	public int slotIndex;

	public int pageIndex;

	/** 图标 */
	public Bitmap icon;

	/**
	 * loadIcon joins this prefix with iconName, so iconName "sword.png" gives the key
	 * "icon/sword.png".
	 */
	private String iconPrefix = "icon/";


	public void loadIcon()
	{
		// A null iconName makes the key "icon/null". Whatever the cache returns is stored as it
		// is.
		icon = BitmapDrawer.getCachedBitmap(iconPrefix + iconName, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
	}

	  public int extraValue;
	
	public void readFields(ResourceTable n)
    {
        name        = n.getString(0);
        kind        = n.getString(1);
        iconName    = n.getString(2);
		
        price       = n.getValue(3);
        // level is declared in the field block at the end of the class.
        level       = n.getValue(4);
        // bound and tradable are the only fields read with hasValue; every other numeric column
        // uses getValue.
        bound       = n.hasValue(5);
        tradable    = n.hasValue(6);
        typeId      = n.getValue(7);
        subType     = n.getValue(8);
        rarity      = n.getValue(9);
        description = n.getString(10);

        quality         = n.getValue(11);
        effect          = n.getString(12);
        requiredLevel   = n.getValue(13);
        requiredJob     = n.getValue(14);
        durability      = n.getValue(15);
        weight          = n.getValue(16);
        minLevel        = n.getValue(17);
        maxLevel        = n.getValue(18);

        // Column 19 is the last one read, and extraValue is declared just above readFields.
        extraValue = n.getValue(19);
    }

	/**
	 * The fields from here on start at 0, null or false; level is the only one of them that
	 * readFields sets.
	 */
	public int amount, attackPower, attr1Value, attr2Value, badgeCount, bagId, bind, colorType, count, couponOff;
	public int defense, dianjuanPrice, discountGoldPrice, effect1Value, effect2Value, extraKind, flag, frameIndex;
	public int goldOff, goldPrice, grade, gradeMode, gradeType, itemType, level, maxCount, movableCount, page;
	public int price1, price2, prizeStatus, rank, showCount, sourceSlot, stackType, storageCount, storagePos;
	public int storageSlot, storeId, tier, tierFlag, type, useSlots;
	public String attr1Spec, attr2Spec, effect1Spec, effect2Spec;
	public boolean hasColor, isChoice, sellSelected;
}
