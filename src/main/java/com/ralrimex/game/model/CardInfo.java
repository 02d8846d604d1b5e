/*
 * Card record filled from one resource table row by readFields, which copies numbered columns into
 * card fields and then puts several of those same values and array references under equipment
 * field names as well. The constructor sets defaults. loadIcon builds the icon from the shared
 * bitmap cache and also allocates an empty five-slot array, so countSlots works only after
 * loadIcon has run. Most of the wide field block at the end is not set by any method here;
 * readFields fills a few of them and keeps the row itself in entry.
 */
package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.BitmapDrawer;

public class CardInfo extends GameData {

	/** 唯一ID */
	public int id;

	/** 卡牌名称 */
	public String name;

	/** 图标文件名 */
	public String iconName;

	/** 稀有度 */
	public int rarity;

	/** 等级 */
	public int level;

	/** 经验值 */
	public int exp;

	/** 等级上限 */
	public int maxLevel;

	/** 攻击力 */
	public int attack;

	/** 防御力 */
	public int defense;

	/** 所需费用 */
	public int cost;

	/** 卡牌描述 */
	public String description;

	/** 技能ID列表 */
	public int[] skillIds;

	/** 技能等级列表 */
	public int[] skillLevels;

	/** 技能消耗列表 */
	public int[] skillCosts;

	/** 特殊效果 */
	public String effect;

	/** 属性加成 */
	public int[] statIds;

	/** 属性加成值 */
	public int[] statValues;

	/** 属性加成概率 */
	public int[] statRates;

	/** 觉醒等级 */
	public int stars;

	/** Buff ID列表 */
	public int[] buffIds;

	/** Buff持续回合 */
	public int[] buffValues;

	/** Buff触发概率 */
	public int[] buffRates;

	/** 羁绊描述 */
	public String quote;

	/** 可用槽位数 */
	public int maxSlots;

	/** 冷却回合 */
	public int cooldown;

	/** 出牌消耗列表 */
	public int[] costs;

	/** 星级 */
	public int rank;

	/** 卡牌类型 */
	public int cardType;

	/** 提示信息 */
	public String tip;

	/** 锁定状态 */
	public boolean locked;

	/** 图标 */
	public Bitmap icon;

	/** 选中索引 */
	public int selectedIndex;

	/** 图标路径前缀 */
	private String iconPrefix;

	/** 槽位信息 */
	public SlotInfo2[] slots;

	/** 已装备数量 */
	public int equippedCount;

	/** 保留字段 */
	public int reserved;

	/** 道具ID列表 */
	public int[] bonusIds;

	/** 道具数量列表 */
	public int[] bonusValues;

	/** 最大生命值 */
	public int hp;

	/** 最大魔法值 */
	public int mp;

	/** 速度 */
	public int speed;

	/** 暴击率 */
	public int critRate;

	/** 命中率 */
	public int hitRate;

	/** 闪避率 */
	public int dodgeRate;

	/** 护甲 */
	public int armor;

	/** 抗性 */
	public int resist;

	/** 重量 */
	public int weight;

	/**
	 * Sets defaults before any table read: cost 1 until readFields overwrites it from column 5,
	 * and selectedIndex -1, which lies outside every valid array index.
	 */
	public CardInfo()
	{
		cost = 1;
		selectedIndex = -1;
		// loadIcon joins this folder prefix with iconName, so iconName "a.png" gives the cache key
		// "icon/a.png".
		iconPrefix = "icon/";
		equippedCount = 0;
	}

