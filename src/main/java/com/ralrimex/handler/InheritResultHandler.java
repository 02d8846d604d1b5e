/*
 * Handles the result of an equipment inherit request. A result of 0 carries two ints. The first
 * bag card whose id matches the second int gets its inheritLevel set to the first int, and a
 * success string resource is shown. Any other result shows a failure string. Both outcomes go
 * through showDialog, whose listener ignores the answer.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class InheritResultHandler implements PacketListener{

	/**
	 * The dialog only informs the player: its EmptyDialogListener does nothing with the result.
	 */
	private void showDialog(String message){
		GameDialog dialog = new GameDialog(5,0);
		dialog.setMessage(message);
		dialog.setResultListener(new EmptyDialogListener(this));
		
		GameView.getInstance().addPage(dialog);
	}
	@Override
	public void handle(IoSession ioSession, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		int inheritResult = db.readInt();
		MiscUtil.logInfo(getClass(), "inheritResult  "+inheritResult);
		if(inheritResult == 0){
			int newequipId = db.readInt();
			int equipId = db.readInt();
			
			int number = GameData.getInstance().getBagEquipList().size();
			// Only the first matching bag card is updated. If none matches, nothing changes, but
			// the success dialog is still shown.
			for(int i=0; i<number; i++){
				CardInfo info = (CardInfo)GameData.getInstance().getBagEquipList().get(i);
				if(info.id == equipId){
					info.inheritLevel = newequipId;
					break;
				}
			}
			
			String message = GameView.getInstance().getContext().getString(R.string.xxtx_equipmentUpdate28);
			showDialog(message);
		}else{
			String message = GameView.getInstance().getContext().getString(R.string.xxtx_equipmentUpdate29);
			showDialog(message);
		}
	}

}
