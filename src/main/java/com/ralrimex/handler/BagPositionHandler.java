/*
 * Rebuilds the bag equipment list from a server packet. After the result byte, it reads a count
 * and then that many pairs of ints: a bag position and an equip id. Each id is looked up in the
 * shared equip map, the card gets its bag position, and the card is added to the bag list. On
 * success it asks an open MenuPackage page to refresh, hides the loading dialog and sets the
 * shared stage to 3. A result of -1 only consumes the message string.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.HashMap;

import org.apache.mina.core.session.IoSession;

public class BagPositionHandler implements PacketListener{

	public byte resultCode;
	@Override
	public void handle(IoSession ioSession, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		resultCode = db.readByte();  //操作结果
		
		if(resultCode == -1){
			db.readShortString();
		}else{
			int size = db.readInt();
			// The bag list is cleared before any pair is read, so a count of zero leaves it empty.
			GameData.getInstance().getBagEquipList().clear();
			MiscUtil.logInfo(getClass(), "size "+size);
			if(size > 0){
				HashMap<Integer, CardInfo> equipMap = GameData.getInstance().getEquipMap();
				for(int i=0; i<size; i++){
					int inBagPosId = db.readInt();
					int madeEquipId = db.readInt();
					MiscUtil.logInfo(getClass(), "madeEquipId "+madeEquipId);
					MiscUtil.logInfo(getClass(), "inBagPosId "+inBagPosId);
					
					// Ids not found in the equip map are skipped, but both ints of the pair have
					// already been read, so the buffer stays aligned for the next pair.
					if(equipMap.containsKey(madeEquipId)){
						MiscUtil.logInfo(getClass(), ">>>>>>>i"+i);
						CardInfo info = equipMap.get(madeEquipId);
						if(info.icon!=null)
						MiscUtil.logInfo(getClass(), ">>>>>>>i<iiii<<<<"+i);
						// The null check above guards only the log call, so the position update
						// and the add run for every id that was found.
						info.bagPosition = inBagPosId;					
						GameData.getInstance().addBagEquip(info);
					}
				}
			}
			
			if(GameData.getInstance().findPage("MenuPackage") != null){
				((MenuPackage)GameData.getInstance().findPage("MenuPackage")).requestBagRefresh();
			}
			
			GameView.getInstance().getLoadingDialog().hideLoading();	
			GameData.getInstance().stage = 3;
		}
	}

}
