/*
 * Handles the server's reply to an equip request. A result of -1 posts the server text to the game
 * handler. On success, the card with the returned id is marked equipped, added to the worn list
 * and stored again through putEquip. Open MenuEquip and MenuPackage pages are refreshed, and a
 * fixed success text is posted. For any result, the last GameMenu equip shortcut is then removed
 * and the loading dialog hidden.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuEquip;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipResultHandler implements PacketListener{

	public byte resultCode;
	@Override
	public void handle(IoSession ioSession, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		resultCode = db.readByte();  //操作结果
		
		if(resultCode == -1){
			String resultMsg = db.readShortString();
			
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = resultMsg;
			msg.sendToTarget();
		}else{
			int madeEquipXId = db.readInt();
			// The second int is read and its value discarded.
			db.readInt();
			
			// If the id is not in the equip map, no card changes, but the pages are still
			// refreshed and the success text still sent.
			if(GameData.getInstance().getEquipMap().containsKey(madeEquipXId)){
				MiscUtil.logInfo(getClass(), "madeEquipId "+madeEquipXId);
				CardInfo info = GameData.getInstance().getEquipMap().get(madeEquipXId);
				info.equipped = 1;
				GameData.getInstance().addWornEquip(info);
				GameData.getInstance().putEquip(info);
			}
			
			if(GameData.getInstance().findPage("MenuEquip") != null){
				((MenuEquip)GameData.getInstance().findPage("MenuEquip")).refreshCards();
			}
			
			if(GameData.getInstance().findPage("MenuPackage") != null){
				((MenuPackage)GameData.getInstance().findPage("MenuPackage")).requestBagRefresh();;
			}
			
			MiscUtil.logInfo(getClass(), "装备成功");
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = "装备成功";
			msg.sendToTarget();
		}
		// Removes the last shortcut on failure as well as success. The isEmpty check keeps
		// size()-1 from reaching -1.
		if (GameView.getInstance().getMenuPage() instanceof GameMenu&&(!((GameMenu)GameView.getInstance().getMenuPage()).getEquipShortcuts().isEmpty())) {
			((GameMenu)GameView.getInstance().getMenuPage()).getEquipShortcuts().remove(((GameMenu)GameView.getInstance().getMenuPage()).getEquipShortcuts().size()-1);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
