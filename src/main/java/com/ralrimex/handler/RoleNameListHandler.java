/*
 * Handles the role name list reply for the role creation page. On failure, the server message is
 * logged and also posted to the game handler as a message. On success, the names are collected and
 * handed to an open MenuCreateRole page. The loading dialog is hidden for every status.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuCreateRole;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class RoleNameListHandler implements PacketListener {
    private byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1; 成功 0
        if (resultCode == -1) {
            String resultInfo = buffer.readShortString();
            MiscUtil.logInfo(getClass(), resultInfo);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = resultInfo;
            msg.sendToTarget();
        } else if (resultCode == 0) {
            int nameList = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> size " + nameList);
            Vector<String> names = new Vector<String>();
            // The names are always read from the buffer, but they are kept only if MenuCreateRole
            // is open; otherwise they are dropped.
            for (int i = 0; i < nameList; ++i) {
                String name = buffer.readShortString();
                MiscUtil.logInfo(getClass(), ">>>>>> name " + name);
                names.add(name);
            }
            if (GameData.getInstance().findPage("MenuCreateRole") != null) {
                MenuCreateRole createRoleMenu = (MenuCreateRole) GameData.getInstance().findPage("MenuCreateRole");
                createRoleMenu.nameList = names;
                // The page receives a new Vector in nameList, and its nameListPending flag is set
                // at the same time.
                createRoleMenu.nameListPending = true;
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
