/*
 * Handles the removal of one dart. It reads the owning role id and the dart id. If the role is the
 * local player, it ends that player's escort state, posts a notice and closes the open convoy
 * pages. It then deletes the first matching entry from the shared dart list and, when
 * MenuConvoyNew is open, the first card whose dart has that id, before hiding the loading dialog.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ConvoyDart;
import com.ralrimex.game.view.CardConvoy;
import com.ralrimex.game.view.MenuConvoyNew;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Drops a dart from the dart list and its card from the convoy page. When the dart belongs to
 * the local role, it also resets playerState and posts a message.
 */
public class ConvoyDartRemoveHandler implements PacketListener {

    @Override
    public void handle(IoSession session,
                       BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());

        // The long role id is read before the int dart id, and this order must match the packet
        // layout.
        final long roleId = buffer.readLong();
        MiscUtil.logInfo(getClass(), ">>>>>>roleId " + roleId);

        int dartId = buffer.readInt();
        MiscUtil.logInfo(getClass(), ">>>>>>dartId " + dartId);
        // Only for the local player's own dart. playerState returns to 1, while
        // ConvoyStatusHandler sets 2 as long as escort time remains.
        if (roleId == GameData.getInstance().getPlayer().playerId) {
            GameData.getInstance().getPlayer().playerState = 1;
            // The notice goes to the game handler with what 2 and arg1 3, the same pair
            // ConvoyStatusHandler uses for its error text.
            Message message = GameView.getInstance().getGameHandler()
                    .obtainMessage();
            message.what = 2;
            message.arg1 = 3;
            message.obj = "押镖结束!";
            message.sendToTarget();
            // Each page is closed only when it is found, so a player with neither open sees just
            // the notice.
            if (GameData.getInstance().findPage(
                    "MenuConvoyNew") != null) {
                GameView.getInstance().closePageByName("MenuConvoyNew");
            }
            if (GameData.getInstance().findPage(
                    "MenuConvoyExplain1") != null) {
                GameView.getInstance().closePageByName(
                        "MenuConvoyExplain1");
            }
        }

        // size is read once before the loop; the break right after remove stops the shifted
        // indices and the stale size from being used again, and only the first match is removed.
        int size = GameData.getInstance().getDartList().size();
        MiscUtil.logInfo(getClass(), ">>>>>>size " + size);
        for (int i = 0; i < size; i++) {
            ConvoyDart sprite = (ConvoyDart) GameData.getInstance()
                    .getDartList().get(i);
            MiscUtil.logInfo(getClass(), ">>>>>>dartId1 " + sprite.id);
            if (dartId == sprite.id) {
                MiscUtil.logInfo(getClass(), ">>>>>>11>>>>>> ");
                GameData.getInstance().getDartList().remove(i);
                break;
            }
        }

        // The page keeps its own card list, so removing the dart from the shared list does not
        // remove its card; this loop does that separately.
        if (GameData.getInstance().findPage("MenuConvoyNew") != null) {
            MenuConvoyNew convoyNew = (MenuConvoyNew) GameData.getInstance()
                    .findPage("MenuConvoyNew");
            int cardCount = convoyNew.getConvoyCards().size();
            MiscUtil.logInfo(getClass(), ">>>>>>size " + size);
            for (int i = 0; i < cardCount; i++) {
                CardConvoy con = (CardConvoy) convoyNew.getConvoyCards().get(i);
                MiscUtil.logInfo(getClass(), ">>>>>>con.convoyInfo.dartId "
                        + con.dart.id);
                if (con.dart.id == dartId) {
                    MiscUtil.logInfo(getClass(), ">>>>>>22>>>>>> ");
                    convoyNew.getConvoyCards().remove(i);
                    break;
                }
            }
        }

        GameView.getInstance().getLoadingDialog().hideLoading();
    }

}
