/*
 * Handles the answer from a MenuBattleResult dialog by reopening the page that was showing before
 * the battle menu. It acts only when the dialog reports action 0 and the menu's resultType is 0.
 * The action code fixed at construction then picks the page: code 14 reopens a MenuTreasureDrop,
 * and code 12 reopens a MenuConvoyNew or MenuConvoyExplain3. Every other combination does nothing.
 */
package com.ralrimex.game.battle;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuConvoyExplain3;
import com.ralrimex.game.view.MenuConvoyNew;
import com.ralrimex.game.view.MenuTreasureDrop;
import com.ralrimex.game.view.ResultListener;
import com.ralrimex.tools.MiscUtil;

class BattleMenuListener implements ResultListener {
    final MenuBattleResult result;
    private final int action;

    BattleMenuListener(MenuBattleResult battleMenu, int action) {
        this.result = battleMenu;
        this.action = action;
    }

    /**
     * The parameter shadows the field: the switch uses this.action, the code given at
     * construction, while the parameter is the dialog's answer.
     */
    @Override
    public void onResult(int action) {
        // For example, onResult(1), or a resultType of 1, returns without adding any page.
        if (action == 0 && result.resultType == 0) {
            switch (this.action) {
                case 14:
                    MiscUtil.logInfo(getClass(), "------01");
                    if (result.previousView != null && ((result.previousView instanceof MenuTreasureDrop))) {
                        MiscUtil.logInfo(getClass(), "------02");
                        GameView.getInstance().addPage((MenuTreasureDrop) result.previousView);
                        return;
                    }
                    return;
                case 12:
                    MiscUtil.logInfo(getClass(), "------04");
                    if (result.previousView != null && ((result.previousView instanceof MenuConvoyNew))) {
                        MiscUtil.logInfo(getClass(), "------03");
                        GameView.getInstance().addPage((MenuConvoyNew) result.previousView);
                    }
                    if (result.previousView != null && ((result.previousView instanceof MenuConvoyExplain3))) {
                        MiscUtil.logInfo(getClass(), "------05");
                        GameView.getInstance().addPage((MenuConvoyExplain3) result.previousView);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
