package com.ralrimex.game.model;

/**
 * 装备升级配方：职业、装备类型与等级，升级所需银两与材料数、成功率，以及六项属性加成。
 */
public class Formula {
	public int factionId, equipType, level, silverCost, stuffCount, successRate;
	public int outerAttack, innerAttack, outerDefense, innerDefense, outerSkill, innerSkill;
	public int targetType, effectId;
}
