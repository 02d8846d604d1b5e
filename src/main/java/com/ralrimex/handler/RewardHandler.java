/*
 * Shows a reward dialog. Any status other than -1 is followed by a coin amount and a gift id, and
 * both are formatted into the reward text. The dialog's listener clears GameData's rewardStatus
 * when the dialog is answered with 0.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class RewardHandler implements PacketListener {
    
	private int status;
	
	private void showDialog( String str ){
		GameDialog d = new GameDialog(5, 0);
		d.setMessage( str );
		d.setResultListener(new RewardDialogListener(this));
		GameView.getInstance().addPage( d );
		
	}
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		// Status -1 carries nothing further and shows no dialog. This handler never hides the
		// loading dialog.
		status = db.readByte();
		if (status != -1) {
			int coin = db.readInt();
			int giftId = db.readInt();
			showDialog( String.format(GameView.getInstance().getContext().getString(R.string.xxtx_getReward), coin, giftId));
		}
	}
}
