package com.ralrimex.handler;

/**
 * One fighter record of the battle-start packet, held by BattleStartHandler while it sorts the
 * fighters into the two teams.
 */
class BattleUnit {
	final BattleStartHandler owner;
	long pkId;
	long roleId;
	String name;
	int level;
	int gender;
	int menpai;
	int qi;
	int maxQi;
	int state;
	int maxRage;
	int stamina;
	int maxStamina;
	int speed;
	int cdTime;
	int teamFlag;
	int battleCount;
	long enemyId;
	int mark;

	BattleUnit(BattleStartHandler owner) {
		this.owner = owner;
	}
}
