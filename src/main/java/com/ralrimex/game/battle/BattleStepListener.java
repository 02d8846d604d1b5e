/*
 * ResultListener bound to a Battle whose onResult callback ignores every result it receives.
 */
package com.ralrimex.game.battle;

import com.ralrimex.game.view.ResultListener;

class BattleStepListener implements ResultListener {

	final Battle battle;

	BattleStepListener(Battle battle) {
		this.battle = battle;
	}

	@Override
	public void onResult(int result) {
		// 不做处理
	  }

}
