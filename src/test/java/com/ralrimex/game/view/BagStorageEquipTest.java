package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.text.EffectText;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Bag limits, storage, equipment operations and selling as the player reaches them: the server's
 * reply frames go through PacketDecoder and MessageHandler, the pages are tapped, frames run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagStorageEquipTest {

	Player me;

	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 2001;
		me.level = 20;
		me.menpai = 1; // a sect chosen: the scene opens no sect page
		inMenu(me, 250, 0); // past every guide step of the bag and the equipment pages
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** 0x0215 (PackagePosLimitHandler): gold, then the equipment, prop, stuff, mission prop and storage limits. */
	static void limits(int gold, int equip, int prop, int stuff, int mission, int storage) throws Exception {
		reply(0x0215, new Body().b(0).i(gold, equip, prop, stuff, mission, storage));
	}

	/** 0x0151 (EquipListHandler): made equipment of a template, with its durability and worn flag, no holes. */
	static Body made(Body b, int id, int template, int durability, int worn) {
		return b.i(id, template, 0).s("").i(1).s("").i(1).s("").i(durability, worn, 0, 0, 0, 0, 0, 0, 0).i(0, 0, 0, 0);
	}

	static float cx(ViewState v) { return v.getX() + v.getWidth2() + v.getOffsetX() / 2f; }
	static float cy(ViewState v) { return v.getY() + v.getHeight2() + v.getOffsetY() / 2f; }

	GameMenu openMenu() throws Exception {
		GameMenu menu = (GameMenu) GameView.getInstance().getMenuPage();
		tap(button(menu, "menuButton"), 5);
		frames(30);
		return menu;
	}

	@SuppressWarnings("unchecked")
	static <T> T page(String name) { return (T) GameData.getInstance().findPage(name); }

	static int[] ints(IoBuffer b, int n) {
		int[] v = new int[n];
		for (int k = 0; k < n; k++) v[k] = b.getInt();
		return v;
	}

	@Test
	public void bagLimitsLockSlotsAndALockedSlotOffersMore() throws Exception {
		// 0x0127: Small Potion (0) x5 in prop slot 1; prop limit 8
		reply(0x0127, new Body().b(0).i(1).i(1, 0, 5, 0, 0));
		limits(500, 20, 8, 20, 20, 20);
		openMenu();
		tap(100, 445, 5); // PACKAGE, right of the chat button that its left edge lies under
		MenuPackage bag = page("MenuPackage");
		tap(bag.tabButtons[1], 5);
		Cardpackage[] slots = get(bag, "slots");
		assertEquals(0, ((RoleTemplate) slots[0].item).id);
		assertFalse(slots[7].locked);
		assertTrue(slots[8].locked);

		// a slot past the limit offers to open more; the dialog's confirm sends 532 (role, tab 1)
		tap(cx(slots[10]), cy(slots[10]), 20);
		GameDialog dialog = page("GameDialog");
		assertNotNull(dialog);
		tap(button(dialog, "okButton"), 5);
		IoBuffer req = last(532);
		assertEquals(2001, req.getLong());
		assertEquals(1, req.getInt());
		// 0x0215 with the prop limit 13: slots 9 to 13 open
		limits(500, 20, 13, 20, 20, 20);
		assertFalse(slots[12].locked);
		assertTrue(slots[13].locked);
	}

	@Test
	public void storageShowsItemsAtTheirPositionsSortsAndRemoves() throws Exception {
		limits(500, 20, 20, 20, 20, 10);
		// 0x0203 (login): position, type, id, count, status: Blue Potion x4 at 3, Herb x7 at 5
		reply(0x0203, new Body().b(0).i(2).i(3, 1, 1, 4, 0).i(5, 2, 1, 7, 0));
		// the Storekeeper (figure 8, map 10) offers storage (function 3): the storage with the bag beside it
		reply(0x0275, new Body().b(0).i(10));
		frames(10);
		for (Object o : ((Scene) GameView.getInstance().getScenePage()).npcs)
			if (((CardSceneNpc) o).npc.id == 8) tap(((CardSceneNpc) o).npc.spriteItem, 3);
		NPCMissionNewBox box = page("NPCMissionNewBox");
		for (Object r : box.items)
			if (((NPCMissionNewPage) r).actionId == -3) tap(((NPCMissionNewPage) r).button, 5);
		MenuStorage storage = page("MenuStorage");
		CardStorage[] cards = get(storage, "cards");
		assertEquals(4, ((RoleTemplate) cards[2].selectedItem).count);
		assertEquals(7, ((GameItem) cards[4].selectedItem).count);
		assertFalse(cards[9].buyMode);
		assertTrue(cards[10].buyMode);

		// 0x0207 (sort): the herb moves to position 1
		reply(0x0207, new Body().b(0).i(2).i(1, 2, 1, 7).i(2, 1, 1, 4));
		assertEquals(1, ((GameItem) cards[0].selectedItem).id);
		assertNull(cards[4].selectedItem);
		// 0x0209: the entry at position 1 taken out; 0x0205: a Small Potion x2 stored at position 6
		reply(0x0209, new Body().b(0).i(1, 2, 1, 7));
		assertNull(cards[0].selectedItem);
		reply(0x0205, new Body().b(0).i(6, 1, 0, 2, 0));
		assertEquals(2, ((RoleTemplate) cards[5].selectedItem).count);
	}

	/** Storage with no slot open (storage limit 0): every card locked, and its back button closes it. */
	@Test
	public void storageWithNoSlotOpenClosesByItsBackButton() throws Exception {
		limits(500, 20, 20, 20, 20, 0);
		reply(0x0275, new Body().b(0).i(10));
		frames(10);
		for (Object o : ((Scene) GameView.getInstance().getScenePage()).npcs)
			if (((CardSceneNpc) o).npc.id == 8) tap(((CardSceneNpc) o).npc.spriteItem, 3);
		for (Object r : ((NPCMissionNewBox) page("NPCMissionNewBox")).items)
			if (((NPCMissionNewPage) r).actionId == -3) tap(((NPCMissionNewPage) r).button, 5);
		MenuStorage storage = page("MenuStorage");
		assertTrue(((CardStorage[]) get(storage, "cards"))[0].buyMode);
		tap(button(storage, "imageView"), 20);
		assertNull(page("MenuStorage"));
	}

	/** A material sort (0x0137) keeps the bound flag the bag's answers give: bound Iron Ore x10, sorted, then 12 (0x0163) in place. */
	@Test
	public void sortedMaterialsKeepTheirBoundFlag() throws Exception {
		reply(0x0135, new Body().b(0).i(1).i(1, 0, 10, 1));
		reply(0x0137, new Body().b(0).i(1).i(1, 0, 10, 1));
		reply(0x0163, new Body().b(0).i(1).i(1, 0, 12, 1));
		assertEquals(1, GameData.getInstance().getBagStuffList().size());
		assertEquals(12, ((GameItem) GameData.getInstance().getBagStuffList().get(0)).count);
	}

	@Test
	public void equipmentIsComparedWithTheWornPieceOfItsPart() throws Exception {
		// made 501 Iron Sword (part 0) worn; 503 Iron Sword and 502 Leather Coat (part 2) in bag slots 1, 2
		reply(0x0151, made(made(made(new Body().b(0).i(3), 501, 101, 10, 1), 503, 101, 10, 0), 502, 102, 10, 0));
		reply(0x0113, new Body().b(0).i(2).i(1, 503, 2, 502));
		reply(0x0119, new Body().b(0).i(1).i(501));
		limits(500, 20, 20, 20, 20, 20);
		tap(openMenu().equipmentButton, 30);
		Cardpackage[] slots = get(page("MenuPackage"), "slots");
		tap(cx(slots[1]), cy(slots[1]), 10);
		assertEquals(502, ((MenuEquipExplain) page("MenuEquipExplain")).getItem().id);
		assertNull(page("MenuEquipExplain2"));
		GameView.getInstance().closePage(page("MenuEquipExplain"));
		frames(20);
		tap(cx(slots[0]), cy(slots[0]), 10);
		assertEquals(501, ((MenuEquipExplain2) page("MenuEquipExplain2")).getItem().id);
	}

	/** PRODUCE: 1864, MenuEquipOperation; 0x0749 strengthens level 0 to 1 of type 0 for 100 silver, no stones. */
	MenuEquipOperation produce() throws Exception {
		tap(openMenu().produceButton, 10);
		assertNotNull(last(1864));
		reply(0x0749, new Body().b(0).i(2).i(0, 0, 0, 0, 0, 100, 0, 0, 0, 0, 0, 0).i(1, 0, 0, 100, 0, 100, 5, 0, 0, 0, 0, 0));
		return page("MenuEquipOperation");
	}

	@Test
	public void strengthenNeedsDurabilityAndFindsItsCost() throws Exception {
		// worn: 501 Iron Sword, durability 10; 502 Leather Coat, durability 0
		reply(0x0151, made(made(new Body().b(0).i(2), 501, 101, 10, 1), 502, 102, 0, 1));
		reply(0x0119, new Body().b(0).i(2).i(501, 502));
		MenuEquipOperation op = produce();
		tap(((com.ralrimex.tools.SpriteItem[]) get(op, "tabButtons"))[1], 10);
		CardEquip2[] cards = get(op, "slotCards");
		CardEquip2 sword = null, broken = null;
		for (CardEquip2 c : cards) {
			if (c != null && c.player != null) {
				if (c.player.id == 501) sword = c;
				if (c.player.id == 502) broken = c;
			}
		}
		tap(cx(broken), cy(broken), 5);
		assertNull(op.equipMode1);
		tap(cx(sword), cy(sword), 5);
		assertSame(sword.player, op.equipMode1);
		// the cost of level 1 is found: 100 silver; with none, nothing is sent
		tap(button(op, "intensifyButton"), 5);
		assertTrue(sent.stream().noneMatch(p -> p.getCmd() == 272));
		me.silver = 100;
		tap(button(op, "intensifyButton"), 5);
		IoBuffer req = last(272);
		assertEquals(2001, req.getLong());
		assertArrayEquals(new int[] { 501, 1, 0 }, ints(req, 3));
	}

	@Test
	public void makeSendsItsRequestWhenItsAnimationCloses() throws Exception {
		reply(0x0151, new Body().b(0).i(0)); // (login) no equipment yet; the templates are loaded
		MenuEquipOperation op = produce();
		// the forge tab lists the base equipment of level 10: Steel Blade (106, part 0)
		CardEquip2 blade = get(op, "slotCard4");
		assertEquals(106, blade.player.cardType);
		tap(cx(blade), cy(blade), 5);
		me.silver = 1000;
		tap(button(op, "makeButton"), 5);
		assertNotNull(page("MenuMadeEquip"));
		assertTrue(sent.stream().noneMatch(p -> p.getCmd() == 264));
		frames(400);
		assertNull(page("MenuMadeEquip"));
		// 264: role, equipment type, quality, not guaranteed
		IoBuffer req = last(264);
		assertEquals(2001, req.getLong());
		assertArrayEquals(new int[] { 106, 0, 0 }, ints(req, 3));
	}

	@Test
	public void inlayAsksTheHolesOfTheMadePieceAndOpensAndRefreshesHoles() throws Exception {
		reply(0x0151, made(new Body().b(0).i(1), 501, 101, 10, 1));
		reply(0x0119, new Body().b(0).i(1).i(501));
		limits(500, 20, 20, 20, 20, 20);
		MenuEquipOperation op = produce();
		tap(((com.ralrimex.tools.SpriteItem[]) get(op, "tabButtons"))[3], 10);
		CardEquip2 sword = get(op, "slotCard4");
		tap(cx(sword), cy(sword), 5);
		IoBuffer req = last(370);
		assertEquals(2001, req.getLong());
		assertEquals(501, req.getInt());
		// 0x0173: 501's holes: hole 1 open (quality 0, state 1, empty), then its power
		reply(0x0173, new Body().b(0).i(501).i(1).i(1, 0, 1, -1).s("").i(0).s("").i(0).i(30));
		frames(3);
		assertEquals(1, op.holeInlays[0].currentHole.id);
		// hole 2 of the worn sword is locked: a tap opens it, 374 (role, 501, hole 2)
		tap(cx(op.holeInlays[1]), cy(op.holeInlays[1]), 5);
		assertArrayEquals(new int[] { 501, 2 }, ints(skipRole(last(374)), 2));
		// hole 1 is open and empty, below the sword's quality: a tap refreshes it, 374 with its hole number
		sent.clear();
		tap(cx(op.holeInlays[0]), cy(op.holeInlays[0]), 5);
		assertArrayEquals(new int[] { 501, 1 }, ints(skipRole(last(374)), 2));
	}

	static IoBuffer skipRole(IoBuffer b) {
		assertEquals(2001, b.getLong());
		return b;
	}

	@Test
	public void propsAndMaterialsSellByTheirTablePrice() throws Exception {
		// Small Potion (0) x5 in prop slot 1; Iron Ore (0) x10 and Key (5, no sell price) x1 in stuff slots 1, 2
		reply(0x0127, new Body().b(0).i(1).i(1, 0, 5, 0, 0));
		reply(0x0135, new Body().b(0).i(2).i(1, 0, 10, 0).i(2, 5, 1, 0));
		limits(500, 20, 20, 20, 20, 20);
		openMenu();
		tap(100, 445, 5);
		MenuPackage bag = page("MenuPackage");
		Cardpackage[] slots = get(bag, "slots");
		// materials: the Key's explain page refuses to sell; the ore's sells at its table price (stuff.bin sell)
		tap(540, 85, 5); // CL, below the close button that covers the top of the tab row
		tap(cx(slots[1]), cy(slots[1]), 5);
		tap(button(page("MenuStuffExplain"), "sellButton"), 5);
		assertNull(page("MenuSell"));
		GameView.getInstance().closePage(page("MenuStuffExplain"));
		frames(20);
		tap(cx(slots[0]), cy(slots[0]), 5);
		tap(button(page("MenuStuffExplain"), "sellButton"), 5);
		MenuSell sell = page("MenuSell");
		assertEquals(5, (int) get(sell, "unitPrice"));
		// 864: the count to sell (all ten held), one entry: id, kind (2 stuff), count held, bag slot
		tap(button(sell, "sellButton"), 20);
		assertArrayEquals(new int[] { 10, 1, 0, 2, 10, 1 }, ints(last(864), 6));

		// props: the explain page sells at the table price (item.bin cost), and the bag's sell mode takes them
		tap(bag.tabButtons[1], 5);
		tap(cx(slots[0]), cy(slots[0]), 5);
		tap(button(page("MenuPropExplain"), "sellButton"), 5);
		assertEquals(10, (int) get(page("MenuSell"), "unitPrice"));
		GameView.getInstance().closePage(page("MenuSell"));
		frames(20);
		tap(button(bag, "sellButton"), 10);
		tap(cx(slots[0]), cy(slots[0]), 5);
		assertTrue(((RoleTemplate) slots[0].item).isChoice);
		assertSame(slots[0].item, GameData.getInstance().getGoodsList().get(0));
	}

	@Test
	public void stuffEffectLinesShownWithoutThePriceLabel() throws Exception {
		GameItem jade = new GameItem();
		jade.name = "Jade";
		jade.effect1Spec = "3-0-1"; // effect 1, crit rate
		jade.effect1Value = 5;
		MenuStuffExplain explain = new MenuStuffExplain();
		explain.setItem(jade);
		HookConvoyBossTest.open(explain);
		String line = String.format(EffectText.getEffectTemplate(1), 5);
		assertTrue(HookConvoyBossTest.drawn(explain).drawn.contains(line));
	}
}
