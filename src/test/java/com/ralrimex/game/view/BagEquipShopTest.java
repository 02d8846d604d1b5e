package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;

import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Bag, equipment and shop as the player reaches them from the game menu: each page sends its
 * request, the server's reply frame goes through PacketDecoder and MessageHandler, frames run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagEquipShopTest {

	Player me;

	static MotionEvent at(int action, long t, float x, float y) {
		return MotionEvent.obtain(t, t, action, x, y, 0);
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

	/** The game menu with its button lists slid open (its menu button tapped). */
	GameMenu openMenu() throws Exception {
		GameMenu menu = (GameMenu) GameView.getInstance().getMenuPage();
		tap(button(menu, "menuButton"), 5);
		frames(30);
		assertEquals(1, menu.currentPage);
		return menu;
	}

	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 1001;
		me.level = 10;
		me.cardCapacity = me.weaponCapacity = 20;
		inMenu(me, 24, 0); // past the guide steps that lock the bag and the mall
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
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
		RoleTemplate scroll = GameData.getInstance().getBagItemList().get(0);
		tap(openMenu().packageButton, 5);
		MenuPackage bag = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
		tap(bag.tabButtons[1], 5);
		Cardpackage[] slots = get(bag, "slots");
		assertSame(scroll, slots[0].item);

		// dragged from slot 1 to slot 3: FormationSaveRequestB 304 (role, from, id, count, to, -1, -1), 0x0131 answers
		drag(cx(slots[0]), cy(slots[0]), cx(slots[2]), cy(slots[2]));
		IoBuffer move = last(304);
		assertEquals(1001, move.getLong());
		assertArrayEquals(new int[] { 1, 2, 3, 3, -1, -1 }, ints(move, 6));
		reply(0x0131, new Body().b(0));
		frames(2);
		assertNull(slots[0].item);
		assertSame(scroll, slots[2].item);

		// a tap shows the scroll; its open button uses it: TeamMemberRequest 916 (id, bag slot, 0)
		tap(cx(slots[2]), cy(slots[2]), 5);
		MenuPropExplain explain = (MenuPropExplain) GameData.getInstance().findPage("MenuPropExplain");
		tap(button(explain, "openChestButton"), 5);
		assertArrayEquals(new int[] { 2, 3, 0 }, ints(last(916), 3));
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
		CardInfo sword = GameData.getInstance().getEquipMap().get(501);
		tap(openMenu().equipmentButton, 5);
		MenuPackage bag = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
		MenuEquip equip = (MenuEquip) GameData.getInstance().findPage("MenuEquip");
		frames(30);
		Cardpackage[] slots = get(bag, "slots");
		assertSame(sword, slots[0].item);
		assertNotNull(sword.icon);

		// dragged onto the equipment page's weapon slot: LongIntIntBigRequest 288 (role, bag slot, id)
		CardEquip weapon = get(equip, "slot0Card");
		drag(cx(slots[0]), cy(slots[0]), cx(weapon), cy(weapon));
		IoBuffer req = last(288);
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
		tap(((GameMenu) GameView.getInstance().getMenuPage()).mallButton, 5);
		MenuShop shop = (MenuShop) GameData.getInstance().findPage("MenuShop");
		assertEquals(1, last(866).getInt());
		// 0x0363 answers SingleIntRequest 866: id, type (1 prop), gold 20, now 15, coupons 5, now 0
		reply(0x0363, new Body().b(0).i(1).i(1, 1, 20, 15, 5, 0));
		frames(2);
		java.util.Vector<CardShop> cards = get(shop, "cards");
		assertEquals("Blue Potion", ((RoleTemplate) cards.get(0).goods).name);
		// its buy button opens MenuBuy, whose buy button sends QuadValueRequest 868 (1 prop, role, id, 1, 1 gold)
		me.gold = 15;
		tap(button(cards.get(0), "buyButton"), 5);
		tap(button(GameData.getInstance().findPage("MenuBuy"), "buyButton"), 5);
		IoBuffer req = last(868);
		assertEquals(1, req.getInt());
		assertEquals(1001, req.getLong());
		assertArrayEquals(new int[] { 1, 1, 1 }, ints(req, 3));
		reply(0x0365, new Body().b(0));
		assertEquals(1, me.refreshFlag);

		// the bag's prop tab has a buy button too: MenuShopBuy sends EmptyRequest3 854, 0x0357 lists id and price
		tap(button(shop, "imageView"), 5);
		tap(openMenu().packageButton, 5);
		MenuPackage bag = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
		tap(bag.tabButtons[1], 5);
		tap(button(bag, "buyButton"), 5);
		MenuShopBuy shopBuy = (MenuShopBuy) GameData.getInstance().findPage("MenuShopBuy");
		assertNotNull(last(854));
		reply(0x0357, new Body().b(0).i(1).i(4, 5));
		frames(20);
		CardShopBuy card = ((CardShopBuy[]) get(shopBuy, "shopCards"))[0];
		assertEquals("Exp Pill", card.prop.name);
		assertEquals(5, card.prop.price);
		// the card shows the Exp Pill; its buy button opens MenuBuyProp, paid in horns: PosCountRequest 856 (role, id, 1)
		tap(cx(card), cy(card), 5);
		tap(button(GameData.getInstance().findPage("MenuPropExplainBuy"), "buyButton"), 5);
		me.hornCount = 5;
		tap(button(GameData.getInstance().findPage("MenuBuyProp"), "buyButton"), 5);
		req = last(856);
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
		tap(button(buy, "buyButton"), 5);
		GameDialog shortOfGold = (GameDialog) GameData.getInstance().findPage("GameDialog");
		assertNotNull(shortOfGold);
		assertTrue(sent.stream().noneMatch(p -> p.getCmd() == 868));
		frames(20); // the dialog opens out
		tap(button(shortOfGold, "okButton"), 5);
		frames(10);
		me.gold = 12;
		tap(button(buy, "buyButton"), 5);
		IoBuffer req = last(868);
		assertEquals(1, req.getInt());
		req.getLong();
		assertArrayEquals(new int[] { 0, 1, 1 }, ints(req, 3));
	}
}
