package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.VirtualBattleNew;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.SpriteItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the built assets give the jobs that rest on them: the data tables' entries the pages read by
 * position, the NPCs that open the pages nothing else opens, placeholders laid out where the pages
 * put them, and the server stand-in dropping a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsTablesTest {

	Player me;

	@Before
	public void startGame() throws Exception {
		fresh();
		start();
		me = new Player();
		me.playerId = 1001;
		me.level = 30;
		me.menpai = 1;
		me.hp = 100;
		me.maxHp = 500;
		GameData.getInstance().setCurrentPlayer(me);
		GameData.getInstance().guideIndex = 201; // past the guide steps
	}

	@After
	public void leave() throws Exception {
		fresh();
	}

	/** The role enters map id (0x0275, the answer to 628) under the game menu. */
	static Scene enter(int map) throws Exception {
		reply(0x0275, new Body().b(0).i(map));
		if (!(GameView.getInstance().getMenuPage() instanceof GameMenu)) GameView.getInstance().requestMenu(4);
		frames(10);
		return (Scene) GameView.getInstance().getScenePage();
	}

	static <T> T page(String name) {
		@SuppressWarnings("unchecked") T page = (T) GameData.getInstance().findPage(name);
		return page;
	}

	/** A monster's tap reads the sixth mission (mission.bin entry 5): taken, it starts the fight (900). */
	@Test
	public void monsterTapStartsAFight() throws Exception {
		// 0x0153 (login): mission 6 taken (state 1)
		reply(0x0153, new Body().b(0).i(1).i(6, 1, 0));
		Scene town = enter(0);
		CardSceneEnemy wolf = (CardSceneEnemy) town.enemies.get(0);
		tap(wolf.enemy.sprite, 3);
		assertEquals(2, last(900).skip(16).getInt()); // team -1, the role, then the map's enemy id
	}

	/** The story page's end opens the tutorial battle, whose side and foe are enemy.bin 304, 305, 208, 142 and 277. */
	@Test
	public void tutorialBattleLoadsItsFighters() throws Exception {
		GameView.getInstance().addPage(new VirtualBattleNew()); // as MenuOpera.onDestroy adds it
		frames(2);
		VirtualBattleNew battle = page("VirtualBattleNew");
		Object[] side = get(battle, "roleSlots");
		int[] ids = { 304, 305, 208, 142 };
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], ((Player) get(side[i], "roleData")).playerId);
		Player foe = get(((Object[]) get(battle, "enemySlots"))[0], "roleData");
		assertEquals(277, foe.playerId);
		assertEquals("Fiend", foe.playerName);
	}

	/** The acupoint pages index nodes 0-54: each node's state is worked out (children found, a cost per level). */
	@Test
	public void acupointNodesForTheFourPages() throws Exception {
		me.gold = 1000;
		GameData.getInstance().loadJingmai();
		List<?> nodes = GameData.getInstance().getAcupointList();
		assertEquals(55, nodes.size());
		for (Object n : nodes) ((MapNode) n).computeState(); // as MenuAcupoint does for every node
		assertEquals(0, ((MapNode) nodes.get(2)).state); // Qihai: 5000 for its first level, 1000 held
		assertEquals(3, ((MapNode) nodes.get(54)).size); // the fourth page's last node
	}

	/** Tapped, an NPC of the map the role stands in offers its function in its box; the row opens the page (closed again). */
	static void npcOpens(int figure, int function, String pageName) throws Exception {
		for (Object o : ((Scene) GameView.getInstance().getScenePage()).npcs) {
			CardSceneNpc npc = (CardSceneNpc) o;
			if (npc.npc.id != figure) continue;
			tap(npc.npc.spriteItem, 3);
			NPCMissionNewBox box = page("NPCMissionNewBox");
			for (Object r : box.items) {
				if (((NPCMissionNewPage) r).actionId == -function) {
					tap(((NPCMissionNewPage) r).button, 3);
					assertNotNull(pageName + " from figure " + figure, page(pageName));
					GameView.getInstance().closePage(page(pageName));
					frames(30); // the page fades out before it goes
					return;
				}
			}
			throw new AssertionError("figure " + figure + " offers no function " + function);
		}
		throw new AssertionError("figure " + figure + " is not on the map");
	}

	/** Each page that opens only from an NPC's function has its NPC: convoy and healing in the town, world boss in the field, gangs, mystery shop and storage on map 10. */
	@Test
	public void pagesOpenFromTheirNpcs() throws Exception {
		reply(0x0153, new Body().b(0).i(0));
		enter(0);
		npcOpens(6, 5, "MenuConvoyNew");
		npcOpens(9, 12, "MenuRenewHp");
		enter(1);
		npcOpens(7, 16, "MenuBoss");
		enter(10);
		npcOpens(3, 8, "MenuGangList");
		npcOpens(4, 15, "MenuShopMystery");
		npcOpens(8, 3, "MenuStorage"); // with the bag beside it
	}

	/** A bag's treasure map (items 58-61) opens the treasure page; its flowers (72) the flower page. */
	@Test
	public void treasureMapAndFlowersFromTheBag() throws Exception {
		reply(0x0153, new Body().b(0).i(0));
		enter(0);
		// 0x0127 (login): bag slot 1 a treasure map (58), slot 2 five flowers (72)
		reply(0x0127, new Body().b(0).i(2).i(1, 58, 1, 0, 0).i(2, 72, 5, 0, 0));
		RoleTemplate map = GameData.getInstance().getBagItemList().get(0), flowers = GameData.getInstance().getBagItemList().get(1);
		assertEquals("Treasure Map I", map.name);
		for (Object[] c : new Object[][] { { map, "MenuTreasure" }, { flowers, "MenuSendFlower" } }) {
			MenuPropExplain explain = new MenuPropExplain(); // as the bag's slot opens it
			explain.interactive = true;
			explain.setItem((RoleTemplate) c[0]);
			GameView.getInstance().addPage(explain);
			frames(2);
			tap(button(explain, "openChestButton"), 3);
			assertNotNull((String) c[1], page((String) c[1]));
		}
		assertEquals(5, (int) get(page("MenuSendFlower"), "ownedFlowers"));
	}

	/** Laid out as the pages place them: the sect tabs 100 px apart, the chat tabs on the screen, the horn page's button. */
	@Test
	public void placeholdersWhereThePagesPutThem() throws Exception {
		GameView.getInstance().addPage(new MenpaiNew());
		frames(2);
		MenpaiNew sect = page("MenpaiNew");
		tap(150, 240, 3); // the second tab strip (x 100-200)
		assertEquals(2, sect.tabSelection);
		Bitmap[][] icons = get(sect, "slotIcons");
		assertNotNull(icons[1][0]); // icon/4-4-1
		GameView.getInstance().closePage(sect);

		reply(0x0153, new Body().b(0).i(0));
		enter(0);
		tap((RectF) get(GameView.getInstance().getMenuPage(), "noticeRect"), 3); // the menu's chat strip
		MenuChat chat = page("MenuChat");
		for (SpriteItem tab : (SpriteItem[]) get(chat, "tabButtons"))
			assertTrue(tab.getActiveBounds().getRect().right <= 800);
		tap(button(chat, "hornButton"), 3);
		MenuHorn horn = page("MenuHorn");
		RectF send = button(horn, "sendButton").getActiveBounds().getRect();
		assertTrue(send.width() < 800 && send.height() < 480);
	}
}
