package com.ralrimex.game.view;

/**
 * Keeps a login reference; its handler does nothing with any code.
 */
class LoginListener
  implements ResultListener
{
  final Login login;
  
  LoginListener(Login paramLogin)
  {
    this.login = paramLogin;
  }
  
  @Override
  public void onResult(int paramInt) {}
}
