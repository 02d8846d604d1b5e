package com.ralrimex.game.view;

/**
 * Stores its NPC mission box but does nothing for any result code.
 */
class NPCMissionNewBoxListener
  implements ResultListener
{
  final NPCMissionNewBox box;
  
  NPCMissionNewBoxListener(NPCMissionNewBox paramNPCMissionNewBox)
  {
    this.box = paramNPCMissionNewBox;
  }
  
  @Override
  public void onResult(int paramInt) {}
}
