/*
 * Sends one long value under the given command and shows the loading dialog when constructed.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleQueryRequest2 extends Packet
{
	private long value;
	
	public RoleQueryRequest2(short cmd, long valueID)
	{
		value = valueID;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		// Exactly 8 bytes for the single long, with no auto-expand.
		DataBuffer dataBuffer = DataBuffer.allocate(8);
		dataBuffer.writeLong(value);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
