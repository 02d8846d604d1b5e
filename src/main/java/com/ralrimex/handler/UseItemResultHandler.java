/*
 * Handles an item-use reply. A status byte of -1 carries a string that is only logged. Otherwise a
 * long player id and an int HP follow. The first friend with that id whose state is not 5 gets the
 * new HP, or is removed from the friend list when the HP is 0. The loading dialog is hidden
 * afterwards on both paths.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class UseItemResultHandler implements PacketListener{
	
	/**
	 * 道具使用后的反馈
	 */
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();

		if (result == -1) {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), message);
		}
		else{
			MiscUtil.logInfo(getClass(), "友情之扎使用成功");
			long id=buffer.readLong();
			MiscUtil.logInfo(getClass(), "the id is "+id);
			int currentHp=buffer.readInt();
			MiscUtil.logInfo(getClass(), "the value is "+currentHp);
			if(GameData.getInstance().getFriendList()!=null && GameData.getInstance().getFriendList().size()!=0){
				for(int i=0;i<GameData.getInstance().getFriendList().size();i++){
					if(((Player)GameData.getInstance().getFriendList().get(i)).playerId==id&&((Player)GameData.getInstance().getFriendList().get(i)).state!=5){
						if(currentHp!=0)
							((Player)GameData.getInstance().getFriendList().get(i)).hp=currentHp;
						else
							GameData.getInstance().getFriendList().remove(i);
						// The break ends the scan right after a removal, so the loop never visits
						// the indices that shifted.
						break;
					}
					
				}
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
		
	}
	
	private int result;
}
