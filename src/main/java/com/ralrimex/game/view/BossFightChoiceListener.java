/*
 * Result listener for a MenuBossFight: choice 0 sends an ItemPairRequestC carrying the fight's
 * bossId through GameView, and every other index is ignored.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.ItemPairRequestC;

class BossFightChoiceListener implements ResultListener
{
    /**
     * Supplies the bossId sent with the request, so it must be set on the fight before a choice
     * arrives.
     */
    final MenuBossFight fight;

    BossFightChoiceListener(MenuBossFight fight)
    {
        this.fight = fight;
    }

    @Override
    public void onResult(int Index)
    {
        switch (Index)
        {
        case 0:
            ItemPairRequestC request = new ItemPairRequestC((short) 1608, 1, fight.bossId);
            GameView.getInstance().sendRequest(request);
            break;
        }
    }
}
