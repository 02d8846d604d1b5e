package com.ralrimex.registry;

import static com.ralrimex.GameHarness.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.ralrimex.GameHarness.Body;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;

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

	@Test
	public void playerIdReplyReachesItsHandler() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// As XXTXActivity starts the engine; init registers the handlers, the call below again
		GameView.getInstance(activity).init(800, 480);
		PacketRegistry.registerHandlers();
		GameData.getInstance().playerIdReady = false;

		// 0x0201 answers the name query 0x0200: status 0, the player's id, a flag
		reply(0x0201, new Body().b(0).l(90210L).i(3));

		assertEquals(90210L, GameData.getInstance().targetPlayerId);
		assertEquals(3, GameData.getInstance().playerFlag);
		assertTrue(GameData.getInstance().playerIdReady);
	}
}
