/*
 * Handles a swap reply by reading only its status byte, logging when it is 0, and hiding the
 * loading dialog on every reply.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class SwapResultHandler implements  PacketListener{
	private byte status;
	
	@Override
	public void handle(IoSession session, BodyPacket bPacket)
	{
		DataBuffer dp = DataBuffer.wrap(bPacket.getBody()); 
		status = dp.readByte();
		// Nonzero statuses are passed over without any log line.
		if(status == 0)
		{	
			MiscUtil.logInfo(SwapResultHandler.class, "hadSwaped");
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
		
	}

}
