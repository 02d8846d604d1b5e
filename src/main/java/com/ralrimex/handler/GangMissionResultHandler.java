/*
 * Reports the outcome of a gang mission action. An int status and a message string are read.
 * Status 1 posts the text to the game handler. Any other status formats the text into a string
 * resource and shows it in a GameDialog, whose answer goes to GangMissionResultListener.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GangMissionResultHandler implements PacketListener{

	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		byte[] aData = arg1.getBody();
		DataBuffer buffer = DataBuffer.wrap(aData);
		// Unlike the other gang handlers, the status here is a full int rather than a byte, and
		// the message is read whatever the status is.
		int result = buffer.readInt();
		String message = buffer.readShortString();
		MiscUtil.logInfo(getClass(), ">>>>>>> status " + result);
		MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
		if(result == 1){
			Message hMsg = GameView.getInstance().getGameHandler().obtainMessage();
			hMsg.what = 2;
			hMsg.arg1 = 3;
			hMsg.obj = message;
			hMsg.sendToTarget();
		}else{
			String title = GameView.getInstance().getContext().getString(R.string.xxtx_gangbuild_mission12);
			// The server text fills the single format placeholder of the resource string, and the
			// dialog is opened before the loading dialog is hidden.
			showMissionDialog(String.format(title, message));
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	private void showMissionDialog(String messageContent) {
   		GameDialog md = new GameDialog(9, 2);
   		md.setMessage(messageContent);
   		md.setResultListener(new GangMissionResultListener(this));
   		GameView.getInstance().addPage(md);
   	}
}
