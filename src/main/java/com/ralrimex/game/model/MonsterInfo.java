/*
 * Monster record filled by readFields from columns 0 to 33 of one resource table row. The columns
 * are read in column order rather than field order, with getString, getValue or getArray chosen
 * for each. After reading, it logs the picture name and copies it into imageName. The trailing
 * block of stage and copy fields is not set here.
 */
package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.MiscUtil;

public class MonsterInfo extends GameData {

	/** 名字 */
	public String name;

	/** 等级 */
	public int level;

	/** 体力 */
	public int hp;

	public int mp;

	/** 攻击 */
	public int attack;

	/** 防御 */
	public int defense;

	/** 速度 */
	public int speed;

	/** 命中率 */
	public int hit;

	/** 闪避率 */
	public int dodge;

	/** 经验 */
	public int exp;

	/** 金币 */
	public int gold;

	/** 战斗技能ID */
	public int[] skillIds;

	/** 掉落道具ID */
	public int[] dropIds;

	/** 掉落道具概率 */
	public int[] dropRates;

	/** 掉落道具数量 */
	public int[] dropCounts;

	/** 投掷道具ID */
	public int[] itemIds;

	/** 投掷道具数量 */
	public int[] itemCounts;

	/** 偷取道具ID */
	public int[] stealIds;

	/** 偷取概率 */
	public int[] stealRates;

	/** 拥有被动技能ID */
	public int[] passiveIds;

	/** 被动技能等级 */
	public int passiveLevel;

	/** 拥有BUFFID */
	public int[] buffIds;

	/** 附加BUFF概率 */
	public int[] buffRates;

	/** BUFF等级 */
	public int buffLevel;

	/** 拥有召唤兽ID */
	public int[] summonIds;

	/** 出场概率 */
	public int[] summonRates;

	/** 弱点类型 */
	public int weakness;

	/** 弱点属性/类型ID */
	public int[] weaknessIds;

	/** 弱点伤害提升 */
	public int[] weaknessRates;

	/** 免疫类型 */
	public int immunity;

	/** 免疫属性/状态ID */
	public int[] immunityIds;

	/** 免疫概率 */
	public int[] immunityRates;

	/** 怪物等级 */
	public int rank;

	/**
	 * After readFields, picName and imageName hold the same string.
	 */
	public String picName;

	public void readFields(ResourceTable n) {
		name        = n.getString(0);
		level       = n.getValue(1);
		hp          = n.getValue(2);
		mp          = n.getValue(3);
		attack      = n.getValue(4);
		// Column 5 holds the skill ids and sits between attack and defense, which is not the order
		// the fields are declared in.
		skillIds    = n.getArray(5);
		defense     = n.getValue(6);
		speed       = n.getValue(7);
		hit         = n.getValue(8);
		dodge       = n.getValue(9);
		dropIds     = n.getArray(10);
		// exp and gold sit in columns 11 and 12, between the drop ids in column 10 and the drop
		// rates in column 13.
		exp         = n.getValue(11);
		gold        = n.getValue(12);
		dropRates   = n.getArray(13);
		dropCounts  = n.getArray(14);
		itemIds     = n.getArray(15);
		itemCounts  = n.getArray(16);
		stealIds    = n.getArray(17);
		stealRates  = n.getArray(18);
		passiveIds  = n.getArray(19);
		passiveLevel = n.getValue(20);
		buffIds     = n.getArray(21);
		buffRates   = n.getArray(22);
		buffLevel   = n.getValue(23);
		summonIds   = n.getArray(24);
		summonRates = n.getArray(25);
		weakness    = n.getValue(26);
		weaknessIds = n.getArray(27);
		weaknessRates = n.getArray(28);
		immunity    = n.getValue(29);
		immunityIds = n.getArray(30);
		immunityRates = n.getArray(31);
		rank        = n.getValue(32);
		picName 	=n.getString(33);

		// Writes one log line for every row read.
		MiscUtil.logInfo(getClass(),"pic   "+picName);
		imageName = picName; // the picture MenuCopy shows for this instance
	}

	public int displayValue;
	public String imageName;

	/**
	 * These fields keep 0 or null after readFields.
	 */
	public int chapter, clearedCount, copyId, copyType, currentCount, enabled, guankaId, id, locked, maxCount;
	public int minCount, mode, order, passed, slot, stage, staminaCost, starCount, state, totalCount, unitCost;
	public int usedCount;
	public String description, dropId, iconName;
}
