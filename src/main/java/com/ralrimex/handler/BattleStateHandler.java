package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * Stores the server's friendStatus and leaves battle or convoy pages depending on its value.
 */
public class BattleStateHandler
        implements PacketListener {
    private int status;

    @Override
    public void handle(IoSession ioSession, BodyPacket paramBodyPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
        this.status = localDataBuffer.readByte();
        if (this.status != -1) {
            GameData.getInstance().getPlayer().friendStatus = localDataBuffer.readInt();
            // Any value other than 5 while inBattle clears the flag and shows the "Battle" page.
            if ((GameData.getInstance().getPlayer().friendStatus != 5) && (GameData.getInstance().battleActive)) {
                GameData.getInstance().battleActive = false;
                GameView.getInstance().closePageByName("Battle");
            }
            // Any value other than 2 with the convoy menu present clears inBattle and shows
            // "MenuConvoyNew". Both checks can fire in one reply, with convoy shown last.
            if ((GameData.getInstance().getPlayer().friendStatus != 2) && (GameData.getInstance().findPage("MenuConvoyNew") != null)) {
                GameData.getInstance().battleActive = false;
                GameView.getInstance().closePageByName("MenuConvoyNew");
            }
            // Runs once per set of reconnecting, since the flag is cleared here. Loading is hidden
            // only inside this block.
            if (GameView.getInstance().reconnecting) {
                GameView.getInstance().reconnecting = false;
                GameView.getInstance().disconnected = false;
                if (GameView.getInstance().menuGuide != null)
                    GameView.getInstance().touchArea = GameView.getInstance().menuGuide.hitArea;
                GameView.getInstance().getLoadingDialog().hideLoading();
            }
        }
    }
}
