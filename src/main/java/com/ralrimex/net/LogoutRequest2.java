/*
 * Sends the given command with no body, and shows the loading dialog the moment it is built.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.packet.Packet;

public class LogoutRequest2 extends Packet {

	public LogoutRequest2(short cmd) {
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		return new byte[0];
	}
}
