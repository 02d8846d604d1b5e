/*
 * Sends a command with an empty body, and shows the loading dialog as soon as it is constructed.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.packet.Packet;

public class HeartbeatRequest2 extends Packet {

	public HeartbeatRequest2(short cmd) {
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		return new byte[0];
	}
}
