/*
 * Shows a ranking-related message from the server. Both results, -1 or other, carry a short string
 * that is logged and posted to the game handler with what 2 and arg1 3. Only a non-error result
 * also closes an open MenuRankingZhu page. The loading dialog is hidden after either path.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class RankingErrorHandler implements PacketListener {
    private int resultCode;

    public RankingErrorHandler() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if(this.resultCode ==(byte)-1) {
          String unit = buffer.readShortString();
            MiscUtil.logInfo(this.getClass(), ">>>>>>> "+unit);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = unit;
            msg.sendToTarget();
        }else{
            // This is the same message path as the -1 branch; the only difference is the page
            // close below.
            String unit = buffer.readShortString();
            MiscUtil.logInfo(this.getClass(), ">>>>>>> "+unit);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = unit;
            msg.sendToTarget();
            if(GameData.getInstance().findPage("MenuRankingZhu")!= null){
                GameView.getInstance().closePageByName("MenuRankingZhu");
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
