package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.GridData;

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
 * An item shown in chat, the loop mission and the tutorial's first guide steps, as a player reaches
 * them: the server's frames through PacketDecoder and MessageHandler, taps on the pages, frames run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatLoopTutorialTest {

	Player me;

	@Before
	public void startGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 1001;
		me.level = 30;
		me.menpai = 1; // in a sect (a role of level 10 with none is sent to choose one)
		GameData.getInstance().setCurrentPlayer(me);
	}

	@After
	public void leave() throws Exception {
		fresh();
		TutorialGuide.guideStep = -1; // process-wide too: the steps shown, as the program starts
	}

	/** In map (0x0275), with the login's missions (0x0153: mission 1's state) and loop mission (0x0527), past the guide, the game menu. */
	void enter(int map, int firstMissionState, Body loopMission) throws Exception {
		GameData.getInstance().guideIndex = 220;
		reply(0x0153, new Body().b(0).i(1).i(1, firstMissionState, 0));
		if (loopMission != null) reply(0x0527, loopMission); // the login's stage 18 (1318)
		reply(0x0275, new Body().b(0).i(map));
		GameView.getInstance().requestMenu(4);
		frames(10);
	}

	static <T> T page(String name) {
		@SuppressWarnings("unchecked") T page = (T) GameData.getInstance().findPage(name);
		return page;
	}

	/** A world line with Wu's Iron Sword (chat type 1): its link opens the equipment page on the item, which asks 370. */
	@Test
	public void chatItemLinkOpensTheItem() throws Exception {
		enter(0, 3, null);
		reply(0x0272, new Body().b(0).i(5).l(2002).s("Wu").s("see <*101,5,0,30,10,5,1><$01%01【Iron Sword】>").s("12:00").i(1).s(""));
		tap((RectF) get(GameView.getInstance().getMenuPage(), "noticeRect"), 20); // the menu's chat strip
		ChatMessage line = (ChatMessage) GameData.getInstance().getChatList().lastElement();
		GridData grid = line.grid;
		RectF link = null;
		for (int r = 0; r < grid.cellBounds.length; r++)
			for (int c = 0; grid.cellBounds[r] != null && c < grid.cellBounds[r].length; c++)
				if (grid.cellValues[r][c] == 1 && grid.cellBounds[r][c] != null) link = grid.cellBounds[r][c]; // where it was drawn
		tap(link, 3);
		CardInfo item = get(page("MenuEquipExplain"), "item");
		assertEquals("Iron Sword", item.name);
		assertEquals(5, item.level);
		assertEquals(1001, last(370).getLong());
	}

	/** The Healer's loop row: the mission taken as 1320, done, claimed as 1328; its rewards rise, the next one is set. */
	@Test
	public void loopMissionTakenClaimedAndFollowed() throws Exception {
		// the field, with the Healer (function 2: the loop row); 0x0527: Herb Round (silver 500, exp 800, no deputy), to take
		enter(1, 3, loop(9001, "Herb Round", 500, 800));
		CharacterTemplate herbs = GameData.getInstance().getCurrentMission();
		Vector<CardMissionShortCut> open = get(((GameMenu) GameView.getInstance().getMenuPage()).getMissionShortCut(), "itemCards");
		assertEquals("Herb Round", open.lastElement().mission.name); // the shortcut lists it, titled
		assertNotNull(get(open.lastElement(), "missionTitle"));
		CardSceneNpc healer = (CardSceneNpc) ((Scene) GameView.getInstance().getScenePage()).npcs.get(0);
		tap(healer.npc.spriteItem, 5);
		tap(loopRow().button, 5);
		MenuMissionStatusN status = page("MenuMissionStatusN");
		assertEquals(2, ((Vector<?>) get(status, "rewardLabels")).size()); // +800 exp, +500 silver
		tap(button(status, "acceptButton"), 5);
		assertEquals(1001, last(1320).getLong());
		reply(0x0529, new Body().b(0).i(0, 1)); // taken
		reply(0x0529, new Body().b(0).i(3, 2)); // the herbs gathered: done
		tap(healer.npc.spriteItem, 5);
		tap(loopRow().button, 5);
		tap(button(page("MenuMissionStatusN"), "claimButton"), 5);
		assertEquals(1001, last(1328).getLong());
		// the server's pushes after the claim: 0x0529 state 3 (the rewards), 0x0527 the next loop mission
		reply(0x0529, new Body().b(0).i(3, 3));
		Vector<ColorStyle> lines = GameData.getInstance().getRewardLines();
		assertTrue(lines.get(lines.size() - 2).name.contains("800"));
		assertTrue(lines.lastElement().name.contains("500"));
		reply(0x0527, loop(9002, "Herb Round II", 600, 900));
		assertEquals(3, herbs.state);
		assertEquals("Herb Round II", GameData.getInstance().getCurrentMission().name);
	}

	/** The end of the tutorial battle (guide index 0) shows step 0 over the elder; its tap saves index 1; mission 1 handed in (342, 0x0157): step 2, the medicine boy. */
	@Test
	public void tutorialGuideStepsZeroToTwo() throws Exception {
		enter(0, 0, null);
		GameData.getInstance().guideIndex = 0;
		TutorialGuide.guideStep = -1;
		TutorialGuide.showGuideStep(0); // as MenuOperaVirtual does when the battle ends
		frames(2);
		MenuGuide guide = page("MenuGuide");
		CardSceneNpc elder = (CardSceneNpc) ((Scene) GameView.getInstance().getScenePage()).npcs.get(0);
		RectF both = new RectF(guide.hitArea);
		assertTrue(both.intersect(elder.npc.spriteItem.getActiveBounds())); // the guide's hit area lies on the elder
		tap(both, 5);
		IoBuffer save = last(1350);
		assertEquals(1001, save.getLong());
		assertEquals(1, save.getInt());
		tap(MissionNpcMapTest.row(1).button, 5); // the elder's box, opened by the same tap: Meet the Elder
		tap(button(page("MenuMissionStatusN"), "claimButton"), 5);
		assertEquals(1, last(342).skip(8).getInt());
		reply(0x0157, new Body().b(0).i(1));
		frames(2);
		assertEquals(2, last(1350).skip(8).getInt());
		guide = page("MenuGuide");
		assertEquals(547, guide.hitArea.left, 0);
	}

	/** Step 2 lies on the town's medicine boy: its tap saves index 3 and opens his box, where a level-1 role hands in mission 3 (342, 0x0157): index 4, step 4 over the elder. */
	@Test
	public void tutorialGuideStepTwoAtTheMedicineBoy() throws Exception {
		me.level = 1;
		enter(0, 3, null);
		GameData.getInstance().guideIndex = 2;
		TutorialGuide.showGuideStep(2); // as 0x0157 mission 1 does
		frames(2);
		CardSceneNpc boy = (CardSceneNpc) ((Scene) GameView.getInstance().getScenePage()).npcs.get(1);
		assertEquals("Medicine Boy", boy.npc.name);
		RectF both = new RectF(((MenuGuide) page("MenuGuide")).hitArea);
		assertTrue(both.intersect(boy.npc.spriteItem.getActiveBounds()));
		tap(both, 5);
		assertEquals(3, last(1350).skip(8).getInt());
		tap(MissionNpcMapTest.row(3).button, 5);
		tap(button(page("MenuMissionStatusN"), "claimButton"), 5);
		assertEquals(3, last(342).skip(8).getInt());
		reply(0x0157, new Body().b(0).i(3));
		frames(2);
		assertEquals(4, last(1350).skip(8).getInt());
		assertEquals(247, ((MenuGuide) page("MenuGuide")).hitArea.left, 0); // the elder, who takes it
	}

	/** Mission 9 taken at the field's healer (0x0155) shows step 37: its hit area lies on the spider, whose fight (900) its tap starts, not the head panel's PK toggle (786). */
	@Test
	public void tutorialGuideStep37OnTheFieldsSpider() throws Exception {
		GameData.getInstance().guideIndex = 36;
		reply(0x0153, new Body().b(0).i(1).i(6, 3, 0)); // the login's missions: 6 handed in (step 29), which a monster's tap reads
		reply(0x0275, new Body().b(0).i(1)); // the field
		GameView.getInstance().requestMenu(4);
		frames(10);
		reply(0x0155, new Body().b(0).i(9));
		frames(2);
		CardSceneEnemy spider = (CardSceneEnemy) ((Scene) GameView.getInstance().getScenePage()).enemies.get(1);
		assertEquals("Fierce Spider", spider.enemy.playerName);
		RectF hit = ((MenuGuide) page("MenuGuide")).hitArea;
		assertTrue(new RectF(spider.enemy.sprite.getActiveBounds()).contains(hit));
		tap(hit, 5);
		assertEquals(38, last(1350).skip(8).getInt());
		assertEquals(3, last(900).skip(16).getInt()); // team -1, the role, the spider
		assertTrue(sent.stream().noneMatch(p -> p.getCmd() == 786));
	}

	/** A stat update (0x0403: level 20, then 65 stats) with no loop mission held asks for one (1318, the role). */
	@Test
	public void levelTwentyAsksForTheLoopMission() throws Exception {
		enter(0, 3, null);
		reply(0x0403, new Body().b(0).i(20).i(new int[65]));
		assertEquals(1001, last(1318).getLong());
	}

	/** Step 57's tap saves index 58; step 58 (the popped shortcut's first row) shows, and its tap saves 59. */
	@Test
	public void tutorialGuideStep58OverTheShortcut() throws Exception {
		enter(0, 3, null);
		GameData.getInstance().guideIndex = 57;
		TutorialGuide.showGuideStep(57); // as 0x0157 mission 14 does
		frames(2);
		tap(((MenuGuide) page("MenuGuide")).hitArea, 5);
		assertEquals(58, last(1350).skip(8).getInt());
		TutorialGuide.showGuideStep(58);
		frames(2);
		MenuGuide guide = page("MenuGuide");
		assertEquals(4, guide.hitArea.left, 0);
		tap(guide.hitArea, 5);
		assertEquals(59, last(1350).skip(8).getInt());
	}

	static Body loop(int id, String name, int silver, int exp) {
		return new Body().b(0).i(1, id).s(name).i(0).s("Bring herbs").i(3, 0, 0, 0, 0).s("").i(0, 3).s("").s(exp + "|" + silver)
				.s("").s("").i(silver, exp, -1, 0, 0).s("");
	}

	static NPCMissionNewPage loopRow() {
		NPCMissionNewBox box = page("NPCMissionNewBox");
		for (Object o : box.items)
			if (((NPCMissionNewPage) o).actionId == -2) return (NPCMissionNewPage) o;
		throw new AssertionError("no loop row");
	}
}
