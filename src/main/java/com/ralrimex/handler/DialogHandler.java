/*
 * Reads a server packet whose first byte is a result code and, unless that code is -1, shows the
 * short string that follows in a GameDialog whose result goes to ConfirmListener.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;

import org.apache.mina.core.session.IoSession;

public class DialogHandler implements PacketListener{
	private int resultCode;
	
	public void showMessage(String message) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(message);
		dialog.setResultListener(new ConfirmListener(this));
		GameView.getInstance().addPage(dialog);
	}
	@Override
	public void handle(IoSession maiSession, BodyPacket e) {
		DataBuffer buffer = DataBuffer.wrap(e.getBody());
		// A -1 code ends handling with no dialog, and the rest of the body is not read.
		resultCode = buffer.readByte();
		if(resultCode != -1){
			showMessage(buffer.readShortString());
		}
	}
}
