package com.ralrimex.game.view;

/**
 * Stores its blacker view; the handler ignores every result code it receives.
 */
class MenuAddBlackerListener
  implements ResultListener
{
  final MenuAddBlacker blacker;
  
  MenuAddBlackerListener(MenuAddBlacker paramMenuAddBlacker)
  {
    this.blacker = paramMenuAddBlacker;
  }
  
  @Override
  public void onResult(int paramInt) {}
}