	/**
	 * Needs iconName to be set first, normally by readFields, because the cache key is the prefix
	 * plus the name; a null iconName gives the key "icon/null" through Java string concatenation.
	 */
	public void loadIcon()
	{
		icon = BitmapDrawer.getCachedBitmap(iconPrefix + iconName, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
		// Replaces any existing slot array with five empty entries, so calling loadIcon again
		// drops the filled slots; countSlots throws NullPointerException if this line has not run.
		slots = new SlotInfo2[5];
	}

	/**
	 * Counts the non-null entries, so a fresh array from loadIcon gives 0 and two filled slots
	 * give 2; the result does not depend on equippedCount or maxSlots.
	 */
	public int countSlots() {
		int n = 0;
		// The bound is slots.length, which loadIcon fixes at 5.
		for(int i = 0; i < slots.length; i++) {
			if(slots[i] != null) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Column 31 is read first into cardType. The other columns follow in ascending order and skip
	 * 10, 15, 20, 21, 27 and 28. Each column is read with getString, getValue or getArray to match
	 * its field.
	 */
	public void readFields(ResourceTable n) {
		cardType    = n.getValue(31);
		name        = n.getString(0);
		iconName    = n.getString(1);
		rarity      = n.getValue(2);
		attack      = n.getValue(3);
		defense     = n.getValue(4);
		cost        = n.getValue(5);
		description = n.getString(6);
		skillIds    = n.getArray(7);
		skillLevels = n.getArray(8);
		skillCosts  = n.getArray(9);
		effect      = n.getString(11);
		statIds     = n.getArray(12);
		statValues  = n.getArray(13);
		statRates   = n.getArray(14);
		tip         = n.getString(16);
		buffIds     = n.getArray(17);
		// Column 18 goes to buffRates and column 19 to buffValues, which is the reverse of the
		// order the two fields are declared in above.
		buffRates   = n.getArray(18);
		buffValues  = n.getArray(19);
		quote       = n.getString(22);
		maxSlots    = n.getValue(23);
		cooldown    = n.getValue(24);
		costs       = n.getArray(25);
		rank        = n.getValue(26);
		bonusIds    = n.getArray(29);
		bonusValues = n.getArray(30);
		// The equipment pages read these columns under their own names: 6, 11 and 16 are the three
		// attribute codes, each followed by its value ranges for qualities 0 to 2 (requirement* on
		// the explain page, refine* on the operation page); 25 the ascend silver costs per quality.
		// Added columns: 32 the part (slot 0 to 9), 33 the sect, 34 the level to use it, 35 per
		// quality whether it sells. entry lets a made equipment take its template's columns.
		requirementCode1 = refineAttr1 = description; requirement1Quality0 = refineRange1Q0 = skillIds;
		// Each chained assignment copies the reference, not the array, so requirement1Quality0,
		// refineRange1Q0 and skillIds are one array object and a change made through any of them
		// shows in all three.
		requirement1Quality1 = refineRange1Q1 = skillLevels; requirement1Quality2 = refineRange1Q2 = skillCosts;
		requirementCode2 = refineAttr2 = effect; requirement2Quality0 = refineRange2Q0 = statIds;
		requirement2Quality1 = refineRange2Q1 = statValues; requirement2Quality2 = refineRange2Q2 = statRates;
		requirementCode3 = refineAttr3 = tip; requirement3Quality0 = refineRange3Q0 = buffIds;
		requirement3Quality1 = refineRange3Q1 = buffRates; requirement3Quality2 = refineRange3Q2 = buffValues;
		// silverCosts is the same array object as costs from column 25.
		silverCosts = costs;
		// equipPart and equipType both receive the value of column 32.
		equipPart = equipType = n.getValue(32);
		menpai = n.getValue(33);
		// The three level fields get the same column 34 value, so all of them agree after a load.
		useLevel = needLevel = requiredLevel = n.getValue(34);
		sellableByQuality = n.getArray(35);
		// Stores the ResourceTable reference itself rather than copying its values.
		entry = n;
	}

	/**
	 * Stays null until readFields has run.
	 */
	public ResourceTable entry;

	/**
	 * The fields from here on start at 0, null or false; readFields sets only the equipment
	 * aliases it names.
	 */
	public int agility, attackGrowth, attackPower, attackRate, attr4, attr5, attr6, attr7, attrA, attrB, attrC;
	public int attrD, attrD3, attrE, attrE2, attrF, attrG, attrH, attrI, attrI2, attrJ2, attrK, attrK2, attrL;
	public int attrL2, attrM, attrM2, attrN, attrN2, attrO, attrP, attrQ, attrR, attrS, attrU, attrV, attrW, attrX;
	public int attrY, attrZ, bagPosition, bind, bindFlag, bindType, bindingType, block, blockGrowth;
	public int category, colorType, count, crit, critGrowth, defenseGrowth, dodge, dodgeGrowth;
	public int durability, enhanceLevel, equipLevel, equipPart, equipType, equippable, equipped, extra;
	public int extra1, extra10, extra11, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extraCount;
	public int grade, gridId, highRank, hit, hitGrowth, holeCount, holeLevel, holeSize, hpGrowth, inheritLevel;
	public int inlayBonus, innerAttack, innerDefense, innerSkill, kind, madeFlag;
	public int menpai, mosaicNumber, nameId, needLevel, neifang, neigong, neikang, neizhao, objectStatus;
	public int outerAttack, outerDefense, outerSkill, ownerId, ownerType, page, pin, power, power1;
	public int price, refineLevel, refineValue1, refineValue2, refineValue3, requiredJob, requiredLevel;
	public int resourceId, sellPrice, slotId, slotIndex, slotKey, slotType, sourceSlot, speedGrowth;
	public int state, status, storagePos, storageSlot, storeId, stuffA, stuffB, stuffC, stuffCount1, stuffCount2;
	public int stuffD, stuffE, stuffId1, suitId, tier, type, typeId, useLevel, value1, value2, value3;
	public int waifang, waigong, waizhao, yinValue;
	public String attr1, attr1Name, attr2, attr2Name, attr3, attr3Name, attrJ, attrOText, attrT, bindInfo;
	public String bindingText, effect1, effect2, effect3, gemInfo, holeInfo, owner, refineAttr1, refineAttr2;
	public String refineAttr3, requiredSystem, requirementCode1, requirementCode2, requirementCode3, resourceKey;
	public String slotInfo, source, tips, typeText;
	public boolean isChoice, sellSelected;
	public int[] prices, refineRange1Q0, refineRange1Q1, refineRange1Q2, refineRange2Q0, refineRange2Q1;
	public int[] refineRange2Q2, refineRange3Q0, refineRange3Q1, refineRange3Q2, requirement1Quality0;
	public int[] requirement1Quality1, requirement1Quality2, requirement2Quality0, requirement2Quality1;
	public int[] requirement2Quality2, requirement3Quality0, requirement3Quality1, requirement3Quality2;
	public int[] sellableByQuality, silverCosts, stuffIds2, values1, values2, values3, values4, values5, values6;
	public int[] values7, values8, values9;
}
