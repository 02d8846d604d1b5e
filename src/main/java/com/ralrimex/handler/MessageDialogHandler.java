/*
 * Reacts to a server notice. A -1 code logs the attached text and shows it in a dialog whose
 * listener ignores the result. A 0 code sets the player's refreshFlag to 1, and any other code is
 * ignored. Nothing past the code byte is read except on the error path.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MessageDialogHandler implements PacketListener{
	
	/**
	 * 响应错误代码 
	 */
	private byte resultCode;
	
	public void showMessageDialog(String msg)
	{
		GameDialog messageDialog = new GameDialog(5, 0);//模式，标签
		messageDialog.setMessage(msg);
		messageDialog.setResultListener( new MessageDialogListener(this));
		GameView.getInstance().addPage(messageDialog);
	}
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		
		if(resultCode == -1)// 错误信息
		{
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), msg);
			showMessageDialog(msg);
		}
		else if(resultCode == 0)
		{
			GameData.getInstance().getPlayer().refreshFlag = 1;
		}
	}

}
