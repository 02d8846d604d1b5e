package com.ralrimex;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrimex.connect.SocketClient;
import com.ralrimex.engine.GameHandler;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.codec.PacketDecoder;
import com.ralrimex.net.handler.MessageHandler;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the game tests share: the program started as the launcher starts XXTXActivity, the
 * process-wide GameView and GameData reset, the server's reply frames fed through PacketDecoder and
 * MessageHandler, the requests the program writes kept, frames run as GameView.run runs them, taps.
 */
public final class GameHarness {

	/** What the program wrote to its game server session since the start. */
	public static final List<Packet> sent = new ArrayList<>();

	/** A reply body, fields in the order the handler reads them. */
	public static class Body {
		final IoBuffer b = IoBuffer.allocate(64).setAutoExpand(true);
		public Body b(int v) { b.put((byte) v); return this; }
		public Body i(int... v) { for (int x : v) b.putInt(x); return this; }
		public Body l(long v) { b.putLong(v); return this; }
		public Body s(String v) { byte[] u = v.getBytes(UTF_8); b.putShort((short) u.length).put(u); return this; }
	}

	static class DecOut extends AbstractProtocolDecoderOutput {
		Object poll() { return messageQueue.poll(); }
	}

	/** The frame as the server sends it (length, type 1, command, flag 1, 2 zero bytes, body), through the program's decoder and message handler. */
	public static void reply(int cmd, Body body) throws Exception {
		body.b.flip();
		IoBuffer frame = IoBuffer.allocate(8 + body.b.remaining());
		frame.putShort((short) (6 + body.b.remaining()));
		frame.put(new byte[] { 1, (byte) (cmd >> 8), (byte) cmd, 1, 0, 0 }).put(body.b).flip();
		DummySession session = new DummySession();
		DecOut out = new DecOut();
		new PacketDecoder().decode(session, frame, out);
		new MessageHandler().messageReceived(session, out.poll());
	}

	/** GameView and GameData are process-wide: each test starts, and leaves, the program as GameView.destroy leaves it. */
	public static void fresh() throws Exception {
		field(GameView.class, "instance").set(null, null);
		GameData.releaseInstance();
		BitmapDrawer.clearCache();
		sent.clear();
	}

	/**
	 * The activity as the launcher starts it, with what surfaceCreated would give the engine: its
	 * handler and a canvas (the frame loop is the test's, see frames), and a game session that keeps
	 * what is written (sent).
	 */
	public static XXTXActivity start() throws Exception {
		// Android's media player plays any sound file; Robolectric's needs its length: an hour, as Start gives it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600_000, 0));
		XXTXActivity activity = Robolectric.buildActivity(XXTXActivity.class).setup().get();
		DummySession session = new DummySession();
		session.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageSent(IoSession s, Object message) { sent.add((Packet) message); }
		});
		SocketClient client = new SocketClient();
		set(client, "session", session);
		set(GameView.getInstance(), "gameClient", client);
		set(GameView.getInstance(), "gameHandler", new GameHandler());
		set(GameView.getInstance(), "canvas", new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		return activity;
	}

	/**
	 * The signed-in role me (its fields set by the test) in the game: past the guide steps below
	 * guideIndex, the login's mission list with no progress (0x0153, answers 338), standing in map
	 * (its scene page left out: the menu shows the map's name), the game menu after 2 frames.
	 */
	public static GameMenu inMenu(Player me, int guideIndex, int map) throws Exception {
		GameData.getInstance().setCurrentPlayer(me);
		GameData.getInstance().guideIndex = guideIndex;
		reply(0x0153, new Body().b(0).i(0));
		GameData.getInstance().enterMap(map);
		GameView.getInstance().requestMenu(4);
		frames(2);
		return (GameMenu) GameView.getInstance().getMenuPage();
	}

	/** Frames as GameView.run plays them (update, draw), 10 ms of the main looper between. */
	public static void frames(int n) throws Exception {
		frames(n, null);
	}

	/** The same, with only the open page of this name drawn (null: all that the engine draws). */
	public static void frames(int n, String page) throws Exception {
		Method draw = GameView.class.getDeclaredMethod("drawFrame");
		draw.setAccessible(true);
		for (int k = 0; k < n; k++) {
			GameView.getInstance().updateFrame();
			SubViewInterface only = page == null ? null : GameData.getInstance().findPage(page);
			if (page == null) draw.invoke(GameView.getInstance());
			else if (only != null) only.onDraw(get(GameView.getInstance(), "canvas"));
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	/** A tap at x, y (up 50 ms after down), then frames. */
	public static void tap(float x, float y, int frames) throws Exception {
		long t = SystemClock.uptimeMillis();
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(frames);
	}

	/** A tap on the middle of the part of area that lies on the 800x480 surface, then frames. */
	public static void tap(RectF area, int frames) throws Exception {
		RectF r = new RectF(area);
		r.intersect(0, 0, 800, 480);
		tap(r.centerX(), r.centerY(), frames);
	}

	public static void tap(SpriteItem button, int frames) throws Exception {
		tap(button.getActiveBounds(), frames);
	}

	/** A page's button (a SpriteItem field). */
	public static SpriteItem button(Object page, String field) throws Exception {
		return get(page, field);
	}

	/** The body of the last request sent with this command. */
	public static IoBuffer last(int cmd) {
		for (int k = sent.size() - 1; k >= 0; k--) {
			if (sent.get(k).getCmd() == cmd) return IoBuffer.wrap(sent.get(k).getBody());
		}
		throw new AssertionError("no request " + cmd + " sent");
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) throws ReflectiveOperationException {
		return (T) field(o.getClass(), name).get(o);
	}

	static void set(Object o, String name, Object value) throws ReflectiveOperationException {
		field(o.getClass(), name).set(o, value);
	}

	/** The field of c or of a class above it. */
	static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (;; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}
}
