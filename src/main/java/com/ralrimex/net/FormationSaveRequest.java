/*
 * Request packet carrying a role ID followed by six int slot values. Constructing it shows the
 * loading dialog, and getBody writes the long and then the six ints in field order.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class FormationSaveRequest extends Packet {

	private long roleId;
	private int slotA;
	private int slotB;
	private int slotC;
	private int slotD;
	private int slotE;
	private int slotF;

	public FormationSaveRequest(short cmd, long roleId, int slotA, int slotB, int slotC, int slotD, int slotE, int slotF) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.roleId = roleId;
		this.slotA = slotA;
		this.slotB = slotB;
		this.slotC = slotC;
		this.slotD = slotD;
		this.slotE = slotE;
		this.slotF = slotF;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Capacity 80 exceeds the 32 bytes written (8 + 6 × 4). The returned array takes its size
		// from the flipped limit, so only the written bytes come back.
		DataBuffer buf = DataBuffer.allocate(10 * 8);
		buf.writeLong(roleId);
		buf.writeInt(slotA);
		buf.writeInt(slotB);
		buf.writeInt(slotC);
		buf.writeInt(slotD);
		buf.writeInt(slotE);
		buf.writeInt(slotF);
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
