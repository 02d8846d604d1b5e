package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.RectF;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;

import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Team, gang and rankings from the game menu: each page opened as the player opens it, its
 * request caught on the program's socket client, the server's reply fed through PacketDecoder and
 * MessageHandler, and what the page's cards show checked after the engine's frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamGangRankingTest {

	XXTXActivity activity;

	@Before
	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** A signed-in level 20 role of sect 1 in gang 55 ("Iron") on map 1, the game menu on its second page (team, gang, rank buttons). */
	GameMenu inGame() throws Exception {
		activity = start();
		Player me = new Player();
		me.playerId = 1001;
		me.playerName = "Hero";
		me.level = 20;
		me.menpai = 1;
		me.sectName = "Iron";
		me.sceneId = 1;
		me.defaultIndexD = 55;
		me.refreshSect();
		GameMenu menu = inMenu(me, 201, 1);
		tap(button(menu, "menuButton"), 13);
		assertEquals(1, menu.currentPage);
		return menu;
	}

	String text(int id) { return activity.getString(id); }

	/** One player of the team replies (0x0277 adds team id and leader flag): id, name, sect, level, prestige type, status. */
	static Body member(Body b, long id, String name, int sect, int level, int prestige, int status) {
		return b.l(id).s(name).i(sect, level, prestige, status);
	}

	@Test
	public void teamListsAndJoiningACopyTeam() throws Exception {
		GameMenu menu = inGame();
		tap(menu.teamButton, 3);
		MenuTeam team = (MenuTeam) GameData.getInstance().findPage("MenuTeam");
		// the scene tab asks for the players on the role's map (630: scene id, role id)
		IoBuffer ask = last(630);
		assertEquals(1, ask.getInt());
		assertEquals(1001, ask.getLong());
		// 0x0277: Wu and the role in no team (-1), Lin leading team 9: teams first, leaders first
		Body scene = member(new Body().b(0).i(3), 2003, "Wu", 3, 12, 0, 0).l(-1).i(0);
		scene = member(member(scene, 1001, "Hero", 1, 20, 0, 0).l(-1).i(0), 2002, "Lin", 2, 30, 1, 3).l(9).i(1);
		reply(0x0277, scene);
		frames(2);
		List<?> cards = (List<?>) get(team, "cards");
		assertEquals(3, cards.size());
		Player lin = ((CardTeam) cards.get(0)).member;
		assertEquals("Lin", lin.playerName);
		assertEquals(text(R.string.xxtx_Menpai2), lin.menpaiName);
		assertEquals(text(R.string.xxtx_friend_badao), lin.friendSectName);
		assertEquals(3, lin.friendStatus);
		assertEquals(1, lin.memberIndex);
		assertEquals("Wu", ((CardTeam) cards.get(1)).member.playerName);

		// the team tab asks for the role's team (632: team id, role id); 0x0279 lists team 9, Lin first
		tap(button(team, "teamTab"), 3);
		ask = last(632);
		assertEquals(-1, ask.getLong());
		assertEquals(1001, ask.getLong());
		reply(0x0279, member(member(new Body().b(0).l(9).i(2), 2002, "Lin", 2, 30, 1, 2), 1001, "Hero", 1, 20, 0, 2).i(0));
		frames(2);
		assertEquals(9, GameData.getInstance().getPlayer().teamId);
		assertEquals(2, cards.size());
		assertEquals(1, ((CardTeam) cards.get(0)).member.memberIndex);
		assertEquals(text(R.string.xxtx_friend_status3), ((CardTeam) cards.get(1)).member.friendStatusName);

		// a copy's team button is answered by 0x0755: the open teams of copy 7, none joined yet
		reply(0x0755, new Body().b(0).i(0, 7).s("Copy").i(1).l(41).i(2, 0).s("Lin").i(3, 2).i(0));
		frames(2);
		MenuCreateTeam create = (MenuCreateTeam) GameData.getInstance().findPage("MenuCreateTeam");
		CardCreateTeam1 open = (CardCreateTeam1) create.heroCards.get(0);
		assertEquals("Lin", open.captainName);
		assertEquals(2, open.level);
		// its button asks to join (1878: copy, team, 0); 0x0757 lists the members, leader 1001 first
		tap(button(open, "button"), 3);
		ask = last(1878);
		assertEquals(7, ask.getInt());
		assertEquals(41, ask.getLong());
		reply(0x0757, new Body().b(0).i(7).s("Copy").i(0).i(2).l(41).l(1001).i(1, 0, 20).s("Hero").l(2002).i(2, 0, 30).s("Lin").i(0));
		frames(2);
		assertEquals(1, GameData.getInstance().getPlayer().leaderFlag);
		assertEquals("Hero", (String) get(create, "leaderName"));
		CardCreateTeam2 second = (CardCreateTeam2) create.memberCards.get(0);
		assertEquals("Lin", second.title);
		assertEquals("30", second.subtitle);
	}

	@Test
	public void emptySceneListEmptiesTheTeamPage() throws Exception {
		tap(inGame().teamButton, 3);
		MenuTeam team = (MenuTeam) GameData.getInstance().findPage("MenuTeam");
		reply(0x0277, member(new Body().b(0).i(1), 2003, "Wu", 3, 12, 0, 0).l(-1).i(0));
		frames(2);
		reply(0x0277, new Body().b(0).i(0));
		frames(2);
		assertEquals(0, ((List<?>) get(team, "cards")).size());
	}

	@Test
	public void gangInfoMembersAndDonation() throws Exception {
		GameMenu menu = inGame();
		tap(menu.gangButton, 3);
		MenuGangNew gang = (MenuGangNew) GameData.getInstance().findPage("MenuGangNew");
		assertNotNull(gang);
		// the page asks for the gang's summary (1076: gang id, role id) and its member list (1620)
		IoBuffer ask = last(1076);
		assertEquals(55, ask.getInt());
		assertEquals(1001, ask.getLong());
		last(1620);
		// 0x0435: notice editable, "Iron", level 3, exp 40/100, 2/30 members, funds 500, rank 7, notice, upkeep 12
		reply(0x0435, new Body().b(0).i(1).s("Iron").i(3, 40, 100, 2, 30, 500, 7).s("Meet at noon").i(12));
		// 0x0655: own post 0 (leader), Hero the leader and Lin an elder
		reply(0x0655, new Body().b(0).i(0).i(2).l(1001).s("Hero").i(0).s("Leader").i(20, 1, 900).s("online")
				.l(2002).s("Lin").i(2).s("Elder").i(30, 2, 300).s("offline"));
		frames(2);
		assertEquals("Iron", gang.gangName);
		assertEquals(3, gang.gangLevel);
		assertEquals("Meet at noon", ((String[]) get(gang, "noticeLines"))[0]);
		List<?> cards = (List<?>) get(gang, "gangCards");
		assertEquals(2, cards.size());
		Player lin = ((CardGang) cards.get(1)).member;
		assertEquals("Lin", lin.playerName);
		assertEquals("Elder", lin.emptyTextB);
		assertEquals(text(R.string.xxtx_Menpai2), lin.menpaiName);
		assertEquals(2, lin.gangRole);
		assertEquals(0, GameData.getInstance().getPlayer().gangRole);

		// the donate button asks for the rates (1622: -1, -1); 0x0657 opens the donation page with them
		tap(button(gang, "donateButton"), 3);
		ask = last(1622);
		assertEquals(-1, ask.getInt());
		reply(0x0657, new Body().b(0).i(5, 6, 20, 10, 1, 2, 3));
		frames(2);
		MenuGangDonate donate = (MenuGangDonate) GameData.getInstance().findPage("MenuGangDonate");
		assertEquals(1, donate.silverGongCount);
		assertEquals(20, donate.goldGongCount);
		assertEquals(3, donate.gongCount);
	}

	/** One ranked player: id, name, the tab's value, level, gang name, sect, status. */
	static Body ranked(Body b, long id, String name, int value, int level, String gang, int sect) {
		return b.l(id).s(name).i(value, level).s(gang).i(sect, 1);
	}

	@Test
	public void rankingTabsFromTheirReplies() throws Exception {
		GameMenu menu = inGame();
		// the rank button, on its lower half: the commerce button (shown from level 20) lies over its top
		RectF rank = new RectF(menu.rankButton.getActiveBounds());
		rank.top = rank.centerY();
		tap(rank, 3);
		MenuRanking ranking = (MenuRanking) GameData.getInstance().findPage("MenuRanking");
		// opening asks for the first tab (832: role id); 0x0341 answers with the own rank and the list
		assertEquals(1001, last(832).getLong());
		reply(0x0341, ranked(ranked(new Body().b(0).i(4).i(2), 2002, "Lin", 0, 30, "Iron", 2), 2003, "Wu", 0, 28, "", 3));
		frames(2);
		assertEquals(4, ranking.selfRank);
		List<?> cards = (List<?>) get(ranking, "rankingCards");
		assertEquals(2, cards.size());
		CardRanking first = (CardRanking) cards.get(0);
		assertEquals("Lin", first.rankData.playerName);
		assertEquals(30, first.rankData.level);
		assertEquals(text(R.string.xxtx_Menpai2), first.rankData.menpaiName);

		// the second tab asks for the prestige ranking (836); 0x0345 gives each row its value
		tap(button(ranking, "secondTabButton"), 3);
		assertEquals(1001, last(836).getLong());
		reply(0x0345, ranked(new Body().b(0).i(9).i(1), 2003, "Wu", 880, 28, "", 3));
		frames(2);
		assertEquals(1, ranking.tabIndex);
		assertEquals(1, cards.size());
		CardRanking wu = (CardRanking) cards.get(0);
		assertEquals(880, wu.rankData.prestige);
		assertEquals(text(R.string.xxtx_Menpai3), wu.rankData.menpaiName);
		assertEquals(9, ranking.selfRank);
	}
}
