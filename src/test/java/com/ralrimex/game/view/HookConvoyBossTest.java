package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.MenuBattleResult;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.tools.SpriteItem;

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
 * On-hook, convoy, challenge, treasure maps and the world boss, as the server's replies and the taps
 * reach them: what the pages draw and send from what the handlers and the map loader set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HookConvoyBossTest {

	/** A canvas that keeps the texts drawn on it and their x. */
	static class Texts extends Canvas {
		final List<String> drawn = new ArrayList<>();
		final List<Float> xs = new ArrayList<>();

		Texts() {
			super(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			drawn.add(text);
			xs.add(x);
			super.drawText(text, x, y, paint);
		}
	}

	static Texts drawn(SubViewInterface page) {
		Texts t = new Texts();
		page.onDraw(t);
		return t;
	}

	@SuppressWarnings("unchecked")
	static <T extends SubViewInterface> T page(String name) {
		return (T) GameData.getInstance().findPage(name);
	}

	static void open(SubViewInterface page) throws Exception {
		GameView.getInstance().addPage(page);
		frames(2);
	}

	/** A page closed as its close button closes it, and the frames its fading out takes. */
	static void close(String name) throws Exception {
		GameView.getInstance().closePage(page(name));
		frames(20);
	}

	static boolean sentAny(int cmd) {
		return sent.stream().anyMatch(p -> p.getCmd() == cmd);
	}

	@Before
	public void startInTown() throws Exception {
		fresh();
		start();
		Player me = new Player();
		me.playerId = 1001;
		me.level = 30;
		me.menpai = 1;
		me.refreshSect();
		GameData.getInstance().setCurrentPlayer(me);
		GameData.getInstance().guideIndex = 201;
		reply(0x0153, new Body().b(0).i(0));
		reply(0x0275, new Body().b(0).i(0)); // the town (map.bin 0)
		GameView.getInstance().requestMenu(4);
		frames(10);
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** A fight's result page as Battle opens it: 0 won, 1 lost. */
	static void result(int type) throws Exception {
		close("MenuBattleResult"); // the last one's
		MenuBattleResult result = new MenuBattleResult();
		result.resultType = type;
		open(result);
	}

	@Test
	public void onHookFightsTheTownsEnemyAgainAfterEachWinUntilALoss() throws Exception {
		result(0); // no hook going: a win offers no next round
		assertNull(page("MenuOnHookStartNew"));

		open(new MenuOnHookNew());
		MenuOnHookNew hook = page("MenuOnHookNew");
		// the town's slot 4 (map.bin): enemy.bin 2 at its level (column 1)
		assertArrayEquals(new String[] { "Bandit Chief" }, get(hook, "optionNames"));
		assertArrayEquals(new int[] { 5 }, get(hook, "optionCounts"));
		tap(button(hook, "closeButton"), 2);
		IoBuffer fight = last(900); // team -1, role, the enemy's id
		assertEquals(-1, fight.getLong());
		assertEquals(1001, fight.getLong());
		assertEquals(2, fight.getInt());

		result(0); // won: the next round's countdown
		assertNotNull(page("MenuOnHookStartNew"));
		close("MenuOnHookStartNew");
		result(1); // lost: the hook ends
		assertEquals(-1, GameData.getInstance().selectedChoiceId);
		result(0);
		assertNull(page("MenuOnHookStartNew"));
	}

	/** The town's four slots all set to its enemy slot: MenuOnHookNew lays the four within its page. */
	@Test
	public void onHookLaysFourSlotsWithinItsPage() throws Exception {
		SpriteLayer town = GameData.getInstance().getCurrentMap();
		town.mainIds = town.secondIds = town.thirdIds = town.fourthIds;
		town.mainSelectedId = town.secondSelectedId = town.thirdSelectedId = town.fourthSelectedId;
		town.mainState = town.secondState = town.thirdState = town.fourthState;
		open(new MenuOnHookNew());
		MenuOnHookNew hook = page("MenuOnHookNew");
		SpriteItem[] slots = get(hook, "slots");
		assertEquals(4, slots.length);
		for (SpriteItem slot : slots)
			assertTrue(slot.getBaseX() >= hook.getX() && slot.getBaseX() + slot.getBitmap().getWidth() <= hook.getX() + hook.getWidth());
	}

	/** 660's answer 0x0295: Bao's cart 41 (owner 3001, sect 2, level 28, white, 85 s, rewards). */
	static Body bao() {
		return new Body().i(41).l(3001).s("Bao").i(2, 28, 1, 85).l(0).i(500, 50, 20, 0, 300, 30);
	}

	@Test
	public void convoyRewardsAndNoRobberyWhileEscorting() throws Exception {
		// 662's answer 0x0297: quality 2, five rows of silver, prestige, exp
		open(new MenuConvoyNew1());
		reply(0x0297, new Body().i(2).i(1234, 567, 1000, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5));
		frames(2, "MenuConvoyNew1");
		assertTrue(drawn(page("MenuConvoyNew1")).drawn.containsAll(List.of("1234", "567")));
		close("MenuConvoyNew1");

		// 0x0293: the role's cart on the road for 180 s
		reply(0x0293, new Body().b(0).i(1, 3, 1, 2, 180, 0, 20, 5, 6, 7, 8));
		sent.clear();
		open(new MenuConvoyNew());
		assertFalse(sentAny(658)); // escorting: no refresh
		close("MenuConvoyNew");
		// Bao's cart 41 (0x0295): its page, texts inside its panel (265-535), no rob button
		reply(0x0295, bao());
		frames(2);
		for (float x : drawn(page("MenuConvoyExplain1")).xs)
			assertTrue(x + " outside the panel", x >= 265 && x < 535);
		tap(375, 355, 2); // where the rob button is drawn
		assertFalse(sentAny(870));

		// 0x0303: the role's own cart ends (its pages close); then Bao's cart can be robbed
		reply(0x0303, new Body().l(1001).i(43));
		frames(20);
		reply(0x0295, bao());
		frames(2);
		tap(375, 355, 2);
		assertEquals(3001, last(870).skip(24).getLong());
	}

	@Test
	public void convoyExplainTextsInsideItsPanel() throws Exception {
		open(new MenuConvoyExplain());
		for (float x : drawn(page("MenuConvoyExplain")).xs)
			assertTrue(x + " outside the panel", x >= 200 && x < 600);
	}

	@Test
	public void challengeRanksScoresAndHeads() throws Exception {
		// 1826's answer 0x0723: a rival (Wu); a challenger (rank 5, sect 2, level 33, Qin, score 35); my rank 12,
		// reputation, gains, time, 5 left, 2 rewards, 3 wins, no cooldown; the next rival (rank 11 ... Zhao, score 36)
		reply(0x0723, new Body().b(0).i(1).l(3101).s("Wu").i(1).i(5, 2, 33).l(3201).s("Qin").i(35)
				.i(12, 300, 20, 500).s("21:00").i(5, 2, 3, 0).i(11, 2, 34).l(3301).s("Zhao").i(36));
		frames(3);
		MenuChallengeNew page = page("MenuChallengeNew");
		Player next = get(page, "selectedRival");
		CardChallengeNew card = (CardChallengeNew) ((Vector<?>) get(page, "cardViews")).get(0);
		assertEquals(36, next.challengeScore);
		assertEquals(35, card.challenge.score);
		assertNotNull(get(page, "selectedAvatar")); // head/ + the sect's image, not head/null
		assertNotNull(get(card, "background"));
		tap(button(page, "rivalHeadButton"), 2);
		assertEquals(11, last(1840).getInt());
	}

	/** 0x0723 with n challengers (ranks 5 up, sect 2, level 33, score 35), no rival, my rank 12, 0 wins. */
	static Body challengers(int n) {
		Body b = new Body().b(0).i(0).i(n);
		for (int k = 0; k < n; k++) b.i(5 + k, 2, 33).l(3201 + k).s("Qin").i(35);
		return b.i(12, 300, 20, 500).s("21:00").i(5, 2, 0, 0);
	}

	@Test
	public void challengerListShorterAfterPagingShowsItsLastFour() throws Exception {
		reply(0x0723, challengers(6));
		frames(3);
		MenuChallengeNew page = page("MenuChallengeNew");
		tap(button(page, "nextPageButton"), 2);
		tap(button(page, "nextPageButton"), 2); // entries 2 to 5
		// the list again, one challenger fewer: its last four, ranks 6 to 9
		reply(0x0723, challengers(5));
		frames(3);
		Vector<?> cards = get(page, "cardViews");
		assertEquals(4, cards.size());
		assertEquals(9, ((CardChallengeNew) cards.get(3)).challenge.rank);
	}

	@Test
	public void treasureMapFromItsBagSlotToTheDigsEnd() throws Exception {
		reply(0x0127, new Body().b(0).i(1).i(1, 58, 1, 0, 0)); // bag slot 1: Treasure Map I
		RoleTemplate map = GameData.getInstance().getBagItemList().get(0);
		reply(0x0391, new Body().b(0).i(58, 1, 3)); // its ex data: scene 3
		MenuTreasure treasure = new MenuTreasure();
		treasure.treasureInfo = map;
		open(treasure);
		assertEquals(1001, last(1058).getLong());
		// 0x0423: the rewards over it; their confirm shows the treasure page
		reply(0x0423, new Body().b(0).i(1).i(1, 1, 2));
		frames(2);
		tap(button(page("MenuTreasureDropList"), "confirmButton"), 20);

		tap(button(treasure, "change_scene_button"), 2);
		IoBuffer go = last(1120);
		assertEquals(1001, go.getLong());
		assertEquals(3, go.getInt());
		tap(button(treasure, "tan_button"), 2);
		IoBuffer dig = last(916);
		assertEquals(58, dig.getInt());
		assertEquals(1, dig.getInt()); // the map's bag slot
		// 0x0395 status 1: no chip, the map used, a find, stage 1, treasure 7; the end button after its loading
		reply(0x0395, new Body().b(0).i(1, -1, 0, 0, 58, 1, 1, 1, 4, 1, 7));
		frames(80);
		tap(button(page("MenuTreasureDrop"), "back_button"), 2);
		IoBuffer end = last(1062);
		assertEquals(1001, end.getLong());
		assertEquals(7, end.getInt());
	}

	@Test
	public void worldBossRankingAndOwnRow() throws Exception {
		MenuBossFight fight = new MenuBossFight();
		fight.bossId = 1;
		open(fight);
		// 1606's answer 0x0647: times, status 1, boost 20, my rank 3: Lin level 31, power 5400, damage 1250,
		// share 12, reward 330; no kill (600 s, 15 players, no cd); ranking: Qin 35, 9100, 5200, 52, 1300
		reply(0x0647, new Body().b(0).s("12:00").s("20:00").i(1, 2, 1, 20, 3).s("Lin").i(31, 5400, 1250).s("12").i(330)
				.i(0, 600, 15, 0, 1).s("Qin").i(35, 9100, 5200).s("52").i(1300));
		frames(2, "MenuBossFight");
		List<String> texts = drawn(fight).drawn;
		assertTrue(texts.toString(), texts.containsAll(List.of("35", "9100", "5200", "52%", "1300")));
		assertTrue(texts.toString(), texts.containsAll(List.of("31", "5400", "1250", "12%", "330")));
	}
}
