/*
 * Client side of a MINA TCP connection. doConnect builds an NioSocketConnector with the packet
 * codec, blocks until the connect finishes and makes this object the session handler. A
 * ConnectListener then stores the session that send, close and disconnect work on.
 * setCloseListener must be called before doConnect, because doConnect and sessionClosed call the
 * listener without a null check. The static block makes the JVM prefer IPv4 addresses.
 */
package com.ralrimex.connect;

import com.ralrimex.net.handler.MessageHandler;
import com.ralrimex.net.codec.PacketCodecFactory;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SocketClient extends MessageHandler
{
  /**
   * Set by sessionClosed and cleared after a successful connect.
   */
  private boolean closed;
  /**
   * Guards against overlapping connect attempts; while it is set, doConnect returns true without
   * connecting.
   */
  private boolean connecting;
  SessionCloseListener listener;
  private NioSocketConnector connector;
  IoSession session;
  static
  {
    System.setProperty("java.net.preferIPv4Stack","true");
    System.setProperty("java.net.preferIPv6Addresses","false");
  }

  public void close()
  {
    // close(false) lets queued writes finish before the session closes. Unlike disconnect, it
    // keeps the session reference and the connector.
    if (this.session != null)
      this.session.close(false);
  }

  public void send(Packet message)
  {
    MiscUtil.logInfo(getClass()," send");
    if ((this.session!=null)&&(!this.session.isClosing()))
    {
      // An open session that is not yet connected silently drops the message
      if (this.session.isConnected())
      {
        MiscUtil.logInfo(getClass(),"session id 2>>>>>>>>>>>>"+this.session.getId());
        this.session.write(message);
      }
    }
    else
    {
    	System.out.println("The session is closing.");
    }
  }

  public void setCloseListener(SessionCloseListener listener)
  {
	  MiscUtil.logInfo(getClass(),"connect3");
    this.listener = listener;
  }

  /**
   * Closes at once when closeNow is true, then drops the session and disposes the connector so a
   * later doConnect builds a fresh one. Does nothing when no session is set.
   */
  public void disconnect(boolean closeNow)
  {
    if (this.session != null)
    {
      this.session.close(closeNow);
      this.session = null;
      if (this.connector != null)
        this.connector.dispose();
      this.connector = null;
    }
  }

  public boolean connect(String paramString, int paramInt)
  {
	  MiscUtil.logInfo(getClass(),"connect6");
	   MiscUtil.logInfo(getClass(),"connect7");
    return doConnect(paramString, paramInt);
  }

  public boolean isConnecting()
  {
    return this.connecting;
  }

  public boolean doConnect(String ip, int port)
  {
    boolean ret = false;

    MiscUtil.logInfo(getClass(), "isConnectting is " + ip + " " + port);
    if (!this.connecting)
    {
      this.connecting = true;
      // The listener is told false at the start of each attempt.
      this.listener.onClosed(false);
      this.connector = new NioSocketConnector();
      this.connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));

      // A session becomes idle after 10 seconds with neither reads nor writes.
      this.connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);
      this.connector.setHandler(this);
      ConnectFuture future = this.connector.connect(new InetSocketAddress(ip, port));
      // Blocks the calling thread until the attempt succeeds or fails.
      future.awaitUninterruptibly();
      if (future.isConnected())
      {
        // The listener stores the connected session on this client
        future.addListener(new ConnectListener(this));
        this.closed = false;
        this.connecting = false;
        ret = true;
      }
      else
      {
        // A failed attempt disposes the new connector and leaves any earlier session field
        // unchanged.
        this.connector.dispose();
        this.connecting = false;
      }
    }
    else
    {
      MiscUtil.logInfo(getClass(), "isConnectting ==true");
      ret = true;
    }
    return ret;
  }

  public boolean isClosed()
  {
    return this.closed;
  }

  public void sessionClosed(IoSession session)
    throws Exception
  {
    // Marks the client closed and tells the listener true before the base handler runs.
    this.closed = true;
    this.listener.onClosed(true);
    super.sessionClosed(session);
  }
}
