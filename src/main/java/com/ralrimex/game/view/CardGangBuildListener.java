/*
 * Handles a result code. On 0 it asks the server for an upgrade to one level above the mission
 * member's current level. Any other code does nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.UpgradeRequest;

class CardGangBuildListener
  implements ResultListener
{
  final CardGangBuildMission mission;
  
  CardGangBuildListener(CardGangBuildMission paramCardGangBuildMission)
  {
    this.mission = paramCardGangBuildMission;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if (paramInt == 0) {
      // Example: a member at level 4 sends a request carrying 5.
      GameView.getInstance().sendRequest(new UpgradeRequest((short) 1648, this.mission.member.level + 1));
    }
  }
}
