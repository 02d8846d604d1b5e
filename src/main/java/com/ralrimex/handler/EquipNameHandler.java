/*
 * Handles the reply to a title change. On success it stores the returned id and name as the
 * player's equipId and title. On a -1 code it only logs the server text. The loading overlay is
 * hidden either way.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipNameHandler implements PacketListener
{
	/**
	 * 响应错误代码
	 */
	private int resultCode;

	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1)// 错误信息
		{
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), msg + "");
		}
		else
		{
			int equipId = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>id "+equipId);
			String name ="";
			name = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>name "+name);
			MiscUtil.logInfo(this.getClass(), "装备称号"+name+"成功!");
			// Both fields are written together from one reply, so the player's id and title stay
			// in step.
			GameData.getInstance().getPlayer().equipId = equipId;
			GameData.getInstance().getPlayer().title = name;
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
