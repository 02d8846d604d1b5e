/*
 * Reads the gang summary reply and copies its fields into the open MenuGangNew page. A leading
 * status byte of -1 switches to an error string, which is posted through the game handler. Any
 * other value is followed by a fixed sequence of ints and strings, read strictly in wire order.
 * The values only reach the screen when MenuGangNew is already registered; otherwise the packet is
 * parsed and dropped. The loading dialog is hidden in all cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuGangNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GangInfoHandler implements PacketListener{
	private int result;

	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData= arg1.getBody();
		DataBuffer buffer = DataBuffer.wrap(aData);
		result = buffer.readByte();
		if(result == -1) {
			// error: the server sends a message to show
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
			Message hMsg = GameView.getInstance().getGameHandler().obtainMessage();
			hMsg.what = 2;
			hMsg.arg1 = 3;
			hMsg.obj = message;
			hMsg.sendToTarget();
		} else {
			MiscUtil.logInfo(getClass(), "帮会信息");
			// The read order must match the server's layout exactly: isChange, name, level, fan,
			// fanMax, player count, count limit, money, rank, info text, weihu. Reading one field
			// out of turn shifts every value after it.
			int isChange = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> isChange " + isChange);
			String gangName = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>> gangName " + gangName);
			int level = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> level " + level);
			int fan = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> fan " + fan);
			int fanMax = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> fanMax " + fanMax);
			int playerCount = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> playerCount " + playerCount);
			int countMax = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> countMax " + countMax);
			int money = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> money " + money);
			int rank = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> rank " + rank);
			String gangInfo = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>> gangInfo " + gangInfo);
			int weihu = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> weihu " + weihu);
			// No page is created here, unlike the edit and mission handlers; findPage is called
			// once as a guard and again to fetch the page.
			if(GameData.getInstance().findPage("MenuGangNew") != null){
				MenuGangNew menuGangNew = (MenuGangNew)GameData.getInstance().findPage("MenuGangNew");
				// The mapping from wire fields to page fields is by position, not by name; for
				// example isChange goes to noticePermission and weihu goes to contribution.
				menuGangNew.noticePermission = isChange;
				menuGangNew.gangName = gangName;
				menuGangNew.gangLevel = level;
				menuGangNew.exp = fan;
				menuGangNew.maxExp = fanMax;
				menuGangNew.memberCount = playerCount;
				menuGangNew.memberLimit = countMax;
				menuGangNew.funds = money;
				menuGangNew.gangRank = rank;
				menuGangNew.noticeText = gangInfo;
				menuGangNew.contribution = weihu;
				// The flag is raised only after every field above has been written, so the page
				// never sees it with a partly updated set of values.
				menuGangNew.noticeChanged = true;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
