/*
 * Decodes a duel invite. Unless the result code is -1, it reads the inviter id and then the name,
 * and shows a timed dialog. That dialog's result and dismiss callbacks both reply using the
 * targetId stored here. A -1 reply is dropped without reading further or showing anything.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class DuelInviteHandler  implements PacketListener{
	
	/**
	 * 响应错误代码 
	 */
	private int resultCode;
	
	long targetId;
	String targetName;
	
	public void showDuelDialog(String name)
	{
		GameDialog duelDialog = new GameDialog(3,4);
		// The duration is 10 * 1000 = 10000, in whatever units setDuration takes.
		duelDialog.setDuration(10*1000);
		duelDialog.setMessage(name);	//拼接数据
		duelDialog.setResultListener(new DuelDialogListener(this));
		duelDialog.setDismissListener(new DuelDialogCancelListener(this));
		GameView.getInstance().addPage(duelDialog);
	
	}
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		
		if(resultCode != -1)
		{
			/** 发起者ID */
			targetId = buffer.readLong();
			/** 发起者的名字 */
			targetName = buffer.readShortString();
			
			String name = "\""+targetName+"\""+GameView.getInstance().getContext().getString(R.string.xxtx_team_qiecuo);	

			showDuelDialog(name);
		}
	}

}
