/*
 * Wraps a command with no body, and shows the loading dialog the moment the packet is created.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.packet.Packet;

public class ClaimRequest extends Packet {

	public ClaimRequest(short cmd) {
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		return new byte[0];
	}
}
