package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ColorStyle;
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
 * Missions, the NPC dialog and the map change as the player reaches them in the scene: each page
 * sends its request, the server's reply frame goes through PacketDecoder and MessageHandler, frames run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionNpcMapTest {

	Player me;

	@Before
	public void startInTown() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 1001;
		me.level = 9; // below 10, where a role with no sect is sent to choose one
		GameData.getInstance().setCurrentPlayer(me);
		GameData.getInstance().guideIndex = 24; // past the guide steps that lock the map
		// 0x0153 (login, answers 338): the missions load, mission 1 done (state 3): 2 (the town's elder),
		// 3 (the town's medicine boy) and 5 (the field's guard) are open
		reply(0x0153, new Body().b(0).i(1).i(1, 3, 0));
		// 0x0275 (answers 628): the role stands in map 0, the town, with its elder
		reply(0x0275, new Body().b(0).i(0));
		GameView.getInstance().requestMenu(4);
		frames(10); // the scene, the game menu, its mission shortcut slid in
	}

	@After
	public void leave() throws Exception {
		fresh();
	}

	static CharacterTemplate mission(int id) {
		return GameData.getInstance().getMissionList().get(id - 1);
	}

	static <T> T page(String name) {
		@SuppressWarnings("unchecked") T page = (T) GameData.getInstance().findPage(name);
		return page;
	}

	/** The shortcut's tab of missions open to take lists them; a card's go button sends 628 to its map. */
	@Test
	public void shortcutListsMissionsAndGoesToOne() throws Exception {
		MenuMissionShortCut bar = ((GameMenu) GameView.getInstance().getMenuPage()).getMissionShortCut();
		Vector<CardMissionShortCut> open = get(bar, "itemCards");
		assertEquals(3, open.size());
		assertEquals("Wolf Hunt", open.get(0).mission.name);
		CardMissionShortCut armoury = open.get(2);
		assertEquals("The Armoury", armoury.mission.name);
		tap(button(armoury, "goButton"), 5);
		IoBuffer req = last(628);
		assertEquals(1001, req.getLong());
		assertEquals(1, req.getInt());
		// 0x0275: in the field, whose guard gives the mission (his mark shows)
		reply(0x0275, new Body().b(0).i(1));
		frames(2);
		assertEquals("field", GameData.getInstance().getCurrentMap().sceneName);
		CardSceneNpc guard = (CardSceneNpc) ((Scene) GameView.getInstance().getScenePage()).npcs.get(0);
		assertTrue(guard.missionAvailable);
	}

	/** The row of a mission in the NPC's box. */
	static NPCMissionNewPage row(int missionId) {
		NPCMissionNewBox box = page("NPCMissionNewBox");
		for (Object o : box.items)
			if (((NPCMissionNewPage) o).actionId == missionId) return (NPCMissionNewPage) o;
		throw new AssertionError("no row for mission " + missionId);
	}

	/** Tapped, the elder's box lists his mission; it is taken (340, 0x0155), done (0x0159) and handed in (342, 0x0157). */
	@Test
	public void npcGivesAMissionAndTakesItBack() throws Exception {
		CardSceneNpc elder = (CardSceneNpc) ((Scene) GameView.getInstance().getScenePage()).npcs.get(0);
		assertTrue(elder.missionAvailable);
		tap(elder.npc.spriteItem, 5);
		tap(row(2).button, 5);
		tap(button(page("MenuMissionStatusN"), "acceptButton"), 5);
		IoBuffer req = last(340);
		assertEquals(1001, req.getLong());
		assertEquals(2, req.getInt());
		assertEquals(-1, req.getInt());
		reply(0x0155, new Body().b(0).i(2));
		assertEquals(1, mission(2).state);
		// the shortcut's tab of missions taken now lists it
		Vector<CardMissionShortCut> taken = get(((GameMenu) GameView.getInstance().getMenuPage()).getMissionShortCut(), "skillCards");
		assertEquals("Wolf Hunt", taken.get(0).mission.name);
		// 0x0159 (pushed): the wolf driven off, mission 2 at 1 of 1, state 2: the elder takes it back
		reply(0x0159, new Body().b(0).i(2, 1, 1, 2));
		frames(2);
		assertTrue(elder.missionDone);
		tap(elder.npc.spriteItem, 5);
		tap(row(2).button, 5);
		tap(button(page("MenuMissionStatusN"), "claimButton"), 5);
		req = last(342);
		assertEquals(1001, req.getLong());
		assertEquals(2, req.getInt());
		reply(0x0157, new Body().b(0).i(2));
		assertEquals(3, mission(2).state);
		// its reward, the Iron Sword, rises over the scene
		Vector<ColorStyle> lines = GameData.getInstance().getRewardLines();
		assertTrue(lines.lastElement().name.endsWith("Iron Sword x 1"));
	}

	/** The game menu's map button opens the world map; a card sends 628, 0x0275 sets the scene. */
	@Test
	public void worldMapCardMovesToItsMap() throws Exception {
		assertEquals("town", GameData.getInstance().getCurrentMap().sceneName);
		tap(button(GameView.getInstance().getMenuPage(), "mapButton"), 5);
		Vector<CardMap> cards = get(page("MenuMap1"), "cards");
		CardMap field = cards.get(0);
		assertEquals(1, field.mission.sceneId);
		tap(field.getX(), field.getY() - 5, 5);
		IoBuffer req = last(628);
		assertEquals(1001, req.getLong());
		assertEquals(1, req.getInt());
		reply(0x0275, new Body().b(0).i(1));
		frames(40); // the next frame enters the map; the role walks to the card and the map closes
		assertEquals("field", GameData.getInstance().getCurrentMap().sceneName);
		assertEquals(1, me.sceneId);
		assertTrue(GameView.getInstance().getScenePage() instanceof Scene);
		assertNull(page("MenuMap1"));
	}
}
