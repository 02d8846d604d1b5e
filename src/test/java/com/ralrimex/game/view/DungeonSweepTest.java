package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Dungeons: the list (0x0561) handing its entries to the sweep page (1570, 0x0623 results), the
 * selected card's frame, and the stamina with its refill (0x0405, 0x0401, 1380, 0x0565).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DungeonSweepTest {

	/** What a page draws: its texts, and the places of its bitmaps. */
	static class Recorder extends Canvas {
		final List<String> texts = new ArrayList<>();
		final List<Object[]> bitmaps = new ArrayList<>();
		Recorder() { super(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)); }
		@Override public void drawText(String s, float x, float y, Paint p) { texts.add(s); super.drawText(s, x, y, p); }
		@Override public void drawBitmap(Bitmap b, float x, float y, Paint p) { bitmaps.add(new Object[] { b, x }); super.drawBitmap(b, x, y, p); }
	}

	MenuCopy2 list;

	@Before
	public void dungeonList() throws Exception {
		fresh();
		start();
		Player me = new Player();
		me.playerId = 1001;
		me.level = 30;
		inMenu(me, 60, 0);
		reply(0x0275, new Body().b(0).i(0));
		frames(10);
		// stamina 30 (0x0405: hp, mp, -, qihai, silver, gold, sect, rank score, stamina, revive coins, power count)
		reply(0x0405, new Body().b(0).i(100, 50, 0, 0).l(1000).l(0).i(0, 0, 30, 0, 0));
		openList();
	}

	/** 0x0561: Cave (normal, id 7, stage 2, order 1, 0/5 runs) and Tower (hard, id 8, stage 3, order 2, 1/5 runs). */
	void openList() throws Exception {
		reply(0x0561, new Body().b(0).i(0, 2)
				.s("").i(0).s("Cave").i(7, 1, 2, 1).s("copy1").i(0, 5, 1, 1)
				.s("").i(1).s("Tower").i(8, 10, 3, 2).s("copy2").i(1, 5, 1, 1)
				.i(0, 0, 0, 0, 0));
		frames(3, "MenuCopy2");
		list = (MenuCopy2) GameData.getInstance().findPage("MenuCopy2");
	}

	/** A card of the list tapped, then the sweep button: the sweep page for it, its frames run. */
	MenuCopy2Sao sweep(int card) throws Exception {
		Vector<CardCopy> cards = get(list, "primaryCards");
		tap(cards.get(card).getX() + 20, cards.get(card).getY() + 20, 2);
		tap(button(list, "sweepButton"), 5);
		MenuCopy2Sao page = (MenuCopy2Sao) GameData.getInstance().findPage("MenuCopy2Sao");
		assertNotNull(page);
		return page;
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	@Test
	public void sweepCountsRunsByStaminaAndStartsWithTheDungeonId() throws Exception {
		// normal: 30 stamina / 2 a run = 15 runs of 5 s
		MenuCopy2Sao page = sweep(0);
		tap(button(page, "timeButton"), 2);
		assertEquals("1 min 15 s", get(page, "timeText"));
		tap(button(page, "startButton"), 2);
		assertEquals(7, last(1570).getInt());
		assertEquals(15, last(1570).skip(4).getInt());

		// hard: 30 / 3 = 10 runs, capped at the 5 - 1 left today, 10 s each
		GameView.getInstance().closePage(page);
		frames(3);
		openList();
		page = sweep(1);
		tap(button(page, "timeButton"), 2);
		assertEquals("0 min 40 s", get(page, "timeText"));
		tap(button(page, "startButton"), 2);
		assertEquals(8, last(1570).getInt());
		assertEquals(4, last(1570).skip(4).getInt());
	}

	@Test
	public void sweepResultsShowEachRun() throws Exception {
		MenuCopy2Sao page = sweep(0);
		// 0x0623: running, 2 runs, 5 s, totals, then per run exp, silver, qihai, equipment, item, state
		reply(0x0623, new Body().b(0).i(0, 0, 2, 5, 0, 10, 2)
				.i(120, 30, 4).s("").s("Herb").s("")
				.i(130, 35, 5).s("Blade").s("Iron Ore").s(""));
		frames(3, "MenuCopy2Sao");
		Recorder canvas = new Recorder();
		page.onDraw(canvas);
		for (String t : new String[] { "EXP: 120", "Silver: 30", "Items: 4", "Herb", "EXP: 130", "Blade", "Iron Ore" }) {
			assertTrue(t + " in " + canvas.texts, canvas.texts.contains(t));
		}
		// a row each for the title and three values, one more for each name given
		Vector<CardCopySao> cards = page.cardViews;
		assertEquals(16 * 4 + 22, cards.get(0).height2);
		assertEquals(16 * 5 + 22, cards.get(1).height2);
	}

	@Test
	public void selectedCardFramedAndStaminaRefilledBelowItsMaximum() throws Exception {
		Vector<CardCopy> cards = get(list, "primaryCards");
		tap(cards.get(0).getX() + 20, cards.get(0).getY() + 20, 2);
		Recorder canvas = new Recorder();
		list.onDraw(canvas);
		Bitmap frame = get(list, "dropHighlight");
		boolean framed = false;
		for (Object[] b : canvas.bitmaps) framed |= b[0] == frame && (Float) b[1] == cards.get(0).getX() + 2;
		assertTrue("the selection frame on the first card", framed);

		// at its maximum (0x0401: vitality 30 of 30) the refill button sends nothing
		reply(0x0401, new Body().b(0).i(1).l(0).i(100, 100, 10, 10, 30, 0, 0, 0, 0, 30, 30));
		tap(button(list, "refillButton"), 2);
		assertEquals(0, sent.stream().filter(p -> p.getCmd() == 1380).count());
		// below it (0x0405: stamina 12): "12/30", the refill asks 1380, its answer 0x0565 opens MenuBuyPower
		reply(0x0405, new Body().b(0).i(100, 50, 0, 0).l(1000).l(0).i(0, 0, 12, 0, 0));
		canvas = new Recorder();
		list.onDraw(canvas);
		assertTrue("12/30 in " + canvas.texts, canvas.texts.contains("12/30"));
		tap(button(list, "refillButton"), 2);
		assertEquals(1001, last(1380).getLong());
		reply(0x0565, new Body().b(0).i(2, 5, 20));
		frames(2);
		assertNotNull(GameData.getInstance().findPage("MenuBuyPower"));
	}
}
