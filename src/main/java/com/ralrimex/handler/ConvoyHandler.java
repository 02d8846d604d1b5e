/*
 * Reads a convoy status reply and, on success, shows a GameDialog whose text depends on the status
 * field. A -1 result only logs the server's error text. The dialog's choice goes to a
 * DialogOwnerListener bound to this handler, and the loading dialog is hidden after every branch.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

//护送信息


public class ConvoyHandler implements PacketListener {

	private byte result;

	private void showDialog(String dialogMessage) {
		GameDialog menuDialog = new GameDialog(5, 0);
		menuDialog.setMessage(dialogMessage);
		menuDialog.setResultListener(new DialogOwnerListener(this));
		GameView.getInstance().addPage(menuDialog);

	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();

		// Results other than -1 and 0 read nothing further and only hide the loading dialog.
		if (result == -1) {
			String errorText = buffer.readShortString();
			MiscUtil.logInfo(getClass(), errorText);
		} else if (result == 0) {
			// The fields are read in wire order: count, money, then status. Reordering these reads
			// would misparse the body.
			int count = buffer.readInt();
			MiscUtil.logInfo(getClass(), "------ count" + count);
			int money = buffer.readInt();
			MiscUtil.logInfo(getClass(), "------ money" + money);
			int status = buffer.readInt();
			MiscUtil.logInfo(getClass(), "------ status" + status);

			// Status 0 passes count then money as the two format arguments, so count 3 and money
			// 500 fill the string's first and second placeholders. Any other status shows a fixed
			// string with no arguments.
			if (status == 0) {
				showDialog(String.format(GameView
						.getInstance().getContext().getString(R.string.xxtx_convoy251), count, money));
			} else {

				showDialog(GameView.getInstance().getContext()
						.getString(R.string.xxtx_convoy252));

			}

		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
