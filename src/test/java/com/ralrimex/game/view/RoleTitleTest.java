package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.main.uc.R;

import java.lang.reflect.Field;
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
 * The role page (the game menu's head panel), its titles, the achievement tiers, another player's
 * info and the prestige claim: each reply frame through PacketDecoder and MessageHandler, the texts
 * the pages draw caught on the engine's canvas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoleTitleTest {

	/** The texts drawn on the engine's canvas since the last clear. */
	static final List<String> drawn = new ArrayList<>();

	static class TextCanvas extends Canvas {
		TextCanvas() { super(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)); }
		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			drawn.add(text);
			super.drawText(text, x, y, paint);
		}
	}

	GameMenu menu;

	@Before
	public void startInGame() throws Exception {
		fresh();
		start();
		Field canvas = GameView.class.getDeclaredField("canvas");
		canvas.setAccessible(true);
		canvas.set(GameView.getInstance(), new TextCanvas());
		Player me = new Player();
		me.playerId = 2001;
		me.level = 30;
		menu = inMenu(me, 220, 0);
	}

	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	static <T> T page(String name) {
		@SuppressWarnings("unchecked") T page = (T) GameData.getInstance().findPage(name);
		return page;
	}

	/** The head panel opens MenuRole: its status line, level bar (0x0469), prestige (0x0401) and detail tab (0x0717). */
	@Test
	public void rolePageShowsLevelPrestigeAndDetails() throws Exception {
		// 0x0717: maxHp, maxMp, maxRage, xiuwei, eight base attributes, then the eighteen the detail tab lists, four more
		Body stats = new Body().b(0).i(100, 50, 100, 0, 11, 12, 13, 14, 15, 16, 17, 18);
		stats.i(21, 22, 23, 24, 25, 26, 31, 32, 33, 34, 35, 36, 41, 42, 43, 44, 45, 46).i(51, 52, 53, 54);
		reply(0x0717, stats);
		// 0x0401 type 0: time, life 90/100, attack, defence, level 30, sect, rank, exp 45, money, vitality 60/100; prestige 70
		reply(0x0401, new Body().b(0).i(0).l(0).i(90, 100, 40, 30, 30, 1, 2, 45, 500, 60, 100).i(70, 5, 3));
		// 0x0469 (the game menu's 1128): silver, copper, vip 0, 100 exp to the next level, tree, jade
		reply(0x0469, new Body().b(0).l(1000).l(50).i(0, 100, 0, 0));
		tap(button(menu, "chip3Item"), 3);
		MenuRole role = page("MenuRole");
		assertNotNull(role);
		drawn.clear();
		frames(2);
		assertTrue(drawn.contains("45/100"));
		assertTrue(drawn.contains("70"));
		tap(button(role, "tabSkills"), 1);
		drawn.clear();
		frames(2);
		for (int v : new int[] { 21, 22, 23, 24, 25, 26, 31, 32, 33, 34, 35, 36, 41, 42, 43, 44, 45, 46 })
			assertTrue("detail " + v, drawn.contains("" + v));
	}

	/** MenuRole's title button: 1800 -> 0x0709 lists the titles with those owned marked; one chosen (818) and worn (820, 0x0335). */
	@Test
	public void titleButtonListsTitlesOneChosenAndWorn() throws Exception {
		tap(button(menu, "chip3Item"), 3);
		tap(button(page("MenuRole"), "rankButton"), 1);
		assertEquals(0, last(1800).remaining());
		// 0x0709: two titles owned, ids 0 and 2 (rows of chenghao.bin)
		reply(0x0709, new Body().b(0).i(2, 0, 2));
		frames(3);
		MenuAchievement page = page("MenuAchievement");
		Vector<PlayerProfile> titles = page.achievements;
		assertTrue(titles.get(0).online);
		assertFalse(titles.get(1).online);
		assertTrue(titles.get(2).online);
		// group 1 opened, its title chosen: 818 with the role and title 0
		MenuNode group = get(get(page, "achievementList"), "rootItem");
		group = (MenuNode) group.children.get(0);
		tap(group.x + 40, group.y + group.height / 2, 2);
		MenuNode row = (MenuNode) group.children.get(0);
		tap(row.x + 40, row.y + row.height / 2, 2);
		IoBuffer chosen = last(818);
		assertEquals(2001, chosen.getLong());
		assertEquals(0, chosen.getInt());
		assertEquals(titles.get(0), page.selectedAchievement);
		// worn: 820, then 0x0335 names it; wearing it again sends nothing
		tap(button(page, "closeBtn"), 2);
		IoBuffer worn = last(820);
		assertEquals(2001, worn.getLong());
		assertEquals(0, worn.getInt());
		reply(0x0335, new Body().b(0).i(0).s(titles.get(0).name));
		frames(2);
		int sends = sent.size();
		tap(button(page, "closeBtn"), 2);
		assertEquals(sends, sent.size());
	}

	/** 0x0337 fills the tier page: cards named, the tier reached and the next; a card tapped becomes the next. */
	@Test
	public void achievementTiersFillTheirPage() throws Exception {
		// id, name, hp, wg, ng, wf, nf, prestige needed
		Body tiers = new Body().b(0).i(3);
		tiers.i(1).s("Novice").i(10, 2, 2, 1, 1, 0);
		tiers.i(2).s("Knight").i(20, 4, 4, 2, 2, 100);
		tiers.i(3).s("Master").i(30, 6, 6, 3, 3, 300);
		reply(0x0337, tiers);
		frames(3);
		MenuAchievementNew page = page("MenuAchievementNew");
		assertEquals("Novice", ((PlayerProfile) get(page, "currentAchievement")).title);
		assertEquals("Knight", page.nextAchievement.title);
		drawn.clear();
		frames(1);
		assertTrue(drawn.containsAll(List.of("Novice", "Knight", "Master", "0/100")));
		String unlocked = GameView.getInstance().getContext().getString(R.string.xxtx_achievement_new8);
		assertEquals(1, drawn.stream().filter(unlocked::equals).count()); // the tier reached
		Vector<CardAchievement> cards = page.cards;
		CardAchievement master = cards.get(2);
		tap(master.getX() + 100, master.getY() + 20, 1);
		assertEquals("Master", page.nextAchievement.title);
	}

	/** View info (0x0289): the other player's equipment is drawn from its template; tapped, it asks 370 for its own id. */
	@Test
	public void otherPlayersEquipmentFromItsTemplate() throws Exception {
		reply(0x0151, new Body().b(0).i(0)); // the login's equipment list (none): the templates load
		// id, sex, gang id and name, name, qi 80/100, sect, level, a text, five ints; one piece: id 5001, template 101
		Body info = new Body().b(0).l(2002).i(1, 5).s("Wolves").s("Wu").i(80, 100, 2, 25).s("Hero").i(3, 1, 7, 8, 9);
		info.i(1).i(5001, 101, 3).s("a").i(1).s("b").i(2).s("c").i(3, 4, 5, 6, 7, 8, 9, 10, 11).i(0);
		reply(0x0289, info);
		frames(3);
		MenuPlayerStatus status = page("MenuPlayerStatus");
		CardInfo sword = status.equipSlots[0].equip;
		assertEquals("Iron Sword", sword.name);
		assertNotNull(sword.icon);
		tap(status.equipSlots[0].getX() + 40, status.equipSlots[0].getY() + 40, 3);
		IoBuffer asked = last(370);
		assertEquals(2001, asked.getLong());
		assertEquals(5001, asked.getInt());
	}

	/** MenuPrestige, as the mission page hands it a mission: each choice sends 342 with the mission's id. */
	@Test
	public void prestigeChoiceClaimsTheMission() throws Exception {
		MenuPrestige prestige = new MenuPrestige();
		prestige.prestige = GameData.getInstance().getMissionList().get(1);
		GameView.getInstance().addPage(prestige);
		frames(3);
		tap(((com.ralrimex.tools.SyRectF) get(prestige, "option1Area")).getRect(), 3);
		IoBuffer claim = last(342);
		assertEquals(2001, claim.getLong());
		assertEquals(2, claim.getInt());
		assertEquals(1, claim.getInt());
	}
}
