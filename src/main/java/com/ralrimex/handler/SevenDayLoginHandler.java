/*
 * Handles a reply that carries a single login count. On success it stores the count in
 * GameData.sevenDayLoginCount; on failure it reads the message text and posts it to the game
 * handler for the UI thread. The loading dialog is hidden after either branch.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

import org.apache.mina.core.session.IoSession;

/**
 * 消息处理类
 */
@SuppressWarnings("unchecked")
public class SevenDayLoginHandler implements PacketListener
{
	private int resultCode; // 成功标记, -1:失败

	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		resultCode = buf.readByte();		
		if (resultCode == -1) {			
			String errorMessage = buf.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> "+errorMessage);

            // 将通知发送给UI线程            
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();            
            // UI线程ID常量：            
            msg.what = 2; // 某一程度用户界面上的行为信息            
            msg.arg1 = 3; // 使用[弹出对话框]来显示提示内容            
            msg.obj = errorMessage; // 消息的传递字符串消息            
            // 发送消息给Handler            
            msg.sendToTarget();
		} else {
			 //处理成功
			
			int loginCount = buf.readInt();
			MiscUtil.logInfo(this.getClass(), "七天天登陆 "+loginCount);
			
			// Overwrites any earlier value on the shared GameData instance; no page is refreshed
			// here.
			GameData.getInstance().sevenDayLoginCount = loginCount;
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
