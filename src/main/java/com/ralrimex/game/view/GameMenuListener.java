package com.ralrimex.game.view;

/**
 * Keeps a menu reference; its handler does nothing with any code.
 */
class GameMenuListener
  implements ResultListener
{
  final GameMenu menu;
  
  GameMenuListener(GameMenu paramGameMenu)
  {
    this.menu = paramGameMenu;
  }
  
  @Override
  public void onResult(int paramInt) {}
}
