package com.ralrimex.game.view;

/**
 * Stores its explain view but takes no action for any result code it receives.
 */
class MenuAcupointExplainListener
  implements ResultListener
{
  final MenuAcupointExplain explain;
  
  MenuAcupointExplainListener(MenuAcupointExplain paramMenuAcupointExplain)
  {
    this.explain = paramMenuAcupointExplain;
  }
  
  @Override
  public void onResult(int paramInt) {}
}
