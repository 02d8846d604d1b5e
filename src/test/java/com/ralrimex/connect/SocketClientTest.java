package com.ralrimex.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.ralrimex.net.SingleByteRequest;
import com.ralrimex.net.buffer.DataBuffer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerStandIn;

/** The program's socket client against the server stand-in: request out, reply decoded and handled. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void replyReachesTheListenerRegisteredForItsCommand() throws Exception {
		Path replies = dir.newFile("replies.txt").toPath();
		Path log = dir.getRoot().toPath().resolve("server.log");
		Files.write(replies, List.of("reply 0x0100 -> 0x0101 byte:1 string:\"hello you\" int:5 long:-3"));
		BlockingQueue<Object[]> handled = new LinkedBlockingQueue<>();
		ProtocolRegistry.register((short) 0x0101, (session, packet) -> {
			DataBuffer body = DataBuffer.wrap(packet.getBody());
			handled.add(new Object[] { body.readByte(), body.readShortString(), body.readInt(), body.readLong() });
		});
		try (ServerStandIn standIn = new ServerStandIn(replies, 0, 0, log)) {
			SocketClient client = new SocketClient();
			client.setCloseListener(closed -> { });
			assertTrue(client.connect("127.0.0.1", standIn.socketPort()));
			client.send(new SingleByteRequest((short) 0x0100));
			assertArrayEquals(new Object[] { (byte) 1, "hello you", 5, -3L }, handled.poll(10, TimeUnit.SECONDS));
			client.disconnect(true);
		}
		assertTrue(new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("socket 0x0100 body=00 -> 1 reply frame(s)"));
	}
}
