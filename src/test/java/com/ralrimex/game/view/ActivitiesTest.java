package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.RectF;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.ItemRecord;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.SkillEntry;
import com.ralrimex.game.model.StringRecord;
import com.ralrimex.game.model.TaskRecord;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game menu's activity pages: VIP, daily activities, the liveness tier explain, the qiyu page's
 * tabs (seven-day login, gold tree, tower, duel ranking), the prize wheel and the handbook button;
 * each opened as the player opens it, the server's replies fed through the program's decoder, and
 * the engine's frames drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitiesTest {

	Player me;
	GameMenu menu;

	/** Lin (2001), level 30, sect 1, past the guides, in the town with the game menu. */
	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 2001;
		me.playerName = "Lin";
		me.level = 30;
		me.menpai = 1;
		me.hp = 90;
		me.maxHp = 100;
		me.refreshSect();
		menu = inMenu(me, 220, 0);
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	<T> T page(String name) {
		@SuppressWarnings("unchecked")
		T p = (T) GameData.getInstance().findPage(name);
		return p;
	}

	@Test
	public void vipPrivilegeRows() throws Exception {
		tap(button(menu, "rechargeButton"), 2);
		assertEquals(0, last(1538).remaining());
		// 0x0603: paid 300, next 1000, two level lines, two privileges (type, text): type 1 drawn red
		reply(0x0603, new Body().i(300, 1000, 2).s("VIP1: 100 gold").s("VIP2: 1000 gold")
				.i(2, 1).s("Make-up signing").i(2).s("Double sweep"));
		frames(3);
		Vector<SkillEntry> rows = get(page("MenuVIP"), "bottomRows");
		assertEquals("Make-up signing", rows.get(0).label);
		assertEquals(1, rows.get(0).highlight);
		assertEquals("Double sweep", rows.get(1).label);
	}

	@Test
	public void dailyActivitiesSelectByIdAndDetails() throws Exception {
		tap(button(menu, "activityButton"), 2);
		MenuDailyActivities daily = page("MenuDailyActivities");
		assertNotNull(last(1398));
		// 0x0577: two activities (id, title, type, time, show text split by |, hint, reminder state)
		reply(0x0577, new Body().b(0).i(2)
				.i(11).s("Arena").i(1).s("Daily 12:00").s("Fight|other|players").s("Hint A").i(0)
				.i(12).s("Boss").i(2).s("Daily 20:00").s("Beat|the boss").s("Hint B").i(1));
		frames(3);
		assertEquals("Arena", daily.selected.name);
		String[] lines = get(daily, "infoLines");
		assertEquals(3, lines.length);
		// the second card: selected by its id, its time and lines in the detail frames, only its card lit
		Vector<CardActivity> cards = daily.cards;
		tap(button(cards.get(1), "sprite"), 3);
		assertEquals(12, daily.selected.id);
		String[] time = get(daily, "descLines");
		lines = get(daily, "infoLines");
		assertEquals("Daily 20:00", time[0]);
		assertEquals(2, lines.length);
		assertSame(get(daily, "cardImage"), cards.get(0).image);
		assertSame(get(daily, "selectedCardImage"), cards.get(1).image);
	}

	@Test
	public void livenessTierExplainShowsCounts() throws Exception {
		// 0x0503 (the answer to a tier's 1282): two prizes (type 2 item, id, count): item 1 x3, item 2 x7
		reply(0x0503, new Body().b(0).i(2, 2).i(2, 1, 3).i(2, 2, 7));
		frames(3);
		Vector<CardConvoyReward> slots = get(page("MenuPrizeExplain"), "rewardCards");
		assertEquals(3, ((GameItem) slots.get(0).item).count);
		assertEquals(7, ((GameItem) slots.get(1).item).count);
	}

	/** The qiyu button (1906) and its answer 0x0773 with one strip card (id, state): the page opens on that card's tab. */
	MenuTotalLoginShow qiyu(int tab) throws Exception {
		tap(button(menu, "qiyuButton"), 2);
		assertNotNull(last(1906));
		reply(0x0773, new Body().b(0).i(0, 2).i(tab, 0).i(1, 1));
		frames(3);
		return page("MenuTotalLoginShow");
	}

	@Test
	public void totalLoginDayRewardsAndClaim() throws Exception {
		MenuTotalLoginShow show = qiyu(1);
		assertNotNull(last(1810));
		// 0x0713: day 1 claimable with item 1 x3, item 2 x6, day 2 not yet (state 2) with item 3 x1
		reply(0x0713, new Body().b(0).i(2).i(0, 2).i(2, 1, 3).i(2, 2, 6).i(2, 1).i(2, 3, 1));
		frames(3);
		Vector<CardTotalLogin> cards = get(show, "loginCards");
		TaskRecord day1 = cards.get(0).cardData;
		assertEquals(3, ((GameItem) day1.reward1).count);
		assertEquals(6, ((GameItem) day1.reward2).count);
		assertEquals(1, ((GameItem) cards.get(1).cardData.reward1).count);
		// day 2's claim (not yet): nothing sent; day 1's: 1812 with its index
		int before = sent.size();
		tap(button(cards.get(1), "claimButton"), 2);
		assertEquals(before, sent.size());
		tap(button(cards.get(0), "claimButton"), 2);
		assertEquals(0, last(1812).getInt());
	}

	@Test
	public void goldTreeShakeChecksGoldAndRankingRows() throws Exception {
		MenuTotalLoginShow show = qiyu(4);
		assertNotNull(last(1366));
		assertNotNull(last(2096));
		// 0x0557: login days, max 10, free 3, done 3 (a shake now costs), cost 20 gold, rank 5, 2, no countdown
		reply(0x0557, new Body().b(0).i(7, 10, 3, 3, 20, 5, 2, 0));
		// 0x0831: rows (rank, name, vip, amount)
		reply(0x0831, new Body().b(0).i(2).i(1).s("Feng").i(3).s("12000").i(2).s("Yun").i(0).s("8000"));
		frames(3);
		Vector<Cardtree> rows = get(show, "treeCards");
		assertEquals(1, rows.get(0).info.index);
		assertEquals(3, rows.get(0).info.vipLevel);
		assertEquals("12000", rows.get(0).info.money);
		assertEquals(2, rows.get(1).info.index);

		// 15 gold + 4 bound < 20: the recharge dialog, no shake
		me.gold = 15;
		me.bindGold = 4;
		int before = sent.size();
		tap(button(show, "goldTreeButton"), 3);
		assertEquals(before, sent.size());
		MenuRechargeDialog dialog = page("MenuRechargeDialog");
		assertNotNull(dialog);
		tap(button(dialog, "cancelButton"), 5);
		assertNull(page("MenuRechargeDialog"));
		// one more bound gold: 20, the shake is sent
		me.bindGold = 5;
		tap(button(show, "goldTreeButton"), 3);
		assertNotNull(last(1368));
		assertNull(page("MenuRechargeDialog"));
	}

	@Test
	public void towerRecordAndExplain() throws Exception {
		// 0x0833 (the answer to the tower tab's 2098): best record by Feng (3001, layer 12, gender 0, sect 1, level 35),
		// layer 5 of 20, no resets, the enemy, rewards, 5 to go, two level texts (id, title, two lines)
		reply(0x0833, new Body().b(0).i(1).l(3001).i(12).s("Feng").i(0, 1, 35).i(5, 20, 1).s("Wolf King").s("diren_3")
				.i(32, 500, 20, 5, 2).i(1).s("Tower").s("Climb the tower").s("Ten layers a stage")
				.i(2).s("Layers 1-10").s("Wolves").s("Bonus: attack"));
		frames(3);
		MenuTotalLoginTa ta = page("MenuTotalLoginTa");
		Player record = get(ta, "record");
		assertEquals(12, record.towerCount);
		assertEquals(35, record.level);
		assertEquals(1, record.menpai);
		// the explain button: the first level text in the popup
		tap(button(ta, "explainButton"), 3);
		StringRecord shown = this.<MenuTotalLoginTaExplain>page("MenuTotalLoginTaExplain").levelInfo;
		assertEquals("Tower", shown.title);
		assertEquals("Climb the tower", shown.firstLine);
		assertEquals("Ten layers a stage", shown.secondLine);
	}

	@Test
	public void duelTopThreeWins() throws Exception {
		// 0x0789 (the answer to the duel tab's 1928): no countdown, a skipped int, three (sect, level, name, wins), own totals
		reply(0x0789, new Body().b(0).i(0, 0, 3).i(1, 40).s("Feng").i(9).i(2, 35).s("Yun").i(7).i(1, 30).s("Mo").i(4)
				.i(5, 2, 3, 4, 60, 800));
		frames(3);
		MenuTotalLoginFight fight = page("MenuTotalLoginFight");
		Player first = get(fight, "firstRank"), second = get(fight, "secondRank"), third = get(fight, "thirdRank");
		assertEquals(9, first.score);
		assertEquals(7, second.score);
		assertEquals(4, third.score);
	}

	@Test
	public void wheelDrawRecords() throws Exception {
		tap(button(menu, "zhuanButton"), 2);
		assertNotNull(last(2118));
		// 0x0847: free 1, paid 5, 8 wheel rewards (type 2, id, count), two draw records (player, prize)
		Body b = new Body().b(0).i(1, 5, 8);
		for (int k = 1; k <= 8; k++) b.i(2, 1 + k % 3, k);
		reply(0x0847, b.i(2).s("Feng").s("Herb x3").s("Yun").s("Red Gem x1"));
		frames(3);
		Vector<ItemRecord> records = get(page("MenuPrizeZhuanpan"), "turnList");
		assertEquals("Feng", records.get(0).playerName);
		assertEquals("Red Gem x1", records.get(1).prizeName);
	}

	@Test
	public void bookButtonInTheSideColumnOpensTheHandbook() throws Exception {
		tap(button(menu, "menuButton"), 13);
		assertEquals(1, menu.currentPage);
		// the side column, its first slot; the map button (tested first) covers all but its left edge
		RectF book = button(menu, "bookButton").getActiveBounds();
		assertEquals(button(menu, "rankButton").getActiveBounds().left, book.left, 0);
		tap(book.left + 2, book.centerY(), 3);
		assertNotNull(page("MenuBaodian2"));
		assertNull(page("MenuSet"));
	}
}
