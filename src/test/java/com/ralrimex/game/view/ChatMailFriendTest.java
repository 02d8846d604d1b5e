package com.ralrimex.game.view;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ralrimex.connect.SocketClient;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.codec.PacketDecoder;
import com.ralrimex.net.handler.MessageHandler;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.BitmapDrawer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Chat, mail and friends in the game menu: each page opened from its menu button, its request
 * caught on the program's socket client, the server's reply fed through PacketDecoder and
 * MessageHandler, and the page's content checked after the engine's frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatMailFriendTest {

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
	}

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
	/** What the program wrote to its game server session. */
	final List<Packet> sent = new ArrayList<>();
	XXTXActivity activity;

	/** Frames as the engine runs them: update, the menu and the open pages drawn, 10 ms of the main looper. */
	void frames(int n) throws Exception {
		for (int k = 0; k < n; k++) {
			GameView.getInstance().updateFrame();
			GameView.getInstance().getMenuPage().onDraw(canvas);
			for (Object page : (List<?>) get(GameView.getInstance(), "subPages")) ((SubViewInterface) page).onDraw(canvas);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	/** A tap on the part of r that lies on the 800x480 surface. */
	void tap(RectF area) throws Exception {
		RectF r = new RectF(area);
		r.intersect(0, 0, 800, 480);
		long t = SystemClock.uptimeMillis();
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		GameView.getInstance().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
		frames(3);
	}

	static Object get(Object o, String field) throws Exception {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	static void set(Object o, Class<?> c, String field, Object value) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** The tappable area of a page's button (a SpriteItem field). */
	static RectF button(Object page, String field) throws Exception {
		return ((com.ralrimex.tools.SpriteItem) get(page, field)).getActiveBounds();
	}

	Packet lastSent(int cmd) {
		for (int k = sent.size() - 1; k >= 0; k--) {
			if (sent.get(k).getCmd() == cmd) return sent.get(k);
		}
		throw new AssertionError("no request " + cmd + " sent");
	}

	/** GameView and GameData are process-wide: each test starts, and leaves, the program as GameView.destroy leaves it. */
	@Before
	@After
	public void freshProgram() throws Exception {
		set(null, GameView.class, "instance", null);
		GameData.releaseInstance();
		BitmapDrawer.clearCache();
	}

	/** The activity as the launcher starts it, a signed-in level 20 role, the game menu, and a session that keeps what is written. */
	GameMenu start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		activity = Robolectric.buildActivity(XXTXActivity.class).setup().get();
		Player me = new Player();
		me.playerId = 1001;
		me.playerName = "Hero";
		me.level = 20;
		me.refreshSect();
		GameData.getInstance().setCurrentPlayer(me);
		GameData.getInstance().guideIndex = 201; // past the guide steps: every menu button open
		// the mission list the login loads (0x0153, no progress yet): the menu's mission panel lists it
		reply(0x0153, new Body().b(0).i(0));
		DummySession session = new DummySession();
		session.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageSent(IoSession s, Object message) { sent.add((Packet) message); }
		});
		SocketClient client = new SocketClient();
		set(client, SocketClient.class, "session", session);
		set(GameView.getInstance(), GameView.class, "gameClient", client);
		// the map the role stands on (its scene page is left out): the menu shows its name
		GameData.getInstance().enterMap(1);
		GameView.getInstance().requestMenu(4);
		frames(2);
		return (GameMenu) GameView.getInstance().getMenuPage();
	}

	/** The menu's second page, where the friend and mail buttons are, after its slide. */
	void secondPage(GameMenu menu) throws Exception {
		tap(button(menu, "menuButton"));
		frames(10);
		assertEquals(1, menu.currentPage);
	}

	/** One mail of the login's list (0x0189) as MailListHandler reads it. */
	static Body mail(Body b, long id, String sender, String title, int type, int status) {
		return b.l(id).l(2002).s(sender).l(1001).s(title).s("see attachment").s("2024-01-02").s("").i(type, status, 0, 0, 0);
	}

	@Test
	public void mailListOpenedAndOneMailRead() throws Exception {
		GameMenu menu = start();
		// the login's mail list (0x0189, answers 392): an unread mail 77 and a read one
		reply(0x0189, mail(mail(new Body().b(0).i(2), 77, "Lin", "Gift", 1, 1), 78, "Wu", "Old news", 0, 0));
		assertEquals(1, GameData.getInstance().unreadCount);
		secondPage(menu);
		tap(menu.mailButton.getActiveBounds());
		MenuMail page = (MenuMail) GameData.getInstance().findPage("MenuMail");
		// the first tab lists the unread mail
		List<?> cards = (List<?>) get(page, "mails");
		assertEquals(1, cards.size());
		CardMail card = (CardMail) cards.get(0);
		assertEquals("Gift", card.mail.title);

		// a tap on the row asks for the mail (402: role id, mail id)
		tap(button(card, "deleteSprite"));
		DataBuffer body = DataBuffer.wrap(lastSent(402).getBody());
		assertEquals(1001, body.readLong());
		assertEquals(77, body.readLong());
		assertEquals(0, GameData.getInstance().unreadCount);
		// 0x0193 answers with the mail's attachments (none): the mail opens to read, its row leaves the unread tab
		reply(0x0193, new Body().b(0).l(77).i(0));
		frames(3);
		MenuReadMail read = (MenuReadMail) GameData.getInstance().findPage("MenuReadMail");
		assertEquals("Gift", read.mail.title);
		assertEquals(0, read.mail.status);
		assertEquals(0, cards.size());
	}

	/** One friend of the list (0x0237) as FriendListHandler reads it. */
	static Body friend(Body b, long id, int level, String name, int online) {
		return b.l(id).i(level).s(name).i(0, 1, 0, online, -1, 2, 50, 0, 3, 0, 0);
	}

	@Test
	public void friendListAskedForAndShown() throws Exception {
		GameMenu menu = start();
		secondPage(menu);
		tap(menu.friendButton.getActiveBounds());
		MenuFriend page = (MenuFriend) GameData.getInstance().findPage("MenuFriend");
		assertNotNull(page);
		// the page asks for the friend list (566: role id)
		assertEquals(1001, DataBuffer.wrap(lastSent(566).getBody()).readLong());
		// 0x0237: Lin (level 30) and Wu (level 12)
		reply(0x0237, friend(friend(new Body().b(0).i(2), 2002, 30, "Lin", 0), 2003, 12, "Wu", 1));
		frames(2);
		List<?> cards = (List<?>) get(page, "cards");
		assertEquals(2, cards.size());
		CardFriend lin = (CardFriend) cards.get(0);
		assertEquals("Lin", lin.friend.playerName);
		assertEquals(30, lin.friend.level);
		assertEquals("Wu", ((CardFriend) cards.get(1)).friend.playerName);
		assertEquals(2, get(page, "friendCount"));
	}

	@Test
	public void chatLineFromTheServerAndOneSentFromTheChatPage() throws Exception {
		GameMenu menu = start();
		// the chat strip of the menu's first page opens the chat page
		tap((RectF) get(menu, "noticeRect"));
		MenuChat chat = (MenuChat) GameData.getInstance().findPage("MenuChat");
		assertNotNull(chat);

		// 0x0272 pushes one chat message: world channel 5, from Lin
		reply(0x0272, new Body().b(0).i(5).l(2002).s("Lin").s("hello all").s("12:00").i(0).s(""));
		frames(2);
		ChatMessage line = (ChatMessage) GameData.getInstance().getStuffList().lastElement();
		assertEquals(5, line.channel);
		assertEquals("世界", line.channelName);
		assertEquals("Lin", line.senderName);
		// drawn on the first tab (all channels but the system's): the sender's name is tappable where drawn
		assertFalse(line.bounds.isEmpty());

		// a horn message (channel 6) goes to the scrolling notice, its length for the scroll
		reply(0x0272, new Body().b(0).i(6).l(2002).s("Lin").s("sale at noon").s("12:01").i(0).s(""));
		ChatMessage horn = (ChatMessage) GameData.getInstance().getShopList().lastElement();
		assertEquals(12, horn.length);
		assertEquals(1, GameData.getInstance().getStuffList().size());

		// the input box opens the text dialog; its text is sent on the world channel (616)
		tap(button(chat, "inputButton"));
		EditText edit = activity.findViewById(R.id.edit_text);
		edit.setText("hi Lin");
		activity.findViewById(R.id.btn_finish).performClick();
		frames(2);
		assertEquals("hi Lin", chat.inputText);
		tap(button(chat, "sendButton"));
		DataBuffer body = DataBuffer.wrap(lastSent(616).getBody());
		assertEquals(1001, body.readLong());
		assertEquals("Hero", body.readShortString());
		assertEquals("hi Lin", body.readShortString());
		assertEquals(0, body.readInt());
		assertEquals("", chat.inputText);
	}
}
