/*
 * Decodes a prize description reply and opens a MenuPrizeExplain page listing the prizes. Each
 * entry is three ints (type, id, status); type 1 looks up a role template and type 2 a game item,
 * storing status in its count, while any other type is read and skipped. The loading dialog is
 * hidden on both outcomes.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPrizeExplain;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PrizeExplainHandler implements PacketListener{

	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			// prizeCount is a separate value from the list length that follows, and it is passed
			// to the page unchanged.
			int prizeCount =buffer.readInt();
			Vector prizes =new Vector();
			int length = buffer.readInt();
			for (int i = 0; i < length; i++) {
				int prizeType = buffer.readInt();
				int prizeID = buffer.readInt();
				int prizeStatus = buffer.readInt();
				MiscUtil.logInfo(getClass(), "the "+(i+1)+" type is----------"+prizeType);
				MiscUtil.logInfo(getClass(), "the "+(i+1)+" id is----------"+prizeID);
				switch (prizeType) {
				case 1:
					RoleTemplate rt = GameData.getInstance().getRoleTemplate(prizeID);
					rt.count = prizeStatus;
					prizes.add(rt);
					break;
				case 2:
					GameItem it = GameData.getInstance().getGameItem(prizeID);
					it.count = prizeStatus;
					prizes.add(it);
					break;
				default:
					break;
				}
			}
			MenuPrizeExplain mp = new MenuPrizeExplain();
			mp.prizeCount=prizeCount;
			mp.prizeType=1;
			mp.prizes=new Vector();
			mp.prizes=prizes;//领取的奖励
			GameView.getInstance().addPage(mp);
		} else {
			// 失败原因
			buffer.readShortString();
		}
			
			// Runs after either branch, so the failure path also clears the loading indicator.
			GameView.getInstance().getLoadingDialog().hideLoading();
		}
	}
