/*
 * Shows a server message in a dialog and, through CreateRoleDialogListener, opens role creation
 * when the dialog answers 0. The name read from the packet is kept in the public field that the
 * listener reads later.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class CreateRoleDialogHandler implements PacketListener {
	private int result;
	public String name;
	
	public void showDialog(String msg) {
		GameView.getInstance().getLoadingDialog().hideLoading();
		GameDialog dialog = new GameDialog(5,0);
		dialog.setMessage(msg);
		dialog.setResultListener(new CreateRoleDialogListener(this));
		GameView.getInstance().addPage(dialog);
	}
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		result = buf.readByte();
		// A -1 status carries no further fields, so only the loading dialog is hidden.
		if (result != -1) {
			name = buf.readShortString();
			String msg = buf.readShortString();
			showDialog(msg);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
