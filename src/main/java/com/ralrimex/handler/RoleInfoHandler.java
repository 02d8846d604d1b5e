/*
 * Handles the full role-info reply that sets up the main player. It first closes MenuHe if it is
 * open, then on result -1 shows the server's text through showMessage and its DialogCallback.
 * Otherwise it reads every field into a new Player, attaches pendingRequest, registers the player
 * with GameData, shows Catoon on first login or sets stage to 1, and closes MenuServerNew and
 * MenuCreateRole. The loading dialog is hidden at the end either way.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.Catoon;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class RoleInfoHandler implements PacketListener {
	/**
	 * Private; read first in handle, where it decides between showMessage and the full parse.
	 */
	private byte resultCode;

	/**
	 * The loading dialog is hidden before the GameDialog page is added, and each call binds a new
	 * DialogCallback to this handler.
	 */
	public void showMessage(String message) {
		GameView.getInstance().getLoadingDialog().hide();
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(message);
		dialog.setResultListener(new DialogCallback(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void handle(IoSession session, BodyPacket responseData) {
		DataBuffer buffer = DataBuffer.wrap(responseData.getBody());
		resultCode = buffer.readByte();
		// Runs before the result check, so MenuHe closes on failure as well as on success.
		if (GameData.getInstance().findPage("MenuHe") != null) {
			GameView.getInstance().closePageByName("MenuHe");
		}
		if (resultCode == -1) {
			String msg = buffer.readShortString();
			showMessage(msg);
		} else {
			// A fresh Player replaces any earlier one, unlike MainRoleUpdateHandler, which writes
			// into the current player.
			Player mainRole = new Player();
			// playerId feeds both pendingRequest and MainRoleUpdateHandler's level-20 request.
			mainRole.playerId = buffer.readLong(); // 主角的id
			mainRole.imageName = buffer.readShortString(); // 主角的imageName
			mainRole.level = buffer.readInt(); // 主角的level
			mainRole.playerName = buffer.readShortString(); // 主角的playerName
			mainRole.menpai = buffer.readInt(); // 主角的menpai
			mainRole.sectName = buffer.readShortString(); // 主角的sectName
			// This second level read replaces the first, and lastLevel is copied from it so that
			// MainRoleUpdateHandler's level-up check starts at the login level; e.g. a login at 14
			// followed by an update at 15 shows MenuRoleUpdate.
			mainRole.level = buffer.readInt(); // 主角的roleLevel
			mainRole.lastLevel= mainRole.level;
			mainRole.defaultIndexD = buffer.readInt();
			mainRole.emptyTextA = buffer.readShortString();
			mainRole.mp = buffer.readInt(); // 主角的curMp
			mainRole.maxMp = buffer.readInt();
			mainRole.stat1 = buffer.readInt();
			mainRole.friendSect = buffer.readInt();
			mainRole.stat3 = buffer.readInt();
			mainRole.stat4 = buffer.readInt();
			mainRole.stat53 = buffer.readInt();
			// readLong and readInt fields are interleaved here, so each read must match the width
			// the sender wrote or every later field shifts.
			mainRole.longStat1 = buffer.readLong();
			mainRole.longStat2 = buffer.readLong();
			mainRole.stat5 = buffer.readInt();
			mainRole.stat6 = buffer.readInt();
			mainRole.stat7 = buffer.readInt();
			mainRole.stat8 = buffer.readInt();
			mainRole.stat9 = buffer.readInt();
			mainRole.stat10 = buffer.readInt();

			mainRole.stat11 = buffer.readInt();
			mainRole.stat12 = buffer.readInt();
			mainRole.stat13 = buffer.readInt();
			mainRole.stat14 = buffer.readInt();
			// From hp through stat48 the layout is shared with MainRoleUpdateHandler, so a change
			// to this stretch may need the same change there.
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
			mainRole.longStat3 = buffer.readLong();
			mainRole.stat49 = buffer.readInt();
			// pendingFlag is stored on GameData rather than on the player, and it sits between
			// stat49 and stat50 in the stream.
			GameData.getInstance().pendingFlag = buffer.readInt();
			mainRole.stat50 = buffer.readInt();
			mainRole.stat51 = buffer.readInt();
			mainRole.vip = buffer.readInt();
			mainRole.power = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>power  " + mainRole.power);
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
					+ mainRole.mijixinfa2);
			mainRole.jinmai = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>jinmai  "
					+ mainRole.jinmai);
			mainRole.mijiwugong = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>>mijiwugong  "
					+ mainRole.mijiwugong2);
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
			MiscUtil.logInfo(this.getClass(), "vip  " + mainRole.vip);

			// Called once all fields are read and before the player is registered.
			mainRole.refreshSect();
			// The request that takes the role into its map (0x0275 starts the scene), sent when Login's loading ends.
			mainRole.pendingRequest = new PlayerItemRequestC((short) 628, mainRole.playerId, mainRole.mapId);
			// Registered after pendingRequest is set, so the current player already carries that
			// request when Login's loading ends.
			GameData.getInstance().setCurrentPlayer(mainRole);
			// On first login, Catoon is shown with the player's level as its counter, and the flag
			// is cleared so it appears once. Later role info sets stage to 1 instead.
			if (GameData.getInstance().firstLogin) {
				Catoon catoon = new Catoon();
				catoon.counter = mainRole.level;

				GameView.getInstance().addPage(catoon);
				GameData.getInstance().firstLogin = false;
			} else {
				// stage is set only on logins after the first; the first-login path leaves it
				// unchanged.
				GameData.getInstance().stage = 1;
			}
			// Closed only on success; on failure these pages are left in place.
			GameView.getInstance().closePageByName("MenuServerNew");
			GameView.getInstance().closePageByName("MenuCreateRole");

		}
		// On failure showMessage has already hidden the dialog, so this second hide runs too; on
		// success this is the only one.
		GameView.getInstance().getLoadingDialog().hide();
	}
}
