/*
 * Applies a progress update for one entry of GameData's mission list. On success it reads id,
 * state, current and total, and updates the first enabled entry with that id. It also lowers
 * GameData's taskCount when that entry's state leaves zero, then refreshes the scene cards and, if
 * it is the current menu, the GameMenu page. An error status posts the server's message to the
 * game handler instead. Both paths then recompute the task count and hide the loading dialog.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Scene;

import org.apache.mina.core.session.IoSession;

public class TeamMemberHandler implements PacketListener {

    private int status;

    @Override
    public void handle(IoSession arg0, BodyPacket arg1) {
        DataBuffer buffer = DataBuffer.wrap(arg1.getBody());
        status = buffer.readByte();
        if (status == -1) {
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = buffer.readShortString();
            msg.sendToTarget();
        }
        else {
            int id = buffer.readInt();
            int state = buffer.readInt();
            int current = buffer.readInt();
            int total = buffer.readInt();
            // This local variable named GameData shadows the class, so GameData in the lines below
            // refers to this singleton instance.
            GameData GameData = com.ralrimex.game.GameData.getInstance();
            int size = GameData.getMissionList().size();
            for (int i = 0; i < size; i++) {
                CharacterTemplate ct = (CharacterTemplate) GameData.getMissionList().get(i);
                // Disabled entries are skipped. If no entry matches, nothing changes but the views
                // still refresh.
                if (ct.id == id && ct.enabled) {
                    int oldState = ct.state;
                    ct.state = state;
                    ct.total = total;
                    ct.progress = current;
                    // Only a change from zero to a non-zero state lowers activeCount for an entry.
                    if (oldState == 0 && ct.state != 0) {
                        com.ralrimex.game.GameData.getInstance().taskCount--;
                    }
                    // Only the first matching entry is updated.
                    break;
                }
            }
            ((Scene) GameView.getInstance().getScenePage()).updateCards();
            if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
                ((GameMenu) GameView.getInstance().getMenuPage()).refresh();
            }
        }
        com.ralrimex.game.GameData.getInstance().updateTaskCount();
        GameView.getInstance().getLoadingDialog().hideLoading();
    }

}
