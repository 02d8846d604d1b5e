package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewBase;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Commerce, the mall, the mystery shop and the gang pages: each page opened as the player opens it,
 * the server's replies fed through PacketDecoder and MessageHandler, then what the page draws (its
 * texts, caught on the canvas) and what its buttons send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GangCommerceShopTest {

	Player me;

	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 1001;
		me.playerName = "Lin";
		me.level = 40;
		me.menpai = 1;
		me.defaultIndexD = 55; // gang 55
		me.refreshSect();
		inMenu(me, 220, 0);
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** The texts a page draws in one onDraw. */
	static List<String> drawn(ViewBase page) {
		List<String> texts = new ArrayList<>();
		page.onDraw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	static long count(int cmd) {
		return sent.stream().filter(p -> p.getCmd() == cmd).count();
	}

	static <T> T page(String name) {
		@SuppressWarnings("unchecked")
		T page = (T) GameData.getInstance().findPage(name);
		assertNotNull(name, page);
		return page;
	}

	/** One commerce order as 0x0373 sends it: a prop (type 1) with no equipment block. */
	static Body order(Body b, int id, long price, String time, int item, long seller, int remaining, String text) {
		return b.i(id).l(price).s(time).i(item, 1, 0, 1).l(0).l(seller).i(remaining).s(text).i(0);
	}

	@Test
	public void commerceListAndRecords() throws Exception {
		tap(button(GameView.getInstance().getMenuPage(), "commerceSideButton"), 3);
		MenuCommerce commerce = page("MenuCommerce");
		assertEquals(1, last(882).getInt());
		// 0x0373: 1 page of 2 orders; the second one's text is blank
		Body list = new Body().b(0).i(1, 1, 6, 2, 2);
		reply(0x0373, order(order(list, 11, 300, "2024-05-01 12:00", 0, 3001, 5, "cheap"), 12, 80, "2024-05-02 08:00", 1, 3002, 3, ""));
		frames(2);
		List<String> texts = drawn(commerce);
		assertTrue(texts.toString(), texts.contains("Small Potionx5"));
		assertTrue(texts.contains("2024-05-02 08:00"));

		// the records tab asks 898 (role); 0x0383: a sale to Wu, then a purchase (type 2: count, name, order)
		tap(button(commerce, "tabInfo"), 3);
		assertEquals(1001, last(898).getLong());
		reply(0x0383, new Body().b(0).i(2).i(1).s("2024-05-01 12:30").s("Wu").i(11).l(300)
				.i(2).s("2024-05-02 09:00").i(3).s("Blue Potion").i(12));
		frames(2);
		Vector<?> rows = get(commerce, "infos");
		assertArrayEquals(new String[] { "2024-05-01", "12:30" }, get(rows.get(0), "text1s"));
		assertTrue(String.join("", (String[]) get(rows.get(1), "text2s")).contains("Blue Potion"));
	}

	@Test
	public void mallShowsCouponsAndGold() throws Exception {
		me.gold = 1234;
		me.dianjuan = 56;
		tap(((GameMenu) GameView.getInstance().getMenuPage()).mallButton, 5);
		// 0x0363: the Blue Potion at 20 gold (15 now), 77 coupons, 33 off
		reply(0x0363, new Body().b(0).i(1).i(1, 1, 20, 15, 77, 33));
		frames(2);
		List<String> texts = drawn(page("MenuShop"));
		assertTrue(texts.toString(), texts.contains("1234"));
		assertTrue(texts.contains("56"));
		assertTrue(texts.contains("77"));
		assertTrue(texts.contains("33"));
	}

	/** A good of the mystery shop as 0x0639 sends it: id, item id, kind 1, count, price, status, grade, owned. */
	@Test
	public void mysteryShopSellsWhatIsLeft() throws Exception {
		GameView.getInstance().addPage(new MenuShopMystery());
		frames(3);
		MenuShopMystery shop = page("MenuShopMystery");
		assertEquals(0, last(1592).getInt());
		// 0x0639: refresh in 600 s; goods 11 (3 Small Potions for 500), goods 12 (sold out); no purchases yet
		reply(0x0639, new Body().i(0, 600, 2).i(11, 0, 1, 3, 500, 0, 1, 2).i(12, 1, 1, 1, 2000, 1, 2, 0).i(0));
		frames(3);
		List<String> texts = drawn(shop);
		assertTrue(texts.toString(), texts.contains("500"));
		assertTrue(texts.contains("Blue Potionx1"));
		Vector<?> cards = get(shop, "mysteryCards1");
		// the sold-out good has no buy button: a tap on its place sends nothing
		tap(button(cards.get(1), "buyButton"), 3);
		assertEquals(0, count(1600));
		tap(button(cards.get(0), "buyButton"), 3);
		assertEquals(11, last(1600).getInt());
		assertTrue(GameView.getInstance().getLoadingDialog().isShowing());
		// 0x0641 result 0: nothing to show, the spinner goes
		reply(0x0641, new Body().b(0));
		frames(2);
		assertFalse(GameView.getInstance().getLoadingDialog().isShowing());
	}

	@Test
	public void gangListAppliesOnce() throws Exception {
		me.defaultIndexD = 0;
		GameView.getInstance().addPage(new MenuGangList());
		frames(3);
		MenuGangList list = page("MenuGangList");
		assertEquals(1, last(1090).getInt());
		// 0x0443: Iron (flag 1: no applying) and Stone: id, name, members, level, leader id and name, flag, funds, power
		reply(0x0443, new Body().b(0).i(2).i(55).s("Iron").i(12, 3).l(3001).s("Wu").i(1, 800, 950)
				.i(66).s("Stone").i(8, 2).l(3002).s("Zhao").i(0, 300, 420));
		frames(3);
		List<String> texts = drawn(list);
		assertTrue(texts.toString(), texts.containsAll(List.of("Zhao", "420", "300")));
		Vector<?> cards = get(list, "cardList");
		tap(button(cards.get(0), "joinButton"), 3);
		assertEquals(0, count(1080));
		tap(button(cards.get(1), "joinButton"), 3);
		assertEquals(1, count(1080));
		IoBuffer apply = last(1080);
		assertEquals(66, apply.getInt());
		assertEquals(1001, apply.getLong());
	}

	@Test
	public void gangLogAndItsBadge() throws Exception {
		tap(button(GameView.getInstance().getMenuPage(), "menuButton"), 13);
		tap(((GameMenu) GameView.getInstance().getMenuPage()).gangButton, 3);
		MenuGangNew gang = page("MenuGangNew");
		reply(0x0435, new Body().b(0).i(1).s("Iron").i(3, 40, 100, 2, 30, 500, 7).s("Meet").i(12));
		reply(0x0655, new Body().b(0).i(0).i(1).l(1001).s("Lin").i(0).s("Leader").i(40, 1, 900).s("online"));
		// 0x0765: three new entries in the gang's log
		reply(0x0765, new Body().i(3));
		frames(2);
		assertTrue(drawn(gang).contains("New"));
		tap(((com.ralrimex.tools.SpriteItem[]) get(gang, "tabButtons"))[1], 3);
		assertEquals(55, last(1586).getInt());
		reply(0x0633, new Body().b(0).i(1).s("12:00").s("Wu donated 50"));
		frames(2);
		List<String> texts = drawn(gang);
		assertTrue(texts.toString(), texts.containsAll(List.of("12:00", "Wu donated 50")));
	}

	@Test
	public void gangBuildingsFromTheirReplies() throws Exception {
		// 0x0673 opens the hall: funds, state, level, rates, one log line, three incense kinds (id, name,
		// contribution, prosperity, cost type 0 contribution / 1 silver, cost)
		reply(0x0673, new Body().b(0).i(100, 500, 1, 2, 0, 80).l(Double.doubleToLongBits(0.25)).l(Double.doubleToLongBits(0.1))
				.i(1).s("10:00").s("Wu").s("offered incense")
				.i(1).s("Small").i(10, 1, 0, 5).i(2).s("Big").i(20, 2, 1, 500).i(3).s("Royal").i(50, 5, 1, 2000));
		frames(2);
		List<String> texts = drawn(page("MenuGangBuildShao"));
		assertTrue(texts.toString(), texts.containsAll(List.of("[10:00]", "Wu", "20", "5 contribution", "500 silver")));

		// 0x0661 opens the tasks: kind, contribution, funds, prosperity, points, time, time left, state;
		// task 0 open (0), task 1 done (2)
		reply(0x0661, new Body().b(0).i(100, 300, 2, 3, 5, 6, 70, 0, 40, 1, 2).i(1, 11, 21, 31, 41).s("00:30").i(0, 0)
				.i(2, 12, 22, 32, 42).s("01:00").i(0, 2));
		frames(2);
		MenuGangBuildMission tasks = page("MenuGangBuildMission");
		assertTrue(drawn(tasks).toString(), drawn(tasks).contains("Level 12"));
		// the done task's button claims it: 1640 (task 1 + 1)
		CardGangBuildMission[] cards = get(tasks, "missionCards");
		tap(button(cards[1], "claimButton"), 3);
		assertEquals(2, last(1640).getInt());

		// 0x0681 opens the task rank: name, level, score, award
		reply(0x0681, new Body().b(0).i(1).s("Lin").i(30, 120, 5));
		frames(2);
		assertTrue(drawn(page("MenuGangMissionRank")).containsAll(List.of("30", "120", "5")));

		// 0x0745 opens the goods: the Blue Potion (kind 1), 4 left at 50, in tab 1
		reply(0x0745, new Body().b(0).i(100, 300, 0, 60, 2, 3, 0).i(1).i(1, 1, 4, 50, 1));
		frames(2);
		assertTrue(drawn(page("MenuGangBuildCang")).contains("价格: 50 帮贡"));

		// 0x0737 opens the shrine: Lin (sect 1, level 30) in the first seat, the second empty; her head is shown
		reply(0x0737, new Body().b(0).i(100, 300, 1, 60, 2, 3, 0, 1, 3, 1, 0).l(1001).s("Lin").i(1, 30).l(0).i(0).i(0));
		frames(2);
		assertNotNull(get(page("MenuGangBuildBao"), "selfAvatar"));
	}

	@Test
	public void gangResourcesAndWar() throws Exception {
		GameView.getInstance().addPage(new MenuGangNew());
		frames(3);
		MenuGangNew gang = page("MenuGangNew");
		tap(((com.ralrimex.tools.SpriteItem[]) get(gang, "tabButtons"))[3], 3);
		assertEquals(-1, last(1920).getInt());
		// 0x0781: page 1, no tabs, ten holdings: 0 held by the role's gang Iron (1, mine), 1 by Stone (2), the rest empty
		Body holdings = new Body().b(0).i(1, 0, 10).i(1, 1, 120).s("Iron").i(500).i(2, 0, 60).s("Stone").i(300);
		for (int k = 2; k < 10; k++) holdings.i(0, 0);
		reply(0x0781, holdings.i(0));
		frames(2);
		assertTrue(drawn(gang).containsAll(List.of("Iron帮", "500")));
		CardGangResouce2[] cards = get(gang, "resourceCards");
		tap(button(cards[0], "sprite"), 3);
		assertEquals(0, count(1924));
		tap(button(cards[2], "sprite"), 3);
		IoBuffer take = last(1924);
		assertArrayEquals(new int[] { 1, 2 }, new int[] { take.getInt(), take.getInt() });

		// 0x0691 opens the war on tab 2: Wu of team 1, level 28, power 900
		reply(0x0691, new Body().b(0).i(300, 1).l(2002).s("Wu").i(1, 28, 900).s("Iron").i(2));
		frames(2);
		MenuGangFight war = page("MenuGangFight");
		assertTrue(drawn(war).containsAll(List.of("28", "900")));
		// tab 0 asks 1670, answered by the kill list (0x0687): Wu, 5 kills, 1 death
		tap(button(war, "tab0Button"), 3);
		last(1670);
		reply(0x0687, new Body().b(0).i(300, 1).s("Wu").i(28, 900).s("Iron").i(2, 5, 1));
		frames(2);
		assertTrue(drawn(war).containsAll(List.of("Wu", "Iron", "5", "1")));
		// tab 1 asks 1672, answered by the gangs (0x0689): Stone, level 2, power 3000, 8, 25 points
		tap(button(war, "tab1Button"), 3);
		last(1672);
		reply(0x0689, new Body().b(0).i(1).s("Stone").i(2, 3000, 8, 25));
		frames(2);
		assertTrue(drawn(war).containsAll(List.of("Stone", "3000", "25")));
	}
}
