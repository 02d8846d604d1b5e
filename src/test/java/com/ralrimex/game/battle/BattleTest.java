package com.ralrimex.game.battle;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.net.codec.PacketDecoder;
import com.ralrimex.net.handler.MessageHandler;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A PvE fight as the server plays it: the start reply (0x0385), rounds (0x0369), the turn status
 * (0x0389) and the result (0x0371), each fed through PacketDecoder and MessageHandler, with
 * frames of the engine between them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

	static class DecOut extends AbstractProtocolDecoderOutput {
		Object poll() { return messageQueue.poll(); }
	}

	/** A reply body, fields in the order the handler reads them. */
	static class Body {
		final IoBuffer b = IoBuffer.allocate(64).setAutoExpand(true);
		Body b(int v) { b.put((byte) v); return this; }
		Body i(int... v) { for (int x : v) b.putInt(x); return this; }
		Body l(long v) { b.putLong(v); return this; }
		Body s(String v) { byte[] u = v.getBytes(UTF_8); b.putShort((short) u.length).put(u); return this; }
		/** One fighter of the start reply: pkId, roleId, name, level ... speed, cdTime, teamId, teamFlag, battleCount, enemyId, mark. */
		Body unit(long roleId, String name, int hp, long team, int battleCount, int mark) {
			return l(9).l(roleId).s(name).i(10, 0, 0, hp, hp, 0, 100, 50, 50, 10, 0).l(team).i(0, battleCount, 0, mark);
		}
		/** One action of a round: an attack (option 0 plain, 1 skill) of actor on target, one hit (result type 4). */
		Body attack(long actor, int option, int skill, long target, int damage, int hpAfter) {
			return l(actor).i(option, skill, damage, 1, 0).l(target).i(1).l(target).i(hpAfter, -damage, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0);
		}
	}

	/** The frame as the server sends it, through the program's decoder and message handler. */
	static void reply(int cmd, Body body) throws Exception {
		body.b.flip();
		IoBuffer frame = IoBuffer.allocate(8 + body.b.remaining());
		frame.putShort((short) (6 + body.b.remaining()));
		frame.put(new byte[] { 1, (byte) (cmd >> 8), (byte) cmd, 1, 0, 0 }).put(body.b).flip();
		DummySession session = new DummySession();
		DecOut out = new DecOut();
		new PacketDecoder().decode(session, frame, out);
		new MessageHandler().messageReceived(session, out.poll());
	}

	final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	/** Frames as the engine runs them: update, the battle page's draw, 10 ms of the main looper. */
	void frames(int n) {
		for (int k = 0; k < n; k++) {
			GameView.getInstance().updateFrame();
			SubViewInterface battle = GameData.getInstance().findPage("Battle");
			if (battle != null) battle.onDraw(canvas);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	static void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** GameView and GameData are process-wide: each test starts, and leaves, the program as GameView.destroy leaves it. */
	@Before
	@After
	public void freshProgram() throws Exception {
		Field instance = GameView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		GameData.releaseInstance();
		BitmapDrawer.clearCache();
	}

	@Test
	public void pveFightFromStartToResultPage() throws Exception {
		// Android's media player plays any sound file; Robolectric's needs to be told its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		XXTXActivity activity = Robolectric.buildActivity(XXTXActivity.class).get();
		Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		GameView.getInstance(activity).init(800, 480);
		// no menu page under the fight (the login page would start signing in)
		GameView.getInstance().requestMenu(0);
		Player me = new Player();
		me.playerId = 1001;
		me.refreshSect();
		GameData.getInstance().setCurrentPlayer(me);

		// 0x0385 answers EnterBattlePVERequest 900: the own role (team 1, battleCount 3), a Grey Wolf (team 2, 2)
		reply(0x0385, new Body().b(0).i(2).unit(1001, "Hero", 500, 1, 3, 0).unit(5001, "Grey Wolf", 60, 2, 2, 1));
		frames(2);
		Battle battle = (Battle) GameData.getInstance().findPage("Battle");
		assertNotNull(battle);
		Player wolf = GameData.getInstance().getEnemyList().get(0);
		assertSame(me, battle.playerRoles[0].role);
		assertSame(wolf, battle.enemyRoles[0].role);
		assertEquals(60, wolf.hp);
		assertEquals(3, battle.currentSide);

		// 0x0369 answers FightRequest 872: the own role hits the wolf for 25, the wolf bites back for 30
		reply(0x0369, new Body().b(0).i(2).attack(1001, 0, 0, 5001, 25, 35).attack(5001, 0, 0, 1001, 30, 470).i(0));
		assertTrue(battle.isResolving);
		frames(30);
		assertEquals(35, wolf.hp);
		frames(30);
		assertEquals(470, me.hp);
		assertEquals(30, battle.damageValue);
		assertEquals(0, battle.actionAnimations.size());
		assertFalse(battle.isResolving);
		// 0x0389 answers PairRequest 904: the own role's neixi 40, rage 5, no buffs
		reply(0x0389, new Body().b(0).i(1).l(1001).i(0, -10, 5, 500, 40, 5, 0));
		assertEquals(40, me.mp);

		// the next turn is the own role's again: the timer runs until a tap on the wolf's card
		frames(3);
		assertTrue(battle.isAwaitingTurn);
		tap(battle.enemyRoles[0].getX() + 5, battle.enemyRoles[0].getY() + 5);
		assertFalse(battle.isAwaitingTurn);

		// the killing blow (skill 0) and, right after it, 0x0371: won (0), 120 exp; the result page waits for the blow
		reply(0x0369, new Body().b(0).i(1).attack(1001, 1, 0, 5001, 35, 0).i(0));
		reply(0x0371, new Body().b(0).i(0).s("").i(0, 0, 120, 0, 0, 0, 0, 0, 0));
		frames(3);
		assertNull(GameData.getInstance().findPage("MenuBattleResult"));
		frames(60);
		assertTrue(wolf.dead);
		assertEquals(0, wolf.hp);
		assertEquals(0, ((MenuBattleResult) GameData.getInstance().findPage("MenuBattleResult")).resultType);
		assertFalse(GameData.getInstance().battleActive);
	}

	/** The turn goes to the highest battleCount among the living; the dead are left out. */
	@Test
	public void turnOrderFollowsBattleCountOfTheLiving() {
		Battle battle = new Battle();
		battle.computeTurnOrder(new CardBattleRole[] { role(3, false), role(1, false) },
				new CardBattleRole[] { role(5, true), role(3, false), role(2, false) });
		assertEquals(3, battle.currentSide);
		assertEquals(90, battle.sideOffset);
		assertEquals(2, battle.turnCount);
	}

	static CardBattleRole role(int battleCount, boolean dead) {
		CardBattleRole card = new CardBattleRole();
		card.role = new Player();
		card.role.battleCount = battleCount;
		card.role.dead = dead;
		return card;
	}
}
