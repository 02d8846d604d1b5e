/*
 * Builds a request whose body is a long followed by two ints. The constructor stores the values,
 * logs them and sets the command code. getBody writes objectId, amount and count, copies the
 * flipped buffer into an exact-length array, and only then shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class LongIntPairRequest extends Packet {

	private long objectId;

	private int amount;

	private int count;

	// 构造函数
	public LongIntPairRequest(short cmd, long objectId, int amount, int count) {
		this.objectId = objectId;
		this.amount = amount;
		this.count = count;

		// The values are logged space-separated. For objectId 7, amount 3 and count 2, the logged
		// text is "7 3 2".
		MiscUtil.logInfo(this.getClass(), objectId + " " + amount + " "
				+ count);

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);

		buf.writeLong(objectId);
		buf.writeInt(amount);
		buf.writeInt(count);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		// Unlike most sibling packets, the dialog appears when the body is built rather than at
		// construction, and again on every further getBody call.
		GameView.getInstance().getLoadingDialog().showLoading();

		return data;
	}
}
