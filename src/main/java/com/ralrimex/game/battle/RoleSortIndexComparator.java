package com.ralrimex.game.battle;

import java.util.Comparator;

/**
 * Orders CardBattleRole items by role.sortKey, lowest first. Other argument types throw
 * ClassCastException.
 */
class RoleSortIndexComparator implements Comparator {

	final Battle battle;

	RoleSortIndexComparator(Battle battle) {
		this.battle = battle;
	  }

	// 按 sortKey 升序排列
	public int compareRoles(CardBattleRole a, CardBattleRole b) {
		return a.role.sortKey - b.role.sortKey;
	}

	@Override
	public int compare(Object o, Object o1) {
		return compareRoles((CardBattleRole) o, (CardBattleRole) o1);
	}

}
