package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class IntValueRequest2 extends Packet
{
	private int value;
	
	/**
	 * Building this request shows the waiting indicator.
	 */
	public IntValueRequest2(short cmd, int paramValue)
	{
		value = paramValue;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		// Four bytes hold exactly the one int. The buffer does not auto-expand.
		DataBuffer dataBuffer = DataBuffer.allocate(4);
		dataBuffer.writeInt(value);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
