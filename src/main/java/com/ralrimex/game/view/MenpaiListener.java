/*
 * On result code 0, maps the Menpai's selected tab to a number and sends it with the player's id
 * in a LongIntRequest.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.LongIntRequest;

class MenpaiListener
  implements ResultListener
{
  final Menpai menpai;
  
  MenpaiListener(Menpai paramMenpai)
  {
    this.menpai = paramMenpai;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if (paramInt == 0)
    {
      // Tabs map as 0 to 1, 1 to 2, 2 to 4 and 3 to 6; any other tab leaves 0 in the request.
      int i = 0;
      switch (this.menpai.selectedTab)
      {
      case 0: 
        i = this.menpai.selectedTab + 1;
        break;
      case 1: 
        i = this.menpai.selectedTab + 1;
        break;
      case 2: 
        i = this.menpai.selectedTab + 2;
        break;
      case 3: 
        i = this.menpai.selectedTab + 3;
      }
      GameView.getInstance().sendRequest(new LongIntRequest((short) 360, GameData.getInstance().getPlayer().playerId, i));
    }
  }
}
