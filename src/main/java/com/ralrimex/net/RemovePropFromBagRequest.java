/*
 * Builds a request to remove a prop from a bag, whose body is a long followed by three ints. The
 * constructor shows the loading dialog, stores the values and sets the command code. getBody
 * writes them into an 80-byte buffer, logs the request name and returns the flipped contents.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class RemovePropFromBagRequest extends Packet {

	private long bagId;
	
	private int slot;
	
	private int count;
	
	private int propType;
	
	// 构造函数
	public RemovePropFromBagRequest(short cmd, long bagId, int slot, int count, int propType) {
		GameView.getInstance().getLoadingDialog().showLoading();
		
		this.bagId = bagId;
		this.slot = slot;
		this.count = count;
		this.propType = propType;
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(80);
		
		// The order is bagId, slot, count, propType, matching the constructor. The receiver reads
		// these values by position.
		buf.writeLong(bagId);
		buf.writeInt(slot);
		buf.writeInt(count);
		buf.writeInt(propType);
		
		buf.flip();
		
		// Logging happens after the flip and before the copy, leaving the bytes unchanged.
		MiscUtil
				.logInfo(this.getClass(), "RemovePropFromBagRequest");
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
