/*
 * Handles the response to using a treasure item, updating the bag and the treasure pages. A -1
 * code stores and posts the server message. Otherwise a status int picks the layout. Status 0
 * carries chip id, bag id, count and an id kept in lastId; one chip is then consumed and an error
 * dialog with a resource string is shown. Status 1 carries chip fields, map fields and a single
 * reward; one chip and one map are consumed, a MenuTreasureDrop page is added, and an open
 * MenuTreasure page is closed. Status -2 only closes MenuTreasure. The loading dialog is hidden in
 * every case.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuTreasureDrop;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class TreasureUseHandler implements PacketListener {
    private int resultCode;
    /**
     * Holds the last message text, either from the server on -1 or the resource string set for
     * status 0.
     */
    private String message;
    /**
     * Set from the status 0 packet and kept on this handler, which is passed to ConfirmSendHandler
     * when the dialog is shown.
     */
    int lastId;

    private void showErrorDialog(String info) {
        GameDialog dialog = new GameDialog(9, 5);
        dialog.setMessage(info);
        // The dialog's result goes to a ConfirmSendHandler built with this handler, giving it
        // access to fields such as lastId.
        dialog.setResultListener(new ConfirmSendHandler(this));
        GameView.getInstance().addPage(dialog);
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());

        this.resultCode = buffer.readByte();
        if (this.resultCode == -1) {
            message = buffer.readShortString();
            MiscUtil.logInfo(getClass(), message);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = message;
            msg.sendToTarget();
        } else {
            int status = buffer.readInt();
            if (status == 0) {
                int l_tmpTreasureChipId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------itemId " + l_tmpTreasureChipId);

                int l_tmpInBagId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------inBagId " + l_tmpInBagId);

                // The count is only logged; consumeBagItems below always removes exactly 1.
                int count = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------count " + count);

                int id = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------id " + id);
                this.lastId = id;

                // A chip id of -1 means there is no chip to remove.
                if (l_tmpTreasureChipId != -1) {
                    GameData.getInstance().consumeBagItems(l_tmpTreasureChipId, l_tmpInBagId, 1);
                }

                // The status 0 path always ends in this dialog, shown after the chip has been
                // consumed.
                this.message = GameView.getInstance().getContext().getString(R.string.xxtx_treasures_wrong);
                showErrorDialog(this.message);

            } else if (status == 1) {

                int l_tmpTreasureChipId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------itemId " + l_tmpTreasureChipId);

                int l_tmpInBagId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------inBagId " + l_tmpInBagId);

                int count = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------count " + count);

                if (l_tmpTreasureChipId != -1) {
                    GameData.getInstance().consumeBagItems(l_tmpTreasureChipId, l_tmpInBagId, 1);
                }

                // Map fields follow the chip fields, and the chip is consumed before they are
                // read; a map id of -1 likewise skips consumption.
                int l_tmpTreasureMapId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------mapId " + l_tmpTreasureMapId);

                int l_tmpTreasureMapInBagId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------mapInBagId " + l_tmpTreasureMapInBagId);

                int l_tmpTreasureMapCount = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------mapCount " + l_tmpTreasureMapCount);

                if (l_tmpTreasureMapId != -1) {
                    GameData.getInstance().consumeBagItems(l_tmpTreasureMapId, l_tmpTreasureMapInBagId, 1);
                }

                // A single reward follows, as type and id, and then times and wpId, which are used
                // for the drop page.
                int l_tmpTreasureType = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------type " + l_tmpTreasureType);

                int l_tmpTreasureId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------itemsId " + l_tmpTreasureId);

                int times = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------times " + times);

                int wpId = buffer.readInt();
                MiscUtil.logInfo(getClass(), "-------wpId " + wpId);

                Vector items = new Vector<>();

                // Only types 1 and 2 yield a reward, each with count 1; any other type leaves the
                // page with an empty list.
                switch (l_tmpTreasureType) {
                    case 1:
                        RoleTemplate role = GameData.getInstance().getRoleTemplate(l_tmpTreasureId);

                        role.count = 1;
                        items.add(role);

                        break;
                    case 2:
                        GameItem item = GameData.getInstance().getGameItem(l_tmpTreasureId);
                        item.count = 1;
                        items.add(item);
                        break;

                    default:
                        break;
                }

                MenuTreasureDrop l_tmpGuide = new MenuTreasureDrop();
                l_tmpGuide.drops = new Vector<>();
                l_tmpGuide.drops = items;
                l_tmpGuide.stage = times;
                l_tmpGuide.treasureIndex = wpId;
                GameView.getInstance().addPage(l_tmpGuide);

                // MenuTreasure is closed only after the drop page has been added.
                if (GameData.getInstance().findPage("MenuTreasure") != null) {

                    GameView.getInstance().closePageByName("MenuTreasure");

                }

            } else if (status == -2) {
                // Status -2 reads nothing more and only closes MenuTreasure if it is open. Any
                // other status does nothing beyond hiding the loading dialog.
                if (GameData.getInstance().findPage("MenuTreasure") != null) {

                    GameView.getInstance().closePageByName("MenuTreasure");

                }
            }

        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
