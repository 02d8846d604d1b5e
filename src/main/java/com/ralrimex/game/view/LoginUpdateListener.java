/*
 * Handles a two-way result during login. Result 0 opens the stored URL through an Android VIEW
 * intent and then stops the game loop. Any other result puts the owner into state 3 and pushes a
 * MenuServerNew page filled from the stored values and the owner's notice text.
 */
package com.ralrimex.game.view;

import android.content.Intent;
import android.net.Uri;

import com.ralrimex.engine.GameView;

import java.util.Vector;

class LoginUpdateListener
  implements ResultListener
{
  final Login owner;
  private final String url;
  private final String title;
  private final Login login;
  private final Vector list1;
  private final Vector list2;
  
  /**
   * The owner and the login are separate arguments: state and notice come from the owner, while
   * the new page receives the second login as its loginView.
   */
  LoginUpdateListener(Login paramLogin, String paramString1, String paramString2, Login login, Vector paramVector1, Vector paramVector2)
  {
    this.owner = paramLogin;
    this.url = paramString1;
    this.title = paramString2;
    this.login = login;
    this.list1 = paramVector1;
    this.list2 = paramVector2;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if (paramInt == 0)
    {
      Intent localIntent = new Intent();
      
      localIntent.setAction("android.intent.action.VIEW");
      
      localIntent.setData(Uri.parse(this.url));
      
      this.owner.context.startActivity(localIntent);
      // Stops the game only on this branch; the other branch keeps the game running with the new
      // page.
      GameView.getInstance().setRunning(false);
    }
    else
    {
      this.owner.state = 3;
      MenuServerNew localMenuServerNew = new MenuServerNew();
      // The second string argument, stored as title, becomes the page's user id.
      localMenuServerNew.userId = this.title;
      localMenuServerNew.loginView = this.login;
      localMenuServerNew.setServerList(this.list1);
      localMenuServerNew.setPlayerList(this.list2);
      localMenuServerNew.noticeText = this.owner.notice;
      GameView.getInstance().addPage(localMenuServerNew);
    }
  }
}
