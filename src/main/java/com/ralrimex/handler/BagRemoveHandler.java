package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.HashMap;

import org.apache.mina.core.session.IoSession;

/**
 * Passes each listed card that is already known to updateCard, then moves phase to 4.
 */
public class BagRemoveHandler implements PacketListener{

	public byte resultCode;
	@Override
	public void handle(IoSession ioSession, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		resultCode = db.readByte();   //操作结果
		
		if(resultCode == -1){
			db.readShortString();
		}else{
			
			int taskSize = db.readInt();
			
			// The worn equipment list is cleared even when the list is empty.
			GameData.getInstance().getWornEquipList().clear();
			if(taskSize > 0){
				HashMap<Integer, CardInfo> equipMap = GameData.getInstance().getEquipMap();
				MiscUtil.logInfo(getClass(), "size "+taskSize);
				for(int i=0; i<taskSize; i++){
					int tid = db.readInt();
					// Ids not in equipMap are skipped. Their int has already been consumed.
					if(equipMap.containsKey(tid)){
						CardInfo info = equipMap.get(tid);
						GameData.getInstance().addWornEquip(info);
					}
				}
			}
			// Phase changes only on success.
			GameData.getInstance().stage = 4;
		}
	}

}
