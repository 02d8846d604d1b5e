/*
 * Builds a request whose body is one long followed by one int. The constructor stores the values,
 * shows the loading dialog and then sets the command code. getBody writes objectId then amount and
 * returns the flipped buffer as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class LongIntFlagRequest extends Packet {

	private long objectId;

	private int amount;

	// 构造函数
	public LongIntFlagRequest(short cmd, long objectId, int amount) {
		this.objectId = objectId;
		this.amount = amount;

		// The dialog is shown at construction, so merely building this packet puts the UI into its
		// loading state.
		GameView.getInstance().getLoadingDialog().showLoading();

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(12).setAutoExpand(true);

		buf.writeLong(objectId);
		buf.writeInt(amount);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
