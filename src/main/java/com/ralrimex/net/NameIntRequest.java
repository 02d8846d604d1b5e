/*
 * Sends an encoded name followed by an int id, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class NameIntRequest extends Packet {
	private String name;
	private int id;
	
	public NameIntRequest (short cmd ,String name, int id) {
		this.name = name;
		this.id = id;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The offset of id depends on how writeString encodes name. Auto-expand grows the buffer
		// beyond 8 bytes when needed.
		DataBuffer b = DataBuffer.allocate(8).setAutoExpand(true);
		b.writeString(name);
		b.writeInt(id);
		b.flip();
		byte[] bb = new byte[b.limit()];
		b.readBytes(bb);
		return bb;
	}
	
}
