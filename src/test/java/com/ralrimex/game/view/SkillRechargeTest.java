package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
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
 * The skill page as the game menu opens it (list from wugong.bin, learned skills from 0x0307),
 * learning and upgrading a skill (772, 0x0305), and the recharge dialog it opens when qi
 * falls short, whose payment the UC SDK stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillRechargeTest {

	Player me;

	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 1001;
		me.level = 10;
		inMenu(me, 60, 0); // past the guide steps that lock the skill page
		// 0x0307 (login, answers 774): sect 0's skills from wugong.bin; Palm Strike (0) learned at level 2, in the bar
		reply(0x0307, new Body().b(0).i(1).i(0, 2).s("").i(0).s("").i(0).s("").i(0).s("").i(0).i(1));
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** The game menu slid open, its kung-fu button tapped: MenuSkillNew. */
	MenuSkillNew openSkills() throws Exception {
		GameMenu menu = (GameMenu) GameView.getInstance().getMenuPage();
		tap(button(menu, "menuButton"), 5);
		frames(30);
		tap(button(menu, "kongfuButton"), 5);
		frames(5);
		return (MenuSkillNew) GameData.getInstance().findPage("MenuSkillNew");
	}

	static Body skillRecord(int status, int id, int level, int equip) {
		return new Body().b(status).i(id, level).s("").i(0).s("").i(0).s("").i(0).s("").i(0).i(equip);
	}

	@Test
	public void skillListLearnAndUpgrade() throws Exception {
		MenuSkillNew page = openSkills();
		Vector<CardSkillNew> cards = get(page, "primarySkillCards");
		assertEquals(2, cards.size());
		ItemIcon palm = cards.get(0).skillData, sword = cards.get(1).skillData;
		assertEquals("Palm Strike", palm.name);
		assertTrue(palm.learned);
		assertEquals(2, palm.level);
		assertEquals(1, palm.equipStatus);
		assertTrue(GameData.getInstance().getEquippedSkills().contains(palm));
		assertTrue(!sword.learned);

		// Sword Dance chosen, its learn button: MenuSkillUpdate and LevelRequest2 772 (role, skill id)
		tap(button(cards.get(1), "button"), 5);
		assertSame(sword, page.selectedSkill);
		tap(button(page, "levelUpButton"), 5);
		assertNotNull(GameData.getInstance().findPage("MenuSkillUpdate"));
		IoBuffer req = last(772);
		assertEquals(1001, req.getLong());
		assertEquals(1, req.getInt());
		// 0x0305: skill 1 now level 1, not in the bar
		reply(0x0305, skillRecord(0, 1, 1, 0));
		frames(3);
		assertTrue(sword.learned);
		assertEquals(1, sword.level);

		// Palm Strike's upgrade costs (2-1)*2+10 = 12 qi, held: 772 again, 0x0305 gives level 3
		GameView.getInstance().closePage(GameData.getInstance().findPage("MenuSkillUpdate"));
		frames(3);
		me.curQihai = 12;
		tap(button(cards.get(0), "button"), 5);
		assertSame(palm, page.selectedSkill);
		int before = sent.size();
		tap(button(page, "learnButton"), 5);
		assertEquals(before + 1, sent.size());
		req = last(772);
		req.getLong();
		assertEquals(0, req.getInt());
		reply(0x0305, skillRecord(0, 0, 3, 1));
		frames(3);
		assertEquals(3, palm.level);
	}

	@Test
	public void shortOfSkillPointsRechargeAnswersUnpaid() throws Exception {
		MenuSkillNew page = openSkills();
		assertEquals("Palm Strike", page.selectedSkill.name);
		me.gold = 7;
		int before = sent.size();
		// 12 points needed, none held, no VIP: the recharge dialog instead of a request
		tap(button(page, "learnButton"), 5);
		MenuRechargeDialog dialog = (MenuRechargeDialog) GameData.getInstance().findPage("MenuRechargeDialog");
		assertNotNull(dialog);
		assertEquals(before, sent.size());
		frames(10);
		// its recharge button pays through the UC SDK (version 12); the stand-in answers unpaid
		tap(button(dialog, "confirmButton"), 5);
		assertSame(dialog, GameData.getInstance().findPage("MenuRechargeDialog"));
		assertNull(GameData.getInstance().findPage("MenuRecharge"));
		assertNull(GameData.getInstance().findPage("MenuSkillUpdate"));
		assertEquals(before, sent.size());
		assertEquals(7, me.gold);
		assertEquals(2, page.selectedSkill.level);
		tap(button(dialog, "cancelButton"), 5);
		assertNull(GameData.getInstance().findPage("MenuRechargeDialog"));
	}

	/** Palm Strike's equip button (1336 shows the loading); 0x0539 -1, the change refused: the loading goes. */
	@Test
	public void refusedEquipChangeHidesTheLoading() throws Exception {
		MenuSkillNew page = openSkills();
		tap(button(page, "equipButton"), 5);
		assertEquals(1001, last(1336).getLong());
		assertTrue(GameView.getInstance().getLoadingDialog().isShowing());
		reply(0x0539, new Body().b(-1));
		assertFalse(GameView.getInstance().getLoadingDialog().isShowing());
	}
}
