/*
 * Handles the server's reply to entering a battle. On status 0 it clears the previous battle's
 * allies, enemies and any leftover battle page in GameData, then reads a count of fighter records
 * and sorts each one into the ally or enemy list before opening a new Battle page. Every record
 * must be read in full and in wire order, because the buffer is consumed sequentially and each
 * record starts where the last one ended. The loading dialog is hidden after any status; statuses
 * other than -1 and 0 read nothing past the status byte.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BattleEnterHandler implements PacketListener{
	private byte code;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		code = db.readByte();
		// Any open GameDialog is closed before the status is checked, so it is dismissed on
		// failure as well as on success.
		GameView.getInstance().closePageByName("GameDialog");
		if (code == -1) {
			MiscUtil.logInfo(getClass(), db.readShortString());
			
		} else if (code == 0) {
			
			GameData.getInstance().getPlayer().clearBattle();
			// The ally and enemy lists are emptied before parsing, so fighters from the previous
			// battle cannot mix with the new ones.
			GameData.getInstance().getBattlePlayers().clear();
			GameData.getInstance().getEnemyList().clear();
			//移除上一场未关闭的战斗页面
			if (GameData.getInstance().battleActive && GameData.getInstance().findPage("Battle") != null) {
				GameView.getInstance().removeSubPage(GameData.getInstance().findPage("Battle"));
				GameData.getInstance().removeSubView(GameData.getInstance().findPage("Battle"));
				GameData.getInstance().battleActive = false;
			}
			// Every field of a record is read even when the record is our own and most values are
			// dropped, since skipping one read would misalign all later records.
			int count = db.readInt();
			for (int i = 0; i < count; i++) {
				long pkId = db.readLong();
				long roleId = db.readLong();
				String playerName = db.readShortString();
				int level = db.readInt();
				int gender = db.readInt();
				int menpaiIndex = db.readInt();
				int curQi = db.readInt();
				int maxQi = db.readInt();
				int state = db.readInt();
				int maxRage = db.readInt();
				int attrB = db.readInt();
				int attrA = db.readInt();
				int speed = db.readInt();
				int cdTime = db.readInt();
				long teamId = db.readLong();
				int teamFlag = db.readInt();
				int battleCount = db.readInt();
				int flagValue = db.readInt();
				String title = db.readShortString();
				MiscUtil.logInfo(getClass(), "chenghao "+title);
				MiscUtil.logInfo(getClass(), "pkId "+pkId);MiscUtil.logInfo(getClass(), "roleID "+roleId);
				MiscUtil.logInfo(getClass(), "name "+playerName);MiscUtil.logInfo(getClass(), "level "+level);
				MiscUtil.logInfo(getClass(), "gender "+gender);MiscUtil.logInfo(getClass(), "menpaiIndex "+menpaiIndex);
				MiscUtil.logInfo(getClass(), "dangqianqixue "+curQi);MiscUtil.logInfo(getClass(), "zuidaqixue "+maxQi);
				MiscUtil.logInfo(getClass(), "nuqi "+state);MiscUtil.logInfo(getClass(), "zuidanuqi "+maxRage);
				MiscUtil.logInfo(getClass(), "sudu "+speed);MiscUtil.logInfo(getClass(), "cdTime "+cdTime);
				MiscUtil.logInfo(getClass(), "teamId "+teamId);
				// A record whose roleId differs from our playerId becomes a new Player. teamId is
				// used only for the side decision below and is not stored on it.
				if (GameData.getInstance().getPlayer().playerId != roleId) {
					Player p = new Player();

					p.pkId = pkId;
              	  	p.playerId = roleId;
              	  	p.playerName = playerName;
                    p.level = level;
                    p.gender = gender;
                    p.menpai = menpaiIndex;
                    
                    p.hp = curQi;
	                p.maxHp = maxQi;
	                p.state = state;
	                p.maxRage = maxRage;
	                p.mp = attrB;
	                p.maxMp = attrA;
	                p.speed = speed;
	                p.cdTime = cdTime;
	                p.teamFlag = teamFlag;
	                p.battleCount = battleCount;
	                p.partnerId = flagValue;
	                p.title = title;
	                p.refreshSect();
	                // With exactly two records, every record that is not ours becomes an enemy
	                // whatever its teamId. With more records, for example four, those sharing our
	                // teamId become allies and the rest become enemies.
	                if (count == 2) {
	                	GameData.getInstance().addEnemy(p);
	                } else {
	            		if (teamId == GameData.getInstance().getPlayer().teamId) {
            			  GameData.getInstance().addBattlePlayer(p);
				        }
	            		else GameData.getInstance().addEnemy(p);
	                }
				}
				else{
					// Our own record updates the existing player object in place, which is then
					// added as an ally. Its other fields, bar the speed rank, are not stored.
					GameData.getInstance().getPlayer().pkId = pkId;
					GameData.getInstance().getPlayer().cdTime = cdTime;
					GameData.getInstance().getPlayer().maxHp = maxQi;
					GameData.getInstance().getPlayer().hp = curQi;
					GameData.getInstance().getPlayer().maxMp = attrA;
					GameData.getInstance().getPlayer().mp = attrB;
					GameData.getInstance().getPlayer().speed = speed;
					GameData.getInstance().getPlayer().battleCount = battleCount;
					GameData.getInstance().addBattlePlayer(GameData.getInstance().getPlayer());
				}
			}
			
			// The page is added only after all records are placed, so the Battle page starts with
			// complete ally and enemy lists.
			Battle battle = new Battle();
			GameView.getInstance().addPage(battle);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
