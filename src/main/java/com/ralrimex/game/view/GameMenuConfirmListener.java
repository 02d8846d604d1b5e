/*
 * On result code 0, sends a player item request that carries the current player's id and the value
 * 10. Other codes send nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.PlayerItemRequestC;

class GameMenuConfirmListener
  implements ResultListener
{
  final GameMenu menu;
  
  GameMenuConfirmListener(GameMenu paramGameMenu)
  {
    this.menu = paramGameMenu;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if (paramInt == 0) {
      // Needs a loaded player, because getPlayer() is read without a null check.
      GameView.getInstance().sendRequest(new PlayerItemRequestC((short) 628, GameData.getInstance().getPlayer().playerId, 10));
    }
  }
}
