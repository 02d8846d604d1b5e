package com.ralrimex.game.battle;

import com.ralrimex.game.model.Player;

/**
 * What one action did to one role; ActionAnimation.buildActions turns each into animated steps.
 * resultType picks the steps (0 gains, 1 rangguo, 2 shanbi, 3 yuanhu, 4 hit, 5 yisan, 7 gains on
 * the actor, 8 revive).
 */
public class BattleEffect {
	public Player role;
	public int resultType;
	public int damage, extraDamage, heavyDamage, reflectDamage, counterDamage;
	public int hpGain, neixiGain, nuqiGain;
	public int sourceHpDelta, sourceNeixiDelta, sourceQiDelta;
	public int secondHp;
}
