/*
 * Refreshes the local player's status from the server and may send one follow-up request. A -1
 * result posts its message to the game handler (what 2, arg1 3). Otherwise eleven fields are read
 * in a fixed order into the player object, then updateTexts is called once all of them are set.
 * The old powerCount is then compared with the new one. When the count has just fallen from
 * powerMax, a SingleLongFlagRequestB with code 1384 and the player id is sent, depending on the
 * "powercountdown" timer.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.SingleLongFlagRequestB;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class PlayerStatusHandler implements PacketListener{
    private int resultCode;

    public PlayerStatusHandler() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        // On success, the body after this byte is hp, mp, an unused int, curQihai, two longs and
        // five ints, read in that order. Reading any one with the wrong width shifts every later
        // field.
        this.resultCode = buffer.readByte();
        if(this.resultCode == (byte)-1) {
            String unit = buffer.readShortString();
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = unit;
            msg.sendToTarget();
        }else{
                    //血量,内息都来自服务器
                    GameData.getInstance().getPlayer().hp = buffer.readInt();//当前气血   返回整数类型
                    GameData.getInstance().getPlayer().mp = buffer.readInt();//当前内息
                    buffer.readInt();//跳过未使用的整数
                    GameData.getInstance().getPlayer().curQihai = buffer.readInt();//当前气海
                    GameData.getInstance().getPlayer().silver = buffer.readLong();
                    GameData.getInstance().getPlayer().goldReserve = buffer.readLong();
                    GameData.getInstance().getPlayer().friendSect = buffer.readInt();
                    GameData.getInstance().getPlayer().rankScore = buffer.readInt();
                    GameData.getInstance().getPlayer().stamina = buffer.readInt();//当前体力
                    GameData.getInstance().getPlayer().reserveHp = buffer.readInt();//当前复活币数量
                   // preCount must be taken before the next line overwrites powerCount; otherwise
                   // the test below would compare the new value with itself.
                   int preCount = GameData.getInstance().getPlayer().powerCount;
                    GameData.getInstance().getPlayer().powerCount = buffer.readInt();
                    GameData.getInstance().getPlayer().updateTexts();
                    MiscUtil.logInfo(this.getClass(), "dangqianqixue"+GameData.getInstance().getPlayer().hp);
                    MiscUtil.logInfo(this.getClass(), "dangqianneixi"+GameData.getInstance().getPlayer().mp);
                    MiscUtil.logInfo(this.getClass(), "nuqi"+GameData.getInstance().getPlayer().state);
                    MiscUtil.logInfo(this.getClass(), "dangqianqihai"+GameData.getInstance().getPlayer().curQihai);
                    MiscUtil.logInfo(this.getClass(), "yinliang"+GameData.getInstance().getPlayer().silver);
                    //发送获取体力值的请求，获得体力值
                    if(preCount == GameData.getInstance().getPlayer().powerMax&&GameData.getInstance().getPlayer().powerCount<GameData.getInstance().getPlayer().powerMax) {
                        // The request goes out when no "powercountdown" timer exists or the
                        // existing one has not finished. A finished timer blocks it.
                        if (!GameData.getInstance().getTimerMap().containsKey("powercountdown")||!((CountdownTimer)GameData.getInstance().getTimerMap().get("powercountdown")).isFinished()) {
                            GameView.getInstance().sendRequest(new SingleLongFlagRequestB((short) 1384, GameData.getInstance().getPlayer().playerId));
                        }
                    }
        }
    }
}
