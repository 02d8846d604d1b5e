/*
 * Decodes an incoming sworn request. Status -1 logs the error text, while status 0 stores the
 * requester's id and name and, when flag 3 is on, opens an answer dialog handled by
 * SwornRequestListener. The loading dialog is hidden for every status.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class SwornRequestHandler implements PacketListener {

	private byte result;
	private String message = "";
	/**
	 * Package access lets SwornRequestListener read it when the user answers; a newer status 0
	 * packet replaces it first.
	 */
	long requesterId;
	private String requesterName ;
	
	@Override
	public void handle(IoSession sess, BodyPacket packet) 
	{
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		
		result = buf.readByte();
		if (result == -1) 
		{
			message = buf.readShortString();
			MiscUtil.logInfo(this.getClass(), message);
		}
		else if (result == 0) 
		{
			requesterId = buf.readLong();
			requesterName = buf.readShortString();
			// With flag 3 off the id is still stored, but no dialog opens to answer it.
			if (GameData.getInstance().enabledFlags[3])
			{
				message = GameView.getInstance().getContext().getString(R.string.xxtx_addSworn1);
				message = String.format(message, requesterName);
				showSwornRequestDialog(message);
			}
		}
		
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	
	private void showSwornRequestDialog(String content) {
		GameDialog dialog = new GameDialog(3, 4);
		dialog.setMessage(content);
		dialog.setResultListener(new SwornRequestListener(this));
		GameView.getInstance().addPage(dialog);
	}

}
