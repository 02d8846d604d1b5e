/*
 * Handles the role-list reply after login. It reads a result flag and a list of roles: an id, an
 * image name, a player name, and three ints stored as level, sect and gender. A result of 1 opens
 * the role-creation page seeded from the first entry. More than one role opens the MenuHe role
 * picker. Otherwise the first role is logged in directly with an ExtendedLoginRequest. A -1 code
 * does nothing further.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuCreateRole;
import com.ralrimex.game.view.MenuHe;
import com.ralrimex.net.ExtendedLoginRequest;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class RoleListResponse implements PacketListener {
    private int resultCode;

    public RoleListResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        if (this.resultCode != -1) {
            int result = in.readInt();
            MiscUtil.logInfo(this.getClass(), ">>>>>>>>> getResult " + result);
            int size1 = in.readInt();
            MiscUtil.logInfo(this.getClass(), ">>>>>>>>> size " + size1);
            // Entries are kept in wire order, so index 0 is the first role sent.
            Vector card = new Vector();

            int i;
            for (i = 0; i < size1; ++i) {
                Player player = new Player();
                Long playerId = Long.valueOf(in.readLong());
                player.playerId = playerId.longValue();
                MiscUtil.logInfo(this.getClass(), i + ">>>>>>>>> roleId " + playerId);
                String imageName = in.readShortString();
                player.imageName = imageName;
                MiscUtil.logInfo(this.getClass(), i + ">>>>>>>>> uid " + imageName);
                String playerName = in.readShortString();
                player.playerName = playerName;
                MiscUtil.logInfo(this.getClass(), i + ">>>>>>>>> nickName " + playerName);
                // The three ints arrive as level, sect and gender and are stored in that order.
                // The log labels beside them do not follow this order.
                int level = in.readInt();
                MiscUtil.logInfo(this.getClass(), i + ">>>>>>>>> sex " + level);
                int menpai = in.readInt();
                MiscUtil.logInfo(this.getClass(), i + ">>>>>>>>> menpai " + menpai);
                int sex = in.readInt();
                MiscUtil.logInfo(this.getClass(), i + ">>>>>>>>> level " + sex);
                player.level = level;
                player.menpai = menpai;
                player.gender = sex;
                player.refreshSect();
                card.add(player);
            }

            if (result == 1) {
                MenuCreateRole createRole = new MenuCreateRole();
                // The first entry's imageName and playerId become the new role's account and
                // userId.
                createRole.account = ((Player) card.get(0)).imageName;
                createRole.userId = ((Player) card.get(0)).playerId;
                GameView.getInstance().addPage(createRole);
                GameView.getInstance().getLoadingDialog().hideLoading();
            } else {
                if (size1 > 1) {
                    MenuHe menuHe = new MenuHe();
                    menuHe.cardData = new Vector();
                    // MenuHe receives the parsed list itself, not a copy.
                    menuHe.cardData = card;
                    menuHe.needRefresh = true;
                    GameView.getInstance().addPage(menuHe);
                    GameView.getInstance().getLoadingDialog().hideLoading();
                } else {
                    // This branch covers a role count of 0 or 1, and the loading dialog is not
                    // hidden on this path.
                    GameView.getInstance().sendRequest(new ExtendedLoginRequest((short) 258, ((Player) card.get(0)).playerId, ((Player) card.get(0)).imageName, GameView.getInstance().deviceId, ((Player) card.get(0)).playerName, ((Player) card.get(0)).level, GameData.getInstance().versionCode, GameData.getInstance().clientFlag));
                }

                // MenuServerNew is closed on both the picker and direct-login paths, but not when
                // the creation page opens.
                GameView.getInstance().closePageByName("MenuServerNew");
            }
        }

    }
}
