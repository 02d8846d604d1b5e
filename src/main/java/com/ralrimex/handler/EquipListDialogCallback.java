/*
 * Receives the option chosen in the dialog EquipListHandler2 shows. Index 0 opens a new
 * MenuCreateRole page and every other index does nothing. The owning handler is kept in a final
 * field.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuCreateRole;
import com.ralrimex.game.view.ResultListener;

class EquipListDialogCallback implements ResultListener {
    final EquipListHandler2 owner;

    EquipListDialogCallback(EquipListHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int index) {
        switch (index) {
            case 0:
                GameView.getInstance().addPage(new MenuCreateRole());
                break;
            default:
                break;
        }
    }
}
