/*
 * Builds a ranking list from the server and shows it in MenuRankingZhu. A non-error reply holds a
 * ranking type, a count, and that many fixed-layout records. Each record becomes a new Player
 * whose single value field is routed by type. The finished Vector either seeds a new page or
 * replaces the items of the open one; in both cases mode is set to the type and dirty to true. A
 * -1 reply instead posts its message to the game handler (what 2, arg1 3). The loading dialog is
 * hidden afterwards.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuRankingZhu;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class RankingListHandler implements PacketListener {
    private int resultCode;

    public RankingListHandler() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        // These locals are declared outside the loop and reassigned for every record before use,
        // so nothing carries over from one record to the next.
        int size;
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        long roleId;
        String name,gangName,zhuStr;
        int level;
        int menPai;
        int statue;
        int value;
        if(this.resultCode !=(byte)-1) {
            int type = buffer.readInt();  						//排名类型
            MiscUtil.logInfo(this.getClass(), ">>>>>>type " +type);
            size = buffer.readInt();
            MiscUtil.logInfo(this.getClass(), ">>>>>>size " +size);
            Vector vector = new Vector();
            // Each record reads, in order: long roleId, string name, int level, string gangName,
            // int menPai, string zhuStr, int statue, int value. Reordering any of these reads
            // misaligns every following record.
            for (int i=0;i<size;++i) {
                roleId = buffer.readLong();
                MiscUtil.logInfo(this.getClass(), ">>>>>>roleId " +roleId);
                name = buffer.readShortString();
                MiscUtil.logInfo(this.getClass(), ">>>>>>name " +name);
                level = buffer.readInt();	//等级
                MiscUtil.logInfo(this.getClass(), ">>>>>>level " +level);
                gangName = buffer.readShortString();
                MiscUtil.logInfo(this.getClass(), ">>>>>>gangName " +gangName);      //帮派名称
                menPai  = buffer.readInt();
                MiscUtil.logInfo(this.getClass(), ">>>>>>menPai " +menPai);
                zhuStr = buffer.readShortString();
                MiscUtil.logInfo(this.getClass(), ">>>>>>zhuStr " +zhuStr);
                statue  = buffer.readInt();
                MiscUtil.logInfo(this.getClass(), ">>>>>>statue " +statue);
                value = buffer.readInt();
                MiscUtil.logInfo(this.getClass(), ">>>>>>value "+value);
                // A fresh Player is created per record, so entries in the vector share no state.
                // gangName goes to emptyTextA, statue to actionState and zhuStr to actionText.
                Player rankingPlayer = new Player();
                rankingPlayer.playerId = roleId;
                rankingPlayer.playerName = name;
                rankingPlayer.level = level;
                rankingPlayer.emptyTextA = gangName;
                rankingPlayer.menpai = menPai;
                rankingPlayer.actionState = statue;
                rankingPlayer.actionText = zhuStr;

                // The type decides where value goes: 2 is fightPower, 3 money, 4 score and 5
                // points (the columns CardRankingZhu draws for that style). Other types drop it.
                switch(type) {
                    case 2:
                        rankingPlayer.fightPower = value;
                        break;
                    case 3:
                        rankingPlayer.money = value;
                        break;
                    case 4:
                        rankingPlayer.score = value;
                        break;
                    case 5:
                        rankingPlayer.points = value;
                        break;
                }
                // refreshSect runs only after every field, menpai included, has been assigned.
                rankingPlayer.refreshSect();
                vector.add(rankingPlayer);
            }
            // A page is created only when none is open. If one already exists, the list read here
            // is applied to it.
            if (GameData.getInstance().findPage("MenuRankingZhu")==null)
            {
                MenuRankingZhu view = new MenuRankingZhu();
                // For example, type 4 with two records yields a two-element vector whose score
                // fields hold the values, and the page gets mode 4.
                view.setItems(vector);
                view.mode = type;
                view.dirty = true;
                GameView.getInstance().addPage(view);
            }
            else
            {
                // The open page keeps its instance; setItems swaps in the new vector, and dirty is
                // set so the page sees the change.
                MenuRankingZhu view = (MenuRankingZhu) GameData.getInstance().findPage("MenuRankingZhu");
                view.setItems(vector);
                view.mode = type;
                view.dirty = true;
            }
        }else{
            String unit = buffer.readShortString();
            MiscUtil.logInfo(this.getClass(), ">>>>>>> "+unit);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = unit;
            msg.sendToTarget();
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
