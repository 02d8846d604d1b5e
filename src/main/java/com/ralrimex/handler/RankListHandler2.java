/*
 * Turns a rank list reply into ShopEntry rows and hands them to the MenuTotalLoginShow page,
 * creating and adding the page when none is open. Each row is read as rank, name, VIP level and
 * amount text. A status of -1 instead posts the server's text to the game handler. Both page paths
 * set tabIndex 4 and needRebuildTree.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ShopEntry;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 排行信息应答
 */
public class RankListHandler2 implements PacketListener {

	private int status;
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		int size;
		if(status == -1){
			String retMsg = buffer.readShortString();
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = retMsg;
			msg.sendToTarget();
		}else{
			size = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>> size " + size);
			// A new Vector is built for each reply, so setTreeData receives only this reply's
			// rows; a size of 0 passes an empty list.
			Vector<ShopEntry> vectorShopEntry = new Vector<ShopEntry>();
			for(int i = 0;i < size; i++){
				int rank = buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>> rank " + rank);
				String name = buffer.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>> name " + name);
				int vipLevel = buffer.readInt();
				MiscUtil.logInfo(this.getClass(), ">>>> vip " + vipLevel);
				// The amount arrives as a short string, not an int, and is stored on money as
				// text.
				String topupNum = buffer.readShortString();
				MiscUtil.logInfo(this.getClass(), ">>>> money " + topupNum);
				ShopEntry shopEntry = new ShopEntry();
				shopEntry.index = rank;
				shopEntry.itemName = name;
				shopEntry.vipLevel= vipLevel;
				shopEntry.money = topupNum;
				vectorShopEntry.add(shopEntry);
			}
			MenuTotalLoginShow menuTotalLoginShow;
			// A missing page is created and must be added to the view. An existing one is updated
			// in place with no second addPage.
			if(GameData.getInstance().findPage("MenuTotalLoginShow") == null){
				menuTotalLoginShow = new MenuTotalLoginShow();
				menuTotalLoginShow.setTreeData(vectorShopEntry);
				menuTotalLoginShow.tabIndex = 4;
				menuTotalLoginShow.needRebuildTree = true;
				GameView.getInstance().addPage(menuTotalLoginShow);
			}else{
				menuTotalLoginShow = (MenuTotalLoginShow) GameData.getInstance().findPage("MenuTotalLoginShow");
				menuTotalLoginShow.setTreeData(vectorShopEntry);
				menuTotalLoginShow.tabIndex = 4;
				menuTotalLoginShow.needRebuildTree = true;
			}						
		}
	}

}
