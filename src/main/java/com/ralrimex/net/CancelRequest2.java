/*
 * Sends the given command with an empty body, and shows the loading dialog as soon as the packet
 * is constructed.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.packet.Packet;

public class CancelRequest2 extends Packet {

	public CancelRequest2(short cmd) {
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		return new byte[0];
	}
}
