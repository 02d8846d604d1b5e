/*
 * Handles the bid reply: a -1 result code is followed by an error text that is read and logged,
 * any other code logs a fixed success message, and the loading dialog is hidden either way.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BidResponse implements PacketListener
{
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet)
	{
		DataBuffer in = DataBuffer.wrap(packet.getBody());
		
		this.resultCode = in.readByte();
		
		if (this.resultCode == -1)
		{
			String errorMessage = in.readShortString();
			MiscUtil.logInfo(getClass(), errorMessage);
		}
		else
		{
			MiscUtil.logInfo(getClass(), "出价成功");
			
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
		
	}
	
}
