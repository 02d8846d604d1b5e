package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The convoy: MenuConvoyNew as the NPC box opens it (658, 0x0293, dart list 0x0299), a convoy started in MenuConvoyNew1 (768, 0x0301). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CopyConvoyTest {

	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		Player me = new Player();
		me.playerId = 1001;
		me.level = 30;
		inMenu(me, 60, 0);
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	@Test
	public void convoyListAndStart() throws Exception {
		GameView.getInstance().addPage(new MenuConvoyNew());
		frames(2);
		assertEquals(0, last(658).remaining());
		// 0x0293: rob 1/3, escort 0/2 (none taken, two left), no timers, bonus 20, gold 5,6,7,8
		reply(0x0293, new Body().b(0).i(1, 3, 0, 2, 0, 0, 20, 5, 6, 7, 8));
		MenuConvoyNew page = (MenuConvoyNew) GameData.getInstance().findPage("MenuConvoyNew");
		assertEquals(2, page.lockNeededCount);
		assertEquals(20, page.upgradeBonusPercent);
		// 0x0299: two darts (id, seconds, quality)
		reply(0x0299, new Body().i(2).i(41, 90, 1).i(42, 30, 3));
		frames(3, "MenuConvoyNew");
		Vector<CardConvoy> cards = page.getConvoyCards();
		assertEquals(2, cards.size());
		assertEquals(2, GameData.getInstance().getDartList().size());

		// the escort button: MenuConvoyNew1 with the counts handed on, its refresh 662 -1
		tap(button(page, "robberyButton"), 3);
		MenuConvoyNew1 start = (MenuConvoyNew1) GameData.getInstance().findPage("MenuConvoyNew1");
		assertNotNull(start);
		assertEquals(2, start.convoyCount);
		assertEquals(-1, last(662).getInt());
		frames(3, "MenuConvoyNew1");
		// convoyState not 0 (no escort-token check): the start button sends 768 1 and closes the page
		start.convoyState = 1;
		tap(button(start, "startButton"), 3);
		assertEquals(1, last(768).getInt());
		frames(20);
		assertNull(GameData.getInstance().findPage("MenuConvoyNew1"));
		// 0x0301: count 1, money 500, status 0: the dialog with the count and money
		reply(0x0301, new Body().b(0).i(1, 500, 0));
		frames(2);
		assertNotNull(GameData.getInstance().findPage("GameDialog"));
	}

	@Test
	public void dungeonListAndEnter() throws Exception {
		reply(0x0275, new Body().b(0).i(0)); // the scene (map 0), where the list opens its page
		frames(10);
		// 0x0561: code 0, flag 0, one entry (drops "", type 0, name, copy id 7, three ints, image copy1, 0/5 runs,
		// passed, open), a dropped int, reward 0, no second-tab entries, limit stage 0, reward 0
		reply(0x0561, new Body().b(0).i(0, 1).s("").i(0).s("Cave").i(7, 1, 2, 1).s("copy1").i(0, 5, 1, 1).i(0, 0, 0, 0, 0));
		frames(3, "MenuCopy2");
		MenuCopy2 page = (MenuCopy2) GameData.getInstance().findPage("MenuCopy2");
		assertEquals("Cave", page.title);
		Vector<CardCopy> cards = get(page, "primaryCards");
		assertEquals(1, cards.size());
		// a card tap selects its entry, enter sends 1378 with the player and the entry's copy id
		tap(cards.get(0).getX() + 20, cards.get(0).getY() + 20, 2);
		assertEquals(7, page.selectedCard.copyId);
		tap(button(page, "enterButton"), 2);
		assertEquals(1001, last(1378).getLong());
		assertEquals(7, last(1378).skip(8).getInt());
	}

	/** 1142's answer 0x0477 (the dungeon left): its title, exp 100, silver 50, qihai 10, no items: the result page. */
	@Test
	public void dungeonEndShowsItsResult() throws Exception {
		reply(0x0477, new Body().b(0).s("Cave").i(0).i(100, 50, 10).i(0));
		frames(2);
		MenuCopyFightOver over = (MenuCopyFightOver) GameData.getInstance().findPage("MenuCopyFightOver");
		assertNotNull(over);
		assertEquals("Cave", over.title);
		assertEquals(100, over.expReward);
	}
}
