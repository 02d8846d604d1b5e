package com.ralrimex.net.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralrimex.net.EmptyBodyRequest;
import com.ralrimex.net.NameIntRequest;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.packet.Packet;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.apache.mina.filter.codec.AbstractProtocolEncoderOutput;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.junit.Test;

public class PacketCodecTest {

	static class EncOut extends AbstractProtocolEncoderOutput {
		Object poll() { return messageQueue.poll(); }
	}

	static class DecOut extends AbstractProtocolDecoderOutput {
		Object poll() { return messageQueue.poll(); }
	}

	private final DummySession session = new DummySession();
	{
		// Like the program's NIO socket session, bytes may arrive in pieces
		session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
				InetSocketAddress.class, SocketSessionConfig.class, Object.class));
	}
	private final PacketDecoder decoder = new PacketDecoder();
	private final DecOut out = new DecOut();

	private byte[] encode(Packet packet) throws Exception {
		EncOut enc = new EncOut();
		new PacketEncoder().encode(session, packet, enc);
		IoBuffer frame = (IoBuffer) enc.poll();
		byte[] bytes = new byte[frame.remaining()];
		frame.get(bytes);
		return bytes;
	}

	private void decode(byte[] bytes, int from, int to) throws Exception {
		decoder.decode(session, IoBuffer.wrap(bytes, from, to - from), out);
	}

	@Test
	public void encodedRequestComesBackWithCommandAndBody() throws Exception {
		NameIntRequest request = new NameIntRequest((short) 0x0A01, "名字", 7);
		byte[] frame = encode(request);
		// 2-byte length (header + body), then type, command, flag, 2 extra bytes
		assertEquals(frame.length - 2, ((frame[0] & 0xff) << 8) | (frame[1] & 0xff));
		assertArrayEquals(new byte[] { 1, 0x0A, 0x01, 1, 0, 0 }, Arrays.copyOfRange(frame, 2, 8));

		decode(frame, 0, frame.length);
		BodyPacket packet = (BodyPacket) out.poll();
		assertEquals((short) 0x0A01, packet.getCmd());
		assertEquals(1, packet.getType());
		assertArrayEquals(request.getBody(), packet.getBody());
		DataBuffer body = DataBuffer.wrap(packet.getBody());
		assertEquals("名字", body.readShortString());
		assertEquals(7, body.readInt());
		assertNull(out.poll());
	}

	@Test
	public void frameSplitAcrossTwoReadsIsJoined() throws Exception {
		byte[] frame = encode(new NameIntRequest((short) 0x8001, "abc", -2));
		decode(frame, 0, 5);
		assertNull(out.poll());
		decode(frame, 5, frame.length);
		BodyPacket packet = (BodyPacket) out.poll();
		assertEquals((short) 0x8001, packet.getCmd());
		assertEquals("abc", DataBuffer.wrap(packet.getBody()).readShortString());
	}

	@Test
	public void headerOnlyFrameYieldsNoPacket() throws Exception {
		byte[] empty = encode(new EmptyBodyRequest((short) 0x2002));
		assertEquals(8, empty.length);
		byte[] next = encode(new NameIntRequest((short) 0x0B02, "", 1));
		byte[] both = new byte[empty.length + next.length];
		System.arraycopy(empty, 0, both, 0, empty.length);
		System.arraycopy(next, 0, both, empty.length, next.length);

		decode(both, 0, both.length);
		assertEquals((short) 0x0B02, ((BodyPacket) out.poll()).getCmd());
		assertNull(out.poll());
	}
}
