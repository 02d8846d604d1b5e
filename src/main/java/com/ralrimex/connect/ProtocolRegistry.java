/*
 * Process-wide table that maps a short protocol code to its PacketListener, keyed by the decimal
 * string of the code.
 */
package com.ralrimex.connect;

import com.ralrimex.net.listener.PacketListener;

import java.util.HashMap;
import java.util.Map;

public class ProtocolRegistry
{
  private static Map handlers = new HashMap();

  public static PacketListener get(short paramShort)
  {
    // Returns null for an unregistered code; registering a code again replaces the earlier
    // listener.
    return (PacketListener)handlers.get(String.valueOf(paramShort));
  }

  public static void register(short paramShort, PacketListener paramProtocolHandler)
  {
    if (paramProtocolHandler == null)
      throw new RuntimeException("The parameter must not be NULL.");
    handlers.put(String.valueOf(paramShort), paramProtocolHandler);
  }
}
