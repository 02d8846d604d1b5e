/*
 * Handles a login-time result. Result 0 opens the stored URL through an Android VIEW intent. Any
 * other result sends a key request with the player's id, but only when a player exists.
 */
package com.ralrimex.game.view;

import android.content.Intent;
import android.net.Uri;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.KeyRequest;

class LoginUrlListener
  implements ResultListener
{
  final Login login;
  private final String url;
  
  LoginUrlListener(Login paramLogin, String paramString)
  {
    this.login = paramLogin;
    this.url = paramString;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if (paramInt == 0)
    {
      Intent localIntent = new Intent();
      
      localIntent.setAction("android.intent.action.VIEW");
      

      localIntent.setData(Uri.parse(this.url));
      
      this.login.context.startActivity(localIntent);
    } else if (GameData.getInstance().getPlayer() != null) {
      GameView.getInstance().sendRequest(new KeyRequest((short) 262, GameData.getInstance().getPlayer().playerId));
    }
    // Runs after either branch, so the game loop stops whatever the result was.
    GameView.getInstance().setRunning(false);
  }
}
