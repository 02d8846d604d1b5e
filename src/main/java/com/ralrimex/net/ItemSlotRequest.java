package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemSlotRequest extends Packet
{   
	private long roleId;
	private int index;	

	/**
	 * Building this request shows the waiting indicator.
	 */
	public ItemSlotRequest(short cmd, long paramRoleId, int paramIndex)
	{ 
		GameView.getInstance().getLoadingDialog().showLoading();
		roleId = paramRoleId;
		index = paramIndex;
		super.setCmd(cmd);
	}	 

	@Override
	public byte[] getBody() 
	{   
		// Eight bytes hold only the role id. The index fits only because auto-expand is on.
		DataBuffer dataBuffer = DataBuffer.allocate(8).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeInt(index);
		dataBuffer.flip();  
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
