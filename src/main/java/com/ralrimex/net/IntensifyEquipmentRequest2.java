/*
 * Request packet carrying an equipment ID and three material values, all ints. The constructor
 * shows the loading dialog, and getBody writes the four ints in order and logs a fixed message.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class IntensifyEquipmentRequest2  extends Packet {

	private int equipId;
	private int materialA;
	private int materialB;
	private int materialC;

	public IntensifyEquipmentRequest2(short cmd, int equipId, int materialA, int materialB , int materialC) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.equipId = equipId;
		this.materialA = materialA;
		this.materialB = materialB;
		this.materialC = materialC;
		super.setCmd(cmd);
	}


	@Override
	public byte[] getBody() {
		// Only 16 bytes (4 × 4) go into this 80-byte buffer, and the returned array takes its size
		// from the flipped limit.
		DataBuffer buf = DataBuffer.allocate(10 * 8);
		buf.writeInt(equipId);
		buf.writeInt(materialA);
		buf.writeInt(materialB);
		buf.writeInt(materialC);
		buf.flip();
		MiscUtil.logInfo(this.getClass(),"IntensifyEquipmentRequest");
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
