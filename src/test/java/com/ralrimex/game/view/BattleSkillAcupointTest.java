package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.game.model.Player;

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
 * Battle, skills and acupoints as the game menu reaches them: a won fight's reward lines on the
 * menu, a manual fight's first turn and the battle prop menu, the restore after a lost fight, the
 * skill list of the role's sect, and the acupoint pages with their detail and upgrade (388).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleSkillAcupointTest {

	Player me;
	GameMenu menu;

	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 2001;
		me.level = 30;
		me.hp = me.maxHp = 500;
		me.mp = me.maxMp = 50;
		me.refreshSect();
		menu = inMenu(me, 220, 0); // past the guide steps
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** 0x0385: the own role (acts first) and a Grey Wolf. */
	static void battleStart() throws Exception {
		Body b = new Body().b(0).i(2);
		b.l(9).l(2001).s("Lin").i(30, 0, 1, 500, 500, 0, 100, 50, 50, 10, 0).l(1).i(0, 3, 0, 0);
		b.l(9).l(5001).s("Grey Wolf").i(5, 0, 0, 100, 100, 0, 100, 50, 50, 10, 0).l(2).i(0, 2, 0, 1);
		reply(0x0385, b);
		frames(3);
	}

	@Test
	public void wonFightRewardLinesDrawOnTheGameMenu() throws Exception {
		battleStart();
		// 0x0371: won, 120 exp, 30 silver: one reward line each, which the game menu's notices draw
		reply(0x0371, new Body().b(0).i(0).s("").i(0, 0, 120, 30, 0, 0, 0, 0, 0));
		Vector<?> lines = GameData.getInstance().getRewardLines();
		assertEquals(2, lines.size());
		assertTrue(((ColorStyle) lines.get(0)).name.contains("120"));
		menu.scrollNotices();
		menu.drawNotices(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)), new Paint(), 25, 345);
	}

	@Test
	public void manualFirstTurnWaitsAndPropMenuListsTheBattleSetProps() throws Exception {
		// the bag: Small Potion (item 0) x5 at pos 1, Blue Potion (item 1) x3 at pos 2, a third prop at pos 3
		reply(0x0127, new Body().b(0).i(3).i(1, 0, 5, 0, 0).i(2, 1, 3, 0, 0).i(3, 0, 2, 0, 0));
		// 0x0521 battle set: manual (1), prop 1 Small Potion at pos 1, prop 2 Blue Potion at pos 2
		reply(0x0521, new Body().b(0).i(-1, 1, 0, 1, 30, 1, 2, 20));
		battleStart();
		Battle battle = (Battle) GameData.getInstance().findPage("Battle");
		frames(20);
		// the turn waits for the player: nothing sent before the timer runs out
		assertTrue(battle.isAwaitingTurn);
		assertFalse(sent.stream().anyMatch(p -> p.getCmd() == 872));
		tap(770, 370, 5); // the prop button (its lower part is under the attack button)
		Vector<?> props = get(GameData.getInstance().findPage("MenuBattleProp"), "propList");
		assertEquals(2, props.size());
	}

	@Test
	public void restoreAfterALostFightPaysWithSilver() throws Exception {
		me.hp = 0;
		// 0x0469: 990 silver; the restore costs (500 - 0 + 50 - 50) * 2 = 1000
		reply(0x0469, new Body().b(0).l(990).l(0).i(0, 0, 0, 0));
		tap(button(menu, "huifuButton"), 5);
		MenuRenewHp page = (MenuRenewHp) GameData.getInstance().findPage("MenuRenewHp");
		assertEquals(1000, page.requiredValue);
		tap(button(page, "confirmButton"), 5);
		assertNotNull(GameData.getInstance().findPage("MenuRenewHp"));
		assertFalse(sent.stream().anyMatch(p -> p.getCmd() == 1028));
		reply(0x0469, new Body().b(0).l(1000).l(0).i(0, 0, 0, 0));
		tap(button(page, "confirmButton"), 5);
		assertEquals(1, last(1028).getInt());
	}

	@Test
	public void skillListOfTheRolesSectAndBarState() throws Exception {
		me.menpai = 1;
		// 0x0307: Palm Strike (0, common) level 2 on the bar, Iron Body (2, sect 1) level 1
		reply(0x0307, new Body().b(0).i(2).i(0, 2).s("").i(0).s("").i(0).s("").i(0).s("").i(0).i(1)
				.i(2, 1).s("").i(0).s("").i(0).s("").i(0).s("").i(0).i(0));
		Vector<ItemIcon> skills = GameData.getInstance().getSkillList();
		assertEquals(4, skills.size());
		assertEquals("Iron Body", skills.get(2).name);
		assertTrue(skills.get(2).learned);
		// 0x0305 (learn): Healing (3) level 1, put on the bar
		reply(0x0305, new Body().b(0).i(3, 1).s("").i(0).s("").i(0).s("").i(0).s("").i(0).i(1));
		assertEquals(1, skills.get(3).equipStatus);
	}

	@Test
	public void acupointPagesDetailAndUpgrade() throws Exception {
		GameData.getInstance().loadJingmai();
		// 0x0183: Baihui (101) level 2
		reply(0x0183, new Body().b(0).i(1).i(101, 2));
		reply(0x0469, new Body().b(0).l(1000).l(0).i(0, 0, 0, 0));
		tap(button(menu, "menuButton"), 30);
		tap(button(menu, "acupointButton"), 2);
		MenuAcupoint page = (MenuAcupoint) GameData.getInstance().findPage("MenuAcupoint");
		((Thread) get(page, "loaderThread")).join();
		frames(3);
		CardAcpoint[] cards = get(page.pageOne, "cards");
		MapNode baihui = cards[0].data, qihai = cards[2].data;
		assertEquals(2, baihui.state);
		tap(button(cards[0], "sprite"), 3);
		MenuAcupointExplain detail = (MenuAcupointExplain) GameData.getInstance().findPage("MenuAcupointExplain");
		tap(button(detail, "iconWidget"), 3);
		IoBuffer req = last(388);
		assertEquals(2001, req.getLong());
		assertEquals(0, req.getInt());
		// 0x0185: Baihui level 3, its top level: the button sends nothing more
		reply(0x0185, new Body().b(0).i(101, 3));
		assertEquals(3, baihui.level);
		int before = sent.size();
		tap(button(detail, "iconWidget"), 10);
		assertEquals(before, sent.size());
		tap(button(GameData.getInstance().findPage("GameDialog"), "okButton"), 10); // the top-level message
		tap(700, 440, 10); // outside the detail box: it closes
		// Qihai costs 5000 silver, 1000 held: the recharge dialog, no request
		assertEquals(0, qihai.state);
		tap(button(cards[2], "sprite"), 3);
		tap(button(GameData.getInstance().findPage("MenuAcupointExplain"), "iconWidget"), 3);
		assertNotNull(GameData.getInstance().findPage("MenuRechargeDialog"));
		assertEquals(before, sent.size());
	}
}
