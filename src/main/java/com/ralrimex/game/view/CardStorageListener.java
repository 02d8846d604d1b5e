package com.ralrimex.game.view;

/**
 * Keeps a storage reference, and its handler takes no action for any result code.
 */
class CardStorageListener
  implements ResultListener
{
  final CardStorage storage;
  
  CardStorageListener(CardStorage paramCardStorage)
  {
    this.storage = paramCardStorage;
  }
  
  @Override
  public void onResult(int paramInt) {}
}
