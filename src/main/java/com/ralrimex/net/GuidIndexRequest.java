package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class GuidIndexRequest extends Packet
{
	private long roleId;
	private int guidIndex;
	/**
	 * Building this shows the waiting indicator and logs the index at once.
	 */
	public GuidIndexRequest(short cmd, int paramIndex, long paramRoleId)
	{
		GameView.getInstance().getLoadingDialog().showLoading();
		roleId = paramRoleId;
		guidIndex = paramIndex;
		
		MiscUtil.logInfo(this.getClass(), "guidIndex " + paramIndex);
				
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() 
	{
		// The body is the role id then the index, 12 bytes, within the initial 14.
		DataBuffer dataBuffer = DataBuffer.allocate(14).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeInt(guidIndex);
		dataBuffer.flip();
		byte[] bytes = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bytes);
		return bytes;
	}
}
