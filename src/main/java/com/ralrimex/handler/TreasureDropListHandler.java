/*
 * Shows a list of treasure drops from a response. A -1 code carries a message that is only logged.
 * Otherwise a status int and a list of entries (type, id, count) follow, and entries of type 1 or
 * 2 resolve to RoleTemplate or GameItem objects with the count set. A new MenuTreasureDropList
 * page with that list is added on every success, and when status is 0 a GameDialog with a resource
 * string is added after it. The loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuTreasureDropList;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class TreasureDropListHandler implements PacketListener {
    private int resultCode;

    private void showTreasureDialog(String info) {

        GameDialog dialog = new GameDialog(5, 0);
        dialog.setMessage(info);
        // The listener attached here ignores whatever result the dialog reports.
        dialog.setResultListener(new TreasureDropDialogListener(this));
        GameView.getInstance().addPage(dialog);
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if (this.resultCode == -1) {
            String info = buffer.readShortString();
            MiscUtil.logInfo(getClass(), info);

        } else {

            // Status is read before the list, and it decides, after the list page is added,
            // whether the dialog appears.
            int status = buffer.readInt();

            int size = buffer.readInt();
            MiscUtil.logInfo(getClass(), "=====" + size);
            Vector items = new Vector<>();
            // A zero or negative size leaves the list empty, but the page is still added.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int type = buffer.readInt();
                    int id = buffer.readInt();
                    int count = buffer.readInt();
                    MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------" + type);
                    MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + id);
                    MiscUtil.logInfo(getClass(), "the " + (i + 1) + " count is----------" + count);
                    // Only types 1 and 2 are kept; other types are read and dropped.
                    switch (type) {
                        case 1:
                            RoleTemplate role = GameData.getInstance().getRoleTemplate(id);

                            role.count = count;
                            items.add(role);

                            break;
                        case 2:
                            GameItem item = GameData.getInstance().getGameItem(id);
                            item.count = count;
                            items.add(item);
                            break;

                        default:
                            break;
                    }
                }
            }

            MenuTreasureDropList l_tmpGuide = new MenuTreasureDropList();
            l_tmpGuide.drops = new Vector<>();
            // The empty vector from the line above is replaced at once by the list built here.
            l_tmpGuide.drops = items;
            GameView.getInstance().addPage(l_tmpGuide);

            // Only status 0 adds the dialog, and it is added after the list page.
            if (status == 0) {
                this.showTreasureDialog(GameView.getInstance().getContext().getString(R.string.xxtx_treasures6));
            }

        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
