package com.ralrimex.game.battle;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrimex.GameHarness;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A PvE fight as the server plays it: the start reply (0x0385), rounds (0x0369), the turn status
 * (0x0389) and the result (0x0371), each fed through PacketDecoder and MessageHandler, with
 * frames of the engine between them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

	/** One fighter of the start reply: pkId, roleId, name, level ... speed, cdTime, teamId, teamFlag, battleCount, enemyId, mark. */
	static Body unit(Body b, long roleId, String name, int hp, long team, int battleCount, int mark) {
		return b.l(9).l(roleId).s(name).i(10, 0, 0, hp, hp, 0, 100, 50, 50, 10, 0).l(team).i(0, battleCount, 0, mark);
	}

	/** One action of a round: an attack (option 0 plain, 1 skill) of actor on target, one hit (result type 4). */
	static Body attack(Body b, long actor, int option, int skill, long target, int damage, int hpAfter) {
		return b.l(actor).i(option, skill, damage, 1, 0).l(target).i(1).l(target).i(hpAfter, -damage, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0);
	}

	/** Frames with only the battle page drawn: the result page, drawn, plays out and goes back to the scene, which is left out here. */
	static void frames(int n) throws Exception {
		GameHarness.frames(n, "Battle");
	}

	@Before
	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	@Test
	public void pveFightFromStartToResultPage() throws Exception {
		start();
		// no menu page under the fight (the login page would start signing in)
		GameView.getInstance().requestMenu(0);
		Player me = new Player();
		me.playerId = 1001;
		me.refreshSect();
		GameData.getInstance().setCurrentPlayer(me);

		// 0x0385 answers EnterBattlePVERequest 900: the own role (team 1, battleCount 3), a Grey Wolf (team 2, 2)
		reply(0x0385, unit(unit(new Body().b(0).i(2), 1001, "Hero", 500, 1, 3, 0), 5001, "Grey Wolf", 60, 2, 2, 1));
		frames(2);
		Battle battle = (Battle) GameData.getInstance().findPage("Battle");
		assertNotNull(battle);
		Player wolf = GameData.getInstance().getEnemyList().get(0);
		assertSame(me, battle.playerRoles[0].role);
		assertSame(wolf, battle.enemyRoles[0].role);
		assertEquals(60, wolf.hp);
		assertEquals(3, battle.currentSide);

		// 0x0369 answers FightRequest 872: the own role hits the wolf for 25, the wolf bites back for 30
		reply(0x0369, attack(attack(new Body().b(0).i(2), 1001, 0, 0, 5001, 25, 35), 5001, 0, 0, 1001, 30, 470).i(0));
		assertTrue(battle.isResolving);
		frames(30);
		assertEquals(35, wolf.hp);
		frames(30);
		assertEquals(470, me.hp);
		assertEquals(30, battle.damageValue);
		assertEquals(0, battle.actionAnimations.size());
		assertFalse(battle.isResolving);
		// 0x0389 answers PairRequest 904: the own role's neixi 40, rage 5, no buffs
		reply(0x0389, new Body().b(0).i(1).l(1001).i(0, -10, 5, 500, 40, 5, 0));
		assertEquals(40, me.mp);

		// the next turn is the own role's again: the timer runs until a tap on the wolf's card
		frames(3);
		assertTrue(battle.isAwaitingTurn);
		tap(battle.enemyRoles[0].getX() + 5, battle.enemyRoles[0].getY() + 5, 0);
		assertFalse(battle.isAwaitingTurn);

		// the killing blow (skill 0) and, right after it, 0x0371: won (0), 120 exp; the result page waits for the blow
		reply(0x0369, attack(new Body().b(0).i(1), 1001, 1, 0, 5001, 35, 0).i(0));
		reply(0x0371, new Body().b(0).i(0).s("").i(0, 0, 120, 0, 0, 0, 0, 0, 0));
		frames(3);
		assertNull(GameData.getInstance().findPage("MenuBattleResult"));
		frames(60);
		assertTrue(wolf.dead);
		assertEquals(0, wolf.hp);
		assertEquals(0, ((MenuBattleResult) GameData.getInstance().findPage("MenuBattleResult")).resultType);
		assertFalse(GameData.getInstance().battleActive);
	}

	/** The turn goes to the highest battleCount among the living; the dead are left out. */
	@Test
	public void turnOrderFollowsBattleCountOfTheLiving() {
		Battle battle = new Battle();
		battle.computeTurnOrder(new CardBattleRole[] { role(3, false), role(1, false) },
				new CardBattleRole[] { role(5, true), role(3, false), role(2, false) });
		assertEquals(3, battle.currentSide);
		assertEquals(90, battle.sideOffset);
		assertEquals(2, battle.turnCount);
	}

	static CardBattleRole role(int battleCount, boolean dead) {
		CardBattleRole card = new CardBattleRole();
		card.role = new Player();
		card.role.battleCount = battleCount;
		card.role.dead = dead;
		return card;
	}
}
