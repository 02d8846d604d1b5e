/*
 * Completion callback for a MINA connect attempt. When the connection succeeded, it stores the new
 * session on the owning SocketClient, where send, close and disconnect use it.
 */
package com.ralrimex.connect;

import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;

class ConnectListener
  implements IoFutureListener
{
  final SocketClient client;

  ConnectListener(SocketClient client)
  {
    this.client = client;
  }

  public void operationComplete(IoFuture future)
  {
    // The cast relies on this listener being attached to a ConnectFuture, as
    // SocketClient.doConnect does.
    onConnectComplete((ConnectFuture)future);
  }

  public void onConnectComplete(ConnectFuture future)
  {
    if (future.isConnected())
    {
      this.client.session = future.getSession();
      MiscUtil.logInfo(getClass(),"session id 1>>>>>>>>>>>>"+this.client.session.getId());
    }
    if (future.isCanceled())
      future.cancel();
  }
}
