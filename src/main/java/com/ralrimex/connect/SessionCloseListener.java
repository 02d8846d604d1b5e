/*
 * Callback that SocketClient calls with false when a connect attempt starts and with true when its
 * session closes.
 */
package com.ralrimex.connect;

public abstract interface SessionCloseListener
{
  public abstract void onClosed(boolean paramBoolean);
}
