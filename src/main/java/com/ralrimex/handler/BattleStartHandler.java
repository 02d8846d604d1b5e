/*
 * Starts a battle from a server packet that lists every combatant. A result of -1 posts the server
 * text to the game handler. A result of 0 clears the previous battle state, reads each unit into a
 * temporary holder, and splits the units into two teams by comparing their teamId with the first
 * unit's. It then finds which side holds the player's own role and turns that side into battle
 * players and the other side into enemies. Last, it adds a new Battle page. The GameDialog page is
 * closed and the loading dialog hidden for every result code.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class BattleStartHandler implements PacketListener {
	/**
	 * The result byte from the last packet: -1 carries a message, 0 carries the unit list, and any
	 * other value only closes the dialog and hides loading.
	 */
	private byte resultCode;

	@Override
	public void handle(IoSession ioSession, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		resultCode = db.readByte();
		// Runs before the result is checked, so an open GameDialog is closed on failure as well as
		// success.
		GameView.getInstance().closePageByName("GameDialog");
		
		if(resultCode == -1){
			String msg = db.readShortString();
			MiscUtil.logInfo(getClass(), msg);
			// The message is sent with the same what and arg1 values that EquipResultHandler uses
			// to show server text.
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();
		}else if(resultCode == 0){
			// Player battle data, battle players and enemies from any earlier battle are all
			// cleared before the new list is read, so nothing carries over.
			GameData.getInstance().getPlayer().clearBattle();
			GameData.getInstance().getBattlePlayers().clear();
			GameData.getInstance().getEnemyList().clear();
			// A Battle page still open from an earlier fight is removed from both GameView and
			// GameData, and battleActive is reset.
			if(GameData.getInstance().battleActive 
					&& GameData.getInstance().findPage("Battle") != null){
				GameView.getInstance().removeSubPage(GameData.getInstance().findPage("Battle"));
				GameData.getInstance().removeSubView(GameData.getInstance().findPage("Battle"));
				GameData.getInstance().battleActive=false;
			}
			
			Vector<BattleUnit> myTeam = new Vector<BattleUnit>();
			Vector<BattleUnit> eTeam = new Vector<BattleUnit>();
			// A value of 0 means no reference team yet. The first unit's teamId is taken as the
			// reference. If a teamId is itself 0, the reference keeps being replaced by later
			// units until a nonzero teamId appears.
			long teamId1 = 0;
			
			int count = db.readInt();
			
			// When selectedIndex is set, the turn counter moves forward by count - 1. For example,
			// turn 10 with 3 units becomes 12.
			if(GameData.getInstance().selectedIndex != -1){
				GameData.getInstance().turn = GameData.getInstance().turn + count - 1;
			}
			
			// 1: own role is in the first team, 2: own role is in the other team
			int temp = 0;
			// Each unit record is read in this fixed order: two longs, a string, eleven ints, the
			// teamId long, then four ints. Changing the order misaligns every later unit.
			for(int i=0; i<count; i++){
				long pkId = db.readLong();
				long roleId = db.readLong();
				String name = db.readShortString();
				int level = db.readInt();
				int gender = db.readInt();
				int menpai = db.readInt();
				int qi = db.readInt();
				int maxQi = db.readInt();
				int nuqi = db.readInt();
				int maxRage = db.readInt();
				int stamina = db.readInt();
				int maxStamina = db.readInt();
				int speed = db.readInt();
				int cdTime = db.readInt();
				long teamId = db.readLong();
				int teamFlag = db.readInt();
				int battleCount = db.readInt();
				// The enemy id is sent as a 4-byte int and only widened to long here. It is cast
				// back to int before loadEnemy.
				long enemyId = db.readInt();
				int mark = db.readInt();
				
				MiscUtil.logInfo(getClass(), "pkId "+pkId);
				MiscUtil.logInfo(getClass(), "roleID "+roleId);
				MiscUtil.logInfo(getClass(), "name "+name);
				MiscUtil.logInfo(getClass(), "level "+level);
				MiscUtil.logInfo(getClass(), "gender "+gender);
				MiscUtil.logInfo(getClass(), "menpaiIndex "+menpai);
				MiscUtil.logInfo(getClass(), "dangqianqixue "+qi);
				MiscUtil.logInfo(getClass(), "zuidaqixue "+maxQi);
				MiscUtil.logInfo(getClass(), "nuqi "+nuqi);
				MiscUtil.logInfo(getClass(), "zuidanuqi "+maxRage);
				MiscUtil.logInfo(getClass(), "sudu "+speed);
				MiscUtil.logInfo(getClass(), "cdTime "+cdTime);
				MiscUtil.logInfo(getClass(), "teamId "+teamId);
				MiscUtil.logInfo(getClass(), "enemyId "+enemyId);
				
				// Units are buffered instead of becoming Players at once, because which side holds
				// the own role is only known after the whole list is read.
				BattleUnit battleUnit = new BattleUnit(this); 
				battleUnit.pkId = pkId;
				battleUnit.roleId = roleId;
				battleUnit.name = name;
				battleUnit.level = level;
				battleUnit.gender = gender;
				battleUnit.menpai = menpai;
				battleUnit.qi = qi;
				battleUnit.maxQi = maxQi;
				battleUnit.state = nuqi;
				battleUnit.maxRage = maxRage;
				battleUnit.stamina = stamina;
				battleUnit.maxStamina = maxStamina;
				battleUnit.speed = speed;
				battleUnit.cdTime = cdTime;
				battleUnit.teamFlag = teamFlag;
				battleUnit.battleCount = battleCount;
				battleUnit.enemyId = enemyId;
				battleUnit.mark = mark;
				
				if(teamId1 == 0){
					teamId1 = teamId;
				}
				
				// Units are grouped by their position relative to the first unit's team. The temp
				// flag records on which side the own roleId turned up.
				if(teamId1 == teamId){
					if(roleId == GameData.getInstance().getPlayer().playerId){
						temp = 1;
					}
					myTeam.add(battleUnit);
				}else{
					if(roleId == GameData.getInstance().getPlayer().playerId){
						temp = 2;
					}
					eTeam.add(battleUnit);
				}
			}
			
			// If the own role is on the first side, that side becomes the battle players and the
			// other side the enemies. If temp is 2, or 0 because the own role was not found, the
			// sides are swapped.
			if(temp == 1){
				for(int i=0; i<myTeam.size(); i++){
					BattleUnit battle = myTeam.get(i);
					
					// A teammate gets a new Player built from every buffered field. The own role
					// instead reuses the existing GameData player object.
					if(GameData.getInstance().getPlayer().playerId != battle.roleId){
						Player player = new Player();
						
						player.pkId = battle.pkId;
						player.playerId = battle.roleId;
						player.playerName = battle.name;
						player.gender = battle.gender;
						player.level =  battle.level;
						player.menpai =  battle.menpai;
						player.hp = battle.qi;
						player.maxHp = battle.maxQi;
						player.state = battle.state;
						player.maxRage = battle.maxRage;
						player.mp = battle.stamina;
						player.maxMp = battle.maxStamina;
						player.speed = battle.speed;
						player.cdTime = battle.cdTime;
						player.teamFlag = battle.teamFlag;
						player.battleCount = battle.battleCount;
						player.stance = battle.mark;
						player.refreshSect();
						
						GameData.getInstance().addBattlePlayer(player);
					}else{
						// For the own role, only pkId, cdTime, qi, neixi and speed rank values are
						// overwritten. The other Player fields stay as they were.
						GameData.getInstance().getPlayer().pkId = battle.pkId;
						GameData.getInstance().getPlayer().cdTime = battle.cdTime;
						GameData.getInstance().getPlayer().hp = battle.qi;
						GameData.getInstance().getPlayer().maxHp = battle.maxQi;
						GameData.getInstance().getPlayer().mp = battle.stamina;
						GameData.getInstance().getPlayer().maxMp = battle.maxStamina;
						GameData.getInstance().getPlayer().battleCount = battle.battleCount;
						
						GameData.getInstance().addBattlePlayer(GameData.getInstance().getPlayer());
					}
				}
				
				for(int i=0; i<eTeam.size(); i++){
					BattleUnit battle = eTeam.get(i);
					
					// Enemies start from loadEnemy(enemyId) and are then overwritten with the
					// packet values. initMembers runs only after all fields, including partnerId,
					// are set.
					Player player = GameData.getInstance().loadEnemy((int)battle.enemyId);
					player.pkId = battle.pkId;
					player.playerId = battle.roleId;
					player.playerName = battle.name;
					player.gender = battle.gender;
					player.level =  battle.level;
					player.menpai =  battle.menpai;
					player.hp = battle.qi;
					player.maxHp = battle.maxQi;
					player.state = battle.state;
					player.maxRage = battle.maxRage;
					player.mp = battle.stamina;
					player.maxMp = battle.maxStamina;
					player.speed = battle.speed;
					player.cdTime = battle.cdTime;
					player.teamFlag = battle.teamFlag;
					player.battleCount = battle.battleCount;
					player.partnerId = (int) battle.enemyId;
					player.stance = battle.mark;
					
					player.initMembers();
					
					GameData.getInstance().addEnemy(player);
				}
			}else{
				// Mirrors the branch above, with the other side treated as the player's team.
				for(int i=0; i<eTeam.size(); i++){
					BattleUnit battle = eTeam.get(i);
					
					if(GameData.getInstance().getPlayer().playerId != battle.roleId){
						Player player = new Player();
						
						player.pkId = battle.pkId;
						player.playerId = battle.roleId;
						player.playerName = battle.name;
						player.gender = battle.gender;
						player.level =  battle.level;
						player.menpai =  battle.menpai;
						player.hp = battle.qi;
						player.maxHp = battle.maxQi;
						player.state = battle.state;
						player.maxRage = battle.maxRage;
						player.mp = battle.stamina;
						player.maxMp = battle.maxStamina;
						player.speed = battle.speed;
						player.cdTime = battle.cdTime;
						player.teamFlag = battle.teamFlag;
						player.battleCount = battle.battleCount;
						player.stance = battle.mark;
						player.refreshSect();
						
						GameData.getInstance().addBattlePlayer(player);
					}else{
						// Same partial update of the own player as in the first branch.
						GameData.getInstance().getPlayer().pkId = battle.pkId;
						GameData.getInstance().getPlayer().cdTime = battle.cdTime;
						GameData.getInstance().getPlayer().hp = battle.qi;
						GameData.getInstance().getPlayer().maxHp = battle.maxQi;
						GameData.getInstance().getPlayer().mp = battle.stamina;
						GameData.getInstance().getPlayer().maxMp = battle.maxStamina;
						GameData.getInstance().getPlayer().battleCount = battle.battleCount;
						
						GameData.getInstance().addBattlePlayer(GameData.getInstance().getPlayer());
					}
				}
				
				for(int i=0; i<myTeam.size(); i++){
					BattleUnit battle = myTeam.get(i);
					
					// Same enemy setup as above, applied to the first side.
					Player player = GameData.getInstance().loadEnemy((int)battle.enemyId);
					player.pkId = battle.pkId;
					player.playerId = battle.roleId;
					player.playerName = battle.name;
					player.gender = battle.gender;
					player.level =  battle.level;
					player.menpai =  battle.menpai;
					player.hp = battle.qi;
					player.maxHp = battle.maxQi;
					player.state = battle.state;
					player.maxRage = battle.maxRage;
					player.mp = battle.stamina;
					player.maxMp = battle.maxStamina;
					player.speed = battle.speed;
					player.cdTime = battle.cdTime;
					player.teamFlag = battle.teamFlag;
					player.battleCount = battle.battleCount;
					player.partnerId = (int) battle.enemyId;
					player.stance = battle.mark;
					
					player.initMembers();
					
					GameData.getInstance().addEnemy(player);
				}
			}
			
			
			// The Battle page is created only after the battle player and enemy lists are filled.
			Battle battle = new Battle();
			GameView.getInstance().addPage(battle);
		}
		// Runs for every result code, including -1 and unrecognised values.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
