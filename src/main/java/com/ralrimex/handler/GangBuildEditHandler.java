/*
 * Decodes a server reply that holds the gang's message list and a gold amount, and hands it to the
 * MenuGangBuildEdit page. The first byte picks the path. A value of -1 is followed by an error
 * text, which is posted to the game handler. Any other value is followed by the gold and a counted
 * list of entries, each read as date, player name and content strings. The list replaces the
 * page's cards, whether the page is already open or is created and added here. The loading dialog
 * is hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.game.view.MenuGangBuildEdit;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class GangBuildEditHandler implements PacketListener{
	/**
	 * Status byte of the last packet; it is private and only read and tested inside handle.
	 */
	private int result;

	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData= arg1.getBody();
		DataBuffer buffer = DataBuffer.wrap(aData);
		result = buffer.readByte();
		if(result == -1) {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
			Message hMsg = GameView.getInstance().getGameHandler().obtainMessage();
			hMsg.what = 2;
			hMsg.arg1 = 3;
			hMsg.obj = message;
			hMsg.sendToTarget();
		} else {
			MiscUtil.logInfo(getClass(), "留言信息");
			int gold = buffer.readInt();
			// The count drives the loop below, and each entry takes exactly three strings in a
			// fixed order, so a count of 0 yields an empty list and the page is still refreshed
			// with it.
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> size " + size);
			Vector<NoticeInfo> noticeInfos = new Vector<NoticeInfo>();
			for(int i=0;i<size;i++){
				NoticeInfo gang = new NoticeInfo();
				gang.date = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> gang.timeStr " + gang.date);
				gang.playerName = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> gang.playerName " + gang.playerName);
				gang.content = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> gang.getStr " + gang.content);
				noticeInfos.add(gang);
			}
			// Both branches assign the same cards, gold and needsRefresh values; only the else
			// branch creates a new page and adds it to the view.
			if(GameData.getInstance().findPage("MenuGangBuildEdit") != null){
				MenuGangBuildEdit menuGangBuildEdit = (MenuGangBuildEdit)GameData.getInstance().findPage("MenuGangBuildEdit");
				menuGangBuildEdit.cards = new Vector<NoticeInfo>();
				menuGangBuildEdit.cards = noticeInfos;
				menuGangBuildEdit.gold = gold;
				menuGangBuildEdit.needsRefresh = true;
			}else{
				MenuGangBuildEdit menuGangBuildEdit = new MenuGangBuildEdit();
				menuGangBuildEdit.cards = new Vector<NoticeInfo>();
				menuGangBuildEdit.cards = noticeInfos;
				menuGangBuildEdit.gold = gold;
				menuGangBuildEdit.needsRefresh = true;
				GameView.getInstance().addPage(menuGangBuildEdit);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
