/*
 * On result code 0, sends a LogoutRequest3 built with code 1554. Any other code is ignored, and
 * the stored short-cut is not read.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.LogoutRequest3;

class CardMissionShortCutListener
  implements ResultListener
{
  final CardMissionShortCut shortCut;
  
  CardMissionShortCutListener(CardMissionShortCut paramCardMissionShortCut)
  {
    this.shortCut = paramCardMissionShortCut;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if (paramInt == 0) {
      GameView.getInstance().sendRequest(new LogoutRequest3((short) 1554));
    }
  }
}
