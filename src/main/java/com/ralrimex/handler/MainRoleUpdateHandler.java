/*
 * Refreshes the main role's stats from a server update and runs the follow-ups driven by level. It
 * writes into GameData's current player when one exists, otherwise into a new Player that is
 * registered only after every field is read. After the reads it sets the friend sect name, may
 * open MenpaiNew, shows MenuRoleUpdate when the level rose above lastLevel, sets the reward flag
 * at milestone levels, and at level 20 requests a mission if none is cached. Result -1 ends
 * handling with no change to the player.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenpaiNew;
import com.ralrimex.game.view.MenuRoleUpdate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.RoleDetailRequest;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class MainRoleUpdateHandler implements PacketListener {

	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket responseData) {
		DataBuffer buffer = DataBuffer.wrap(responseData.getBody());
		resultCode = buffer.readByte();
		// Only -1 is treated as failure. No path in this handler hides the loading dialog.
		if (resultCode != -1) {
			// Updating in place keeps the fields this packet does not carry, such as playerId,
			// playerName, menpai and lastLevel, from the earlier RoleInfoHandler reply.
			Player mainRole = null;
			if (GameData.getInstance().getPlayer() != null) {
				mainRole = GameData.getInstance().getPlayer();
			} else {
				mainRole = new Player();
			}

			// level, mp and maxMp lead this packet, whereas RoleInfoHandler reads mp and maxMp
			// only after the id, names and sect.
			mainRole.level = buffer.readInt();
			mainRole.mp = buffer.readInt(); // 主角的curMp
			mainRole.maxMp = buffer.readInt(); // 主角的最大MP
			// From hp through stat48 the order matches RoleInfoHandler's; after that this packet
			// carries friendSect, stat3 and stat50 where that handler reads longStat3 through vip,
			// and then both end with power to banghuijianzhu.
			mainRole.hp = buffer.readInt(); // 当前气血
			mainRole.maxHp = buffer.readInt(); // 最大气血
			MiscUtil.logInfo(this.getClass(), "dangqianqixue" + mainRole.hp);
			MiscUtil.logInfo(this.getClass(), "zuidaqixue" + mainRole.maxHp);
			mainRole.stat15 = buffer.readInt();
			mainRole.stat16 = buffer.readInt();
			mainRole.state = buffer.readInt(); // 主角的state
			mainRole.stat52 = buffer.readInt();
			mainRole.stat17 = buffer.readInt();
			mainRole.stat18 = buffer.readInt();
			mainRole.stat19 = buffer.readInt();
			mainRole.stat20 = buffer.readInt();
			mainRole.stat21 = buffer.readInt();
			mainRole.stat22 = buffer.readInt();
			mainRole.speed = buffer.readInt(); // 主角的固定速度
			MiscUtil.logInfo(this.getClass(), "sudu " + mainRole.speed);
			mainRole.stat23 = buffer.readInt();
			mainRole.stat24 = buffer.readInt();
			mainRole.stat25 = buffer.readInt();
			mainRole.stat26 = buffer.readInt();
			mainRole.stat27 = buffer.readInt();
			mainRole.stat28 = buffer.readInt();
			mainRole.stat29 = buffer.readInt();
			mainRole.stat30 = buffer.readInt();
			mainRole.stat31 = buffer.readInt();
			mainRole.stat32 = buffer.readInt();
			mainRole.stat33 = buffer.readInt();
			mainRole.stat34 = buffer.readInt();
			mainRole.stat35 = buffer.readInt();
			mainRole.stat36 = buffer.readInt();
			mainRole.stat37 = buffer.readInt();
			mainRole.stat38 = buffer.readInt();
			mainRole.stat39 = buffer.readInt();
			mainRole.stat40 = buffer.readInt();
			mainRole.stat41 = buffer.readInt();
			mainRole.stat42 = buffer.readInt();
			mainRole.stat43 = buffer.readInt();
			mainRole.stat44 = buffer.readInt();
			mainRole.stat45 = buffer.readInt();
			mainRole.stat46 = buffer.readInt();
			mainRole.stat47 = buffer.readInt();
			mainRole.curQihai = buffer.readInt(); // 主角当前气海
			mainRole.maxQihai = buffer.readInt(); // 主角最大气海
			mainRole.stat48 = buffer.readInt();

			mainRole.friendSect = buffer.readInt();

			MiscUtil.logInfo(this.getClass(), "mainRole.shengwangType"
					+ mainRole.friendSect);
			mainRole.stat3 = buffer.readInt();
			mainRole.stat50 = buffer.readInt();
			mainRole.power = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>power  " + mainRole.power);
			// Each field from wuqi to banghuijianzhu is one int, logged right after it is read.
			mainRole.wuqi = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>wuqi  " + mainRole.wuqi);
			mainRole.maozhi = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>maozhi  "
					+ mainRole.maozhi);
			mainRole.shangzhuang = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>shangzhuang  "
					+ mainRole.shangzhuang);
			mainRole.yaodai = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>yaodai  "
					+ mainRole.yaodai);
			mainRole.xiazhuang = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>xiazhuang  "
					+ mainRole.xiazhuang);
			mainRole.xiezi = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>xiezi  "
					+ mainRole.xiezi);
			mainRole.huwan = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>huwan  "
					+ mainRole.huwan);
			mainRole.pifeng = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>pifeng  "
					+ mainRole.pifeng);
			mainRole.xianglian = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>xianglian  "
					+ mainRole.xianglian);
			mainRole.zhuangshi = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>zhuangshi  "
					+ mainRole.zhuangshi);
			mainRole.dengji = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>dengji  "
					+ mainRole.dengji);
			mainRole.mijixinfa = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>mijixinfa  "
					+ mainRole.mijixinfa);
			mainRole.jinmai = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>jinmai  "
					+ mainRole.jinmai);
			mainRole.mijiwugong = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>mijiwugong  "
					+ mainRole.mijiwugong);
			mainRole.chenghaopower = buffer.readInt();// 称号参战
			MiscUtil.logInfo(this.getClass(), ">>>>>>>chenghaopower  "
					+ mainRole.chenghaopower);
			mainRole.menpaiwugong = buffer.readInt();// 门派武功
			MiscUtil.logInfo(this.getClass(), ">>>>>>>menpaiwugong  "
					+ mainRole.menpaiwugong);
			mainRole.daojuzhuangtai = buffer.readInt();// 道具状态
			MiscUtil.logInfo(this.getClass(), ">>>>>>>daojuzhuangtai  "
					+ mainRole.daojuzhuangtai);
			mainRole.banghuijianzhu = buffer.readInt();// 帮会建筑
			MiscUtil.logInfo(this.getClass(), ">>>>>>>banghuijianzhu  "
					+ mainRole.banghuijianzhu);

			// Only 0 and 1 set a name; any other value, such as 2, leaves friendSectName as it
			// was.
			if (mainRole.friendSect == 0) {
				mainRole.friendSectName = GameView
						.getInstance()
						.getContext()
						.getResources()
						.getString(
								R.string.xxtx_friend_xiaodao);
				;
			} else if (mainRole.friendSect == 1) {
				mainRole.friendSectName = GameView
						.getInstance()
						.getContext()
						.getResources()
						.getString(
								R.string.xxtx_friend_badao);

			}

			MiscUtil.logInfo(this.getClass(), "mainRole.dangqianqihai"
					+ mainRole.curQihai);
			MiscUtil.logInfo(this.getClass(), "mainRole.qihai"
					+ mainRole.maxQihai);

			// Checked again because mainRole was created only when this was null; an existing
			// player is already the registered object.
			if (GameData.getInstance().getPlayer() == null) {
				GameData.getInstance().setCurrentPlayer(mainRole);
			}
			MiscUtil.logInfo(this.getClass(), "MainRoleAtkAction Success");

			// Evaluated on every update, so MenpaiNew is added again with each update while the
			// level is 10 or more and menpai stays 0; this handler never changes menpai.
			if (mainRole.level >= 10 && mainRole.menpai == 0) {
				GameView.getInstance().addPage(new MenpaiNew());
				final GameMenu gameMenu = (GameMenu) GameView.getInstance()
						.getMenuPage();
			}
			if (GameData.getInstance().getPlayer().level >= 15) {
				final GameMenu gameMenu2 = (GameMenu) GameView.getInstance()
						.getMenuPage();
			}
			if (GameData.getInstance().getPlayer().level >= 20) {
				final GameMenu gameMenu3 = (GameMenu) GameView.getInstance()
						.getMenuPage();
			}
			if (GameData.getInstance().getPlayer().level >= 20) {
				final GameMenu gameMenu5 = (GameMenu) GameView.getInstance()
						.getMenuPage();
			}

			// A lastLevel of 0 or less, or one equal to level, skips this branch. E.g. lastLevel
			// 14 and level 15: MenuRoleUpdate is added, lastLevel becomes 15 and the milestone
			// scan runs; lastLevel 15 and level 14 does nothing, and lastLevel stays 15.
			if (mainRole.lastLevel > 0
					&& mainRole.lastLevel != mainRole.level) {
				if (mainRole.lastLevel < mainRole.level) {
					GameView.getInstance().addPage(new MenuRoleUpdate());
					// Set before the milestone check, so a repeated packet at the same level does
					// not show the page again.
					mainRole.lastLevel = mainRole.level;
					
					// Milestones run every 5 levels from 15 to 60. The flag is set if any
					// unreceived reward's required level is at most the new level, and it is
					// never cleared here.
					if (mainRole.level == 15 || mainRole.level == 20
							|| mainRole.level == 25
							|| mainRole.level == 30
							|| mainRole.level == 35
							|| mainRole.level == 40
							|| mainRole.level == 45
							|| mainRole.level == 50
							|| mainRole.level == 55 ||
							mainRole.level == 60) {
						// The skill list is scanned only when the new level is one of those
						// milestones, not on other level-ups such as 16.
						Vector v = GameData.getInstance().getSkillList();

						// One qualifying entry is enough; later matches set the same flag again.
						for (int i = 0; i < v.size(); i++) {
							if (!((ItemIcon) v.get(i)).received && 
									((ItemIcon) v.get(i)).reqLevel <= mainRole.level) {
								GameData.getInstance().hasNewReward = true;
							}
						}
					}
				}
			}
			
			// Exactly at level 20, the loop mission (1318, answered by 0x0527) is requested with this
			// player's id while none is cached. Each later update at level 20 sends again until one arrives.
			if(mainRole.level == 20){
				if(GameData.getInstance().getCurrentMission() == null){
					
					GameView.getInstance().sendRequest(new RoleDetailRequest((short)1318, mainRole.playerId));
					
				}
			}
			
		}
	}
}
