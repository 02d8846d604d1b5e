/*
 * Loads the prize wheel's state from a response into a MenuPrizeZhuanpan page. A code other than
 * -1 is followed by free and paid spin counts, a list of reward entries (type, id, count), and a
 * list of name and description pairs kept as ItemRecord objects. If no wheel page is open, a new
 * one is created, filled and added; otherwise the open page receives the same fields. needInit is
 * set on both paths. A -1 code carries a message posted to the game handler, and the loading
 * dialog is hidden afterwards in either case.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemRecord;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPrizeZhuanpan;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PrizeWheelInfoHandler implements PacketListener {
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        // Every code other than -1 is treated as success, not just 0.
        if (this.resultCode != -1) {

            int freeCount = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>freeCount " + freeCount);
            int payCount = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>payCount " + payCount);

            // Holds both RoleTemplate and GameItem objects, so the vector is raw.
            Vector items = new Vector<>();
            int size = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>size " + size);
            for (int i = 0; i < size; i++) {
                int type = buffer.readInt();
                int id = buffer.readInt();
                int count = buffer.readInt();
                MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------" + type);
                MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + id);
                MiscUtil.logInfo(getClass(), "the " + (i + 1) + " count is----------" + count);
                // Only types 1 and 2 become rewards; entries of any other type are read and
                // dropped, so the list can be shorter than size. Example: types 1, 3, 2 give a
                // list of two.
                switch (type) {
                    case 1:
                        RoleTemplate role = GameData.getInstance().getRoleTemplate(id);

                        // The count from the packet overwrites the count on the object that
                        // getRoleTemplate returned.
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

            // The second list follows the rewards; each record is two short strings, read as
            // player name then prize name.
            Vector<ItemRecord> displayInfos = new Vector<ItemRecord>();
            int size1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>size1 " + size1);
            for (int i = 0; i < size1; i++) {
                String name = buffer.readShortString();
                MiscUtil.logInfo(getClass(), ">>>>>>name " + name);
                String discription = buffer.readShortString();
                MiscUtil.logInfo(getClass(), ">>>>>>discription " + discription);
                ItemRecord info = new ItemRecord();
                info.playerName = name;
                info.prizeName = discription;
                displayInfos.add(info);
            }

            // The page is looked up by name. Both branches set the same fields, so a page already
            // on screen receives the new counts and lists instead of being duplicated.
            if (GameData.getInstance().findPage("MenuPrizeZhuanpan") == null) {
                MenuPrizeZhuanpan gMenuPrizeZhuanpan = new MenuPrizeZhuanpan();
                gMenuPrizeZhuanpan.freeCount = freeCount;
                gMenuPrizeZhuanpan.paidCount = payCount;

                gMenuPrizeZhuanpan.setRewards(items);

                gMenuPrizeZhuanpan.setPendingRewards(displayInfos);

                // Set after both lists have been assigned; the update branch below sets it in the
                // same place.
                gMenuPrizeZhuanpan.needInit = true;
                GameView.getInstance().addPage(gMenuPrizeZhuanpan);
            } else {
                MenuPrizeZhuanpan gMenuPrizeZhuanpan = (MenuPrizeZhuanpan) GameData.getInstance().findPage("MenuPrizeZhuanpan");
                gMenuPrizeZhuanpan.freeCount = freeCount;
                gMenuPrizeZhuanpan.paidCount = payCount;

                gMenuPrizeZhuanpan.setRewards(items);

                gMenuPrizeZhuanpan.setPendingRewards(displayInfos);

                gMenuPrizeZhuanpan.needInit = true;
            }

        } else {
            // On failure the message is the only field, and it is shown through the game handler
            // with what 2 and arg1 3.
            String message = buffer.readShortString();
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = message;
            msg.sendToTarget();
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
