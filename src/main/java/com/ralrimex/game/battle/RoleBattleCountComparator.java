/*
 * Raw Comparator that sorts CardBattleRole items by role.battleCount, highest first; compare casts
 * both arguments, so any other type throws ClassCastException.
 */
package com.ralrimex.game.battle;

import java.util.Comparator;

class RoleBattleCountComparator implements Comparator {

	final Battle battle;

	RoleBattleCountComparator(Battle battle) {
		this.battle = battle;
	  }

	// 按 battleCount 降序排列
	public int compareRoles(CardBattleRole a, CardBattleRole b) {
		return b.role.battleCount- a.role.battleCount;
	}

	@Override
	public int compare(Object o, Object o1) {
		return compareRoles((CardBattleRole) o, (CardBattleRole) o1);
	}

}
