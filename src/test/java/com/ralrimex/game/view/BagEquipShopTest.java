package com.ralrimex.game.view;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrimex.connect.SocketClient;
import com.ralrimex.engine.GameHandler;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Bag, equipment and shop as the player reaches them from the game menu: each page sends its
 * request, the server's reply frame goes through PacketDecoder and MessageHandler, frames run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagEquipShopTest {

	static class DecOut extends AbstractProtocolDecoderOutput {
		Object poll() { return messageQueue.poll(); }
	}

	/** The socket as the pages see it: what they send is kept. */
	static class Wire extends SocketClient {
		final List<Packet> sent = new ArrayList<>();
		@Override public void send(Packet p) { sent.add(p); }
		/** The body of the last request sent with this command. */
		IoBuffer last(int cmd) {
			for (int i = sent.size() - 1; i >= 0; i--)
				if (sent.get(i).getCmd() == cmd) return IoBuffer.wrap(sent.get(i).getBody());
			throw new AssertionError("no request " + cmd);
		}
	}

	/** A reply body, fields in the order the handler reads them. */
	static class Body {
		final IoBuffer b = IoBuffer.allocate(64).setAutoExpand(true);
		Body b(int v) { b.put((byte) v); return this; }
		Body i(int... v) { for (int x : v) b.putInt(x); return this; }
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
	Wire wire;
	Player me;

	/** Frames as GameView.run plays them (update, draw on our canvas), 10 ms of the main looper between. */
	void frames(int n) throws Exception {
		Field surface = GameView.class.getDeclaredField("canvas");
		surface.setAccessible(true);
		surface.set(GameView.getInstance(), canvas);
		Method draw = GameView.class.getDeclaredMethod("drawFrame");
		draw.setAccessible(true);
		for (int k = 0; k < n; k++) {
			GameView.getInstance().updateFrame();
			draw.invoke(GameView.getInstance());
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}

	static MotionEvent at(int action, long t, float x, float y) {
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	void tap(float x, float y) throws Exception {
		long t = SystemClock.uptimeMillis();
		GameView.getInstance().dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, t, x, y));
		GameView.getInstance().dispatchTouchEvent(at(MotionEvent.ACTION_UP, t + 50, x, y));
		frames(5); // a page opens, or fades out and closes
	}

	/** A tap on the middle of the button's part on the screen. */
	void tap(SpriteItem button) throws Exception {
		RectF r = new RectF(button.getActiveBounds());
		r.intersect(0, 0, 800, 480);
		tap(r.centerX(), r.centerY());
	}

	/** Long press at one point, drag and lift at another. */
	void drag(float x, float y, float x2, float y2) throws Exception {
		long t = SystemClock.uptimeMillis();
		GameView.getInstance().dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, t, x, y));
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		GameView.getInstance().dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, t + 900, x2, y2));
		GameView.getInstance().dispatchTouchEvent(at(MotionEvent.ACTION_UP, t + 950, x2, y2));
		frames(3);
	}

	static <T> T field(Object o, String name) throws ReflectiveOperationException {
		return field(o.getClass(), o, name);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Class<?> c, Object o, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** The game menu with its button lists slid open (its menu button tapped). */
	GameMenu openMenu() throws Exception {
		GameMenu menu = (GameMenu) GameView.getInstance().getMenuPage();
		tap((SpriteItem) field(menu, "menuButton"));
		frames(30);
		assertEquals(1, menu.currentPage);
		return menu;
	}

	@Before
	public void startInGame() throws Exception {
		freshProgram();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		XXTXActivity activity = Robolectric.buildActivity(XXTXActivity.class).get();
		Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		GameView.getInstance(activity).init(800, 480);
		wire = new Wire();
		Field client = GameView.class.getDeclaredField("gameClient");
		client.setAccessible(true);
		client.set(GameView.getInstance(), wire);
		// the handler surfaceCreated makes (its frame loop is ours here)
		Field handler = GameView.class.getDeclaredField("gameHandler");
		handler.setAccessible(true);
		handler.set(GameView.getInstance(), new GameHandler());
		me = new Player();
		me.playerId = 1001;
		me.level = 10;
		me.cardCapacity = me.weaponCapacity = 20;
		GameData.getInstance().setCurrentPlayer(me);
		GameData.getInstance().guideIndex = 24; // past the guide steps that lock the bag and the mall
		// 0x0153 (login, answers 338): the mission list loads, no progress
		reply(0x0153, new Body().b(0).i(0));
		// the map the role stands in (its scene page left out): the menu shows its name
		GameData.getInstance().enterMap(0);
		GameView.getInstance().requestMenu(4);
		frames(2);
	}

	@After
	public void freshProgram() throws Exception {
		Field instance = GameView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		GameData.releaseInstance();
		BitmapDrawer.clearCache();
	}

	static int[] ints(IoBuffer b, int n) {
		int[] v = new int[n];
		for (int k = 0; k < n; k++) v[k] = b.getInt();
		return v;
	}

	/** The centre of a card as drawn: position, plus its page's slide (width2, height2), plus half its size (offset). */
	static float cx(ViewState v) { return v.getX() + v.getWidth2() + v.getOffsetX() / 2f; }
	static float cy(ViewState v) { return v.getY() + v.getHeight2() + v.getOffsetY() / 2f; }

	@Test
	public void bagListShownItemMovedAndUsed() throws Exception {
		// 0x0127 (login, answers 294): props in the bag: pos, id, count, rank, bind. Town Scroll (2) x3 at 1
		reply(0x0127, new Body().b(0).i(1).i(1, 2, 3, 0, 0));
		RoleTemplate scroll = GameData.getInstance().getWeaponList().get(0);
		tap(openMenu().packageButton);
		MenuPackage bag = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
		tap(bag.tabButtons[1]);
		Cardpackage[] slots = field(bag, "slots");
		assertSame(scroll, slots[0].item);

		// dragged from slot 1 to slot 3: FormationSaveRequestB 304 (role, from, id, count, to, -1, -1), 0x0131 answers
		drag(cx(slots[0]), cy(slots[0]), cx(slots[2]), cy(slots[2]));
		IoBuffer move = wire.last(304);
		assertEquals(1001, move.getLong());
		assertArrayEquals(new int[] { 1, 2, 3, 3, -1, -1 }, ints(move, 6));
		reply(0x0131, new Body().b(0));
		frames(2);
		assertNull(slots[0].item);
		assertSame(scroll, slots[2].item);

		// a tap shows the scroll; its open button uses it: TeamMemberRequest 916 (id, bag slot, 0)
		tap(cx(slots[2]), cy(slots[2]));
		MenuPropExplain explain = (MenuPropExplain) GameData.getInstance().findPage("MenuPropExplain");
		tap((SpriteItem) field(explain, "openChestButton"));
		assertArrayEquals(new int[] { 2, 3, 0 }, ints(wire.last(916), 3));
		// 0x0395 status 1: one scroll (id 2, slot 3) used, no map, a Blue Potion (type 1, id 1) comes out
		reply(0x0395, new Body().b(0).i(1).i(2, 3, 2).i(-1, 0, 0).i(1, 1, 1, 7));
		frames(3);
		assertEquals(2, scroll.count);
		MenuTreasureDrop drop = (MenuTreasureDrop) GameData.getInstance().findPage("MenuTreasureDrop");
		assertEquals(1, ((RoleTemplate) drop.drops.get(0)).id);
	}

	@Test
	public void equipFromTheBag() throws Exception {
		// 0x0151 (login, answers 336): made equipment 501 of Iron Sword (101), level 1, no holes
		reply(0x0151, new Body().b(0).i(1).i(501, 101, 0).s("equip_sword").i(1).s("").i(1).s("").i(1, 0, 0, 0, 0, 0, 0, 0, 0)
				.i(0, 0, 0, 0));
		// 0x0113 (login, answers 274): 501 lies in bag slot 1
		reply(0x0113, new Body().b(0).i(1).i(1, 501));
		CardInfo sword = GameData.getInstance().getPointMap().get(501);
		tap(openMenu().equipmentButton);
		MenuPackage bag = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
		MenuEquip equip = (MenuEquip) GameData.getInstance().findPage("MenuEquip");
		frames(30);
		Cardpackage[] slots = field(bag, "slots");
		assertSame(sword, slots[0].item);
		assertNotNull(sword.icon);

		// dragged onto the equipment page's weapon slot: LongIntIntBigRequest 288 (role, bag slot, id)
		CardEquip weapon = field(equip, "slot0Card");
		drag(cx(slots[0]), cy(slots[0]), cx(weapon), cy(weapon));
		IoBuffer req = wire.last(288);
		assertEquals(1001, req.getLong());
		assertArrayEquals(new int[] { 1, 501 }, ints(req, 2));
		assertNull(slots[0].item);
		// 0x0121: 501 is worn; the weapon slot of the equipment page shows it
		reply(0x0121, new Body().b(0).i(501, 0));
		frames(3);
		assertEquals(1, sword.equipped);
		assertSame(sword, weapon.equip);
		assertEquals("装备成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopListAndBuy() throws Exception {
		tap(((GameMenu) GameView.getInstance().getMenuPage()).mallButton);
		MenuShop shop = (MenuShop) GameData.getInstance().findPage("MenuShop");
		assertEquals(1, wire.last(866).getInt());
		// 0x0363 answers SingleIntRequest 866: id, type (1 prop), gold 20, now 15, coupons 5, now 0
		reply(0x0363, new Body().b(0).i(1).i(1, 1, 20, 15, 5, 0));
		frames(2);
		java.util.Vector<CardShop> cards = field(shop, "cards");
		assertEquals("Blue Potion", ((RoleTemplate) cards.get(0).goods).name);
		// its buy button opens MenuBuy, whose buy button sends QuadValueRequest 868 (1 prop, role, id, 1, 1 gold)
		me.gold = 15;
		tap((SpriteItem) field(cards.get(0), "buyButton"));
		tap((SpriteItem) field(GameData.getInstance().findPage("MenuBuy"), "buyButton"));
		IoBuffer req = wire.last(868);
		assertEquals(1, req.getInt());
		assertEquals(1001, req.getLong());
		assertArrayEquals(new int[] { 1, 1, 1 }, ints(req, 3));
		reply(0x0365, new Body().b(0));
		assertEquals(1, me.refreshFlag);

		// the bag's prop tab has a buy button too: MenuShopBuy sends EmptyRequest3 854, 0x0357 lists id and price
		tap((SpriteItem) field(SubViewInterface.class, shop, "imageView"));
		tap(openMenu().packageButton);
		MenuPackage bag = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
		tap(bag.tabButtons[1]);
		tap((SpriteItem) field(bag, "buyButton"));
		MenuShopBuy shopBuy = (MenuShopBuy) GameData.getInstance().findPage("MenuShopBuy");
		assertNotNull(wire.last(854));
		reply(0x0357, new Body().b(0).i(1).i(4, 5));
		frames(20);
		CardShopBuy card = ((CardShopBuy[]) field(shopBuy, "shopCards"))[0];
		assertEquals("Exp Pill", card.prop.name);
		assertEquals(5, card.prop.price);
		// the card shows the Exp Pill; its buy button opens MenuBuyProp, paid in horns: PosCountRequest 856 (role, id, 1)
		tap(cx(card), cy(card));
		tap((SpriteItem) field(GameData.getInstance().findPage("MenuPropExplainBuy"), "buyButton"));
		me.hornCount = 5;
		tap((SpriteItem) field(GameData.getInstance().findPage("MenuBuyProp"), "buyButton"));
		req = wire.last(856);
		assertEquals(1001, req.getLong());
		assertArrayEquals(new int[] { 4, 1 }, ints(req, 2));
	}

	/** MenuBuy charges the gold price (or the lower one, when set) against the gold held. */
	@Test
	public void quickBuyChecksGoldAgainstThePrice() throws Exception {
		// 0x0475 (answers PairIntRequest 1140): Small Potion (id 0, type 1), 12 gold or 3 coupons
		reply(0x0475, new Body().b(0).i(0, 1, 12, 3));
		frames(3);
		MenuBuy buy = (MenuBuy) GameData.getInstance().findPage("MenuBuy");
		me.gold = 11;
		tap((SpriteItem) field(buy, "buyButton"));
		GameDialog shortOfGold = (GameDialog) GameData.getInstance().findPage("GameDialog");
		assertNotNull(shortOfGold);
		assertTrue(wire.sent.stream().noneMatch(p -> p.getCmd() == 868));
		frames(20); // the dialog opens out
		tap((SpriteItem) field(shortOfGold, "okButton"));
		frames(10);
		me.gold = 12;
		tap((SpriteItem) field(buy, "buyButton"));
		IoBuffer req = wire.last(868);
		assertEquals(1, req.getInt());
		req.getLong();
		assertArrayEquals(new int[] { 0, 1, 1 }, ints(req, 3));
	}
}
