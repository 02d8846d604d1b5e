/*
 * Handles the server's reply to reading a mail. On -1, the short string is logged and posted to
 * the game handler (what 2, arg1 3), and an open MenuReadMail page is closed at once through
 * GameView. On 0, the page is only flagged with shouldClose. Other results change nothing, and the
 * loading dialog is hidden in all cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuReadMail;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MailReadHandler implements PacketListener {
    private byte resultCode;
    public MailReadHandler() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if(this.resultCode == (byte)-1) {
            String unit = buffer.readShortString();
            MiscUtil.logInfo(this.getClass(), unit);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = unit;
            msg.sendToTarget();
            if (GameData.getInstance().findPage("MenuReadMail") != null ){
                GameView.getInstance().closePageByName("MenuReadMail");
            }
        }else if (this.resultCode ==(byte)0){
            if(GameData.getInstance().findPage("MenuReadMail")!= null){
                ((MenuReadMail)GameData.getInstance().findPage("MenuReadMail")).shouldClose=true;
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
