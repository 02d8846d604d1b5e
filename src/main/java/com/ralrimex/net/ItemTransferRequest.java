/*
 * Request packet carrying a role ID, an int slot index and a target ID, written as long, int,
 * long. Constructing it shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ItemTransferRequest extends Packet {
	private long roleId;
	private int slotIndex;
	private long targetId;

	public ItemTransferRequest(short cmd, long roleId, int slotIndex, long targetId) {
		this.roleId = roleId;
		this.slotIndex = slotIndex;
		this.targetId = targetId;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Capacity 20 equals the 8 + 4 + 8 bytes written, so there is no spare room for another
		// field.
		DataBuffer buf = DataBuffer.allocate(20);
		buf.writeLong(roleId);
		buf.writeInt(slotIndex);
		buf.writeLong(targetId);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
