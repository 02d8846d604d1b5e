package com.ralrimex.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.codec.PacketDecoder;
import com.ralrimex.net.handler.MessageHandler;

import java.nio.ByteBuffer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A reply frame from the server goes the program's way: PacketDecoder, MessageHandler, the
 * listener that PacketRegistry.registerHandlers() joined to its command, and the state it sets.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketRegistryTest {

	static class DecOut extends AbstractProtocolDecoderOutput {
		Object poll() { return messageQueue.poll(); }
	}

	/** A frame as the server sends it: 2-byte length, type 1, command, flag 1, 2 zero bytes, body. */
	static byte[] frame(short cmd, byte[] body) {
		IoBuffer frame = IoBuffer.allocate(8 + body.length);
		frame.putShort((short) (6 + body.length));
		frame.put(new byte[] { 1, (byte) (cmd >> 8), (byte) cmd, 1, 0, 0 });
		frame.put(body);
		return frame.array();
	}

	@Test
	public void playerIdReplyReachesItsHandler() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// As XXTXActivity starts the engine; init registers the handlers, the call below again
		GameView.getInstance(activity).init(800, 480);
		PacketRegistry.registerHandlers();
		GameData.getInstance().playerIdReady = false;

		// 0x0201 answers the name query 0x0200: status 0, the player's id, a flag
		byte[] bytes = ByteBuffer.allocate(13).put((byte) 0).putLong(90210L).putInt(3).array();

		DummySession session = new DummySession();
		DecOut out = new DecOut();
		new PacketDecoder().decode(session, IoBuffer.wrap(frame((short) 0x0201, bytes)), out);
		new MessageHandler().messageReceived(session, out.poll());

		assertEquals(90210L, GameData.getInstance().playerId);
		assertEquals(3, GameData.getInstance().playerFlag);
		assertTrue(GameData.getInstance().playerIdReady);
	}
}
