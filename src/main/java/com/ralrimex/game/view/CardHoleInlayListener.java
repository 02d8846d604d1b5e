/*
 * On result code 0, marks the inlay as having a request pending and sends a hole request that
 * names the current player, the inlay's equipment and its current hole. Other codes do nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.MakeEquipHoleRequest;

class CardHoleInlayListener
  implements ResultListener
{
  final CardHoleInlay inlay;
  
  CardHoleInlayListener(CardHoleInlay paramCardHoleInlay)
  {
    this.inlay = paramCardHoleInlay;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if (paramInt == 0)
    {
      this.inlay.pendingRequest = true;
      // getPlayer() is not null-checked, so a player must already be loaded when result 0 arrives.
      GameView.getInstance().sendRequest(new MakeEquipHoleRequest((short) 376, GameData.getInstance().getPlayer().playerId, this.inlay.equipment.id, this.inlay.currentHole.id));
    }
  }
}
