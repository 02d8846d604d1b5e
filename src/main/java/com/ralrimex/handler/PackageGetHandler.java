/*
 * Decodes a package-open reward response and shows the rewards. A -1 code carries a message that
 * is logged and posted to the game handler. Code 0 carries a count followed by that many records,
 * each starting with type, id, a value stored as bind, and a count. Type 0 records carry extra
 * card fields that fill the CardInfo for that id, while types 1 and 2 fill a RoleTemplate or
 * GameItem. The collected objects are stored as the reward list in GameData and a MenuPackageGet
 * page is added. Other codes do nothing.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPackageGet;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PackageGetHandler implements PacketListener {
    private byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = dataBuffer.readByte();
        if (this.resultCode == -1) {
            String message = dataBuffer.readShortString();
            MiscUtil.logInfo(getClass(), ">>>>>>>" + message);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = message;
            msg.sendToTarget();
        } else if (this.resultCode == 0) {
            // Holds a mix of CardInfo, RoleTemplate and GameItem objects, which is why the vector
            // is raw.
            Vector items = new Vector<>();
            int size = dataBuffer.readInt();
            for (int i = 0; i < size; i++) {
                int type = dataBuffer.readInt();
                int id = dataBuffer.readInt();
                // Read into pIconId but stored as bind for every type; the log line below also
                // labels it bind.
                int pIconId = dataBuffer.readInt();
                // Type 0 does not use this count; types 1 and 2 copy it onto the object.
                int pCount = dataBuffer.readInt();
                MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------" + type);
                MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + id);
                MiscUtil.logInfo(getClass(), "the " + (i + 1) + " bind is----------" + pIconId);
                // The common four ints are already read, and only type 0 reads further fields, so
                // a record of any other type is exactly four ints.
                switch (type) {
                    case 0:
                        // Type 0 field order is attack rate, level, description, stars, tips,
                        // price, resource key, resource id. The reads must follow this order even
                        // though the assignments below use a different one.
                        int tAttackRate = dataBuffer.readInt();
                        int level = dataBuffer.readInt();
                        String desc = dataBuffer.readShortString();
                        int star = dataBuffer.readInt();
                        String tips = dataBuffer.readShortString();
                        int tPrice = dataBuffer.readInt();
                        String tResourceKey = dataBuffer.readShortString();
                        int tResourceId = dataBuffer.readInt();

                        // The object returned by getCardInfo is filled with the packet values and
                        // then added to the reward list.
                        CardInfo cardInfo = GameData.getInstance().getCardInfo(id);
                        cardInfo.level = level;
                        cardInfo.description = desc;
                        cardInfo.stars = star;
                        cardInfo.tips = tips;
                        cardInfo.price = tPrice;
                        cardInfo.resourceKey = tResourceKey;
                        cardInfo.resourceId = tResourceId;

                        cardInfo.attackRate = tAttackRate;
                        cardInfo.bind = pIconId;
                        items.add(cardInfo);

                        break;
                    case 1:
                        RoleTemplate role = GameData.getInstance().getRoleTemplate(id);
                        role.bind = pIconId;
                        role.count = pCount;
                        items.add(role);

                        break;
                    case 2:
                        GameItem props = GameData.getInstance().getGameItem(id);
                        props.bind = pIconId;
                        props.count = pCount;
                        items.add(props);

                        break;
                    default:
                        break;
                }
            }
            // The list is stored in GameData first, and only then is the page added.
            GameData.getInstance().setRewardItems(items);
            GameView.getInstance().addPage(new MenuPackageGet());
        }

    }
}
