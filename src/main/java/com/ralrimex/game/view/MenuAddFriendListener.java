package com.ralrimex.game.view;

/**
 * Stores its add-friend view; the handler ignores every result code it receives.
 */
class MenuAddFriendListener
  implements ResultListener
{
  final MenuAddFriend friend;
  
  MenuAddFriendListener(MenuAddFriend paramMenuAddFriend)
  {
    this.friend = paramMenuAddFriend;
  }
  
  @Override
  public void onResult(int paramInt) {}
}
