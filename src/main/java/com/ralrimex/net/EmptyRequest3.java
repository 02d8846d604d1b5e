/*
 * Sends a command with no payload fields; constructing it shows the loading dialog at once.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class EmptyRequest3 extends Packet
{
	public EmptyRequest3(short cmd)
	{
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() 
	{
		// Nothing is written before flip, so the body carries no fields from this object.
		DataBuffer dataBuffer = DataBuffer.allocate(4);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
