/*
 * Command-only packet with an empty body. Constructing it also shows the game view's loading
 * dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.packet.Packet;

public class EmptyRequestA extends Packet {
	
	public EmptyRequestA(short cmd){
		
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		return new byte[0];
	}

}
