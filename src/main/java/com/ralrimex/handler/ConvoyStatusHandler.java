/*
 * Applies the escort status reply. A result byte of -1 carries an error text that is posted to the
 * game handler; any other value carries counts, two remaining times, a bonus and four costs. The
 * two times drive the countdowns keyed yabiao and zhufu in the shared timer map, and a positive
 * escort time also sets playerState to 2. The other values are copied into the open MenuConvoyNew
 * page or, if none is open, into a new one that is then added. The loading dialog is hidden in
 * both cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuConvoyNew;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ConvoyStatusHandler implements PacketListener {

    /**
     * Kept on the instance but overwritten by every packet, so it holds only the last result.
     */
    private int resultCode;

    @Override
    public void handle(IoSession session,
                       BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());

        // -1 selects the error branch; every other value, zero included, reads the full status
        // layout.
        resultCode = buffer.readByte();

        if (resultCode == -1) {
            String msg = buffer.readShortString();
            MiscUtil.logInfo(getClass(), ">>>>>>> " + msg);

            // The text is shown through the game handler with what 2 and arg1 3; no page or timer
            // state changes on error.
            Message message = GameView.getInstance().getGameHandler()
                    .obtainMessage();
            message.what = 2;
            message.arg1 = 3;
            message.obj = msg;
            message.sendToTarget();
        } else {
            // The reads must stay in this order: owned and needed talisman counts, owned and
            // needed lock counts, escort time, blessing time, bonus, then four costs.
            int jieCount1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> jieCount1 " + jieCount1);
            int jieCount2 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> jieCount2 " + jieCount2);
            int yaCount1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> yaCount1 " + yaCount1);
            int yaCount2 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> yaCount2 " + yaCount2);
            int time1 = buffer.readInt();// 押镖剩余时间
            MiscUtil.logInfo(getClass(), ">>>>>> time1 " + time1);
            // An existing yabiao timer is stopped and removed only if it has finished; a timer
            // still running stays in the map when a new countdown is started under the same key.
            if (GameData.getInstance().getTimerMap().containsKey(
                    "yabiao")) {
                if (((CountdownTimer) GameData.getInstance().getTimerMap()
                        .get("yabiao")).isFinished()) {
                    MiscUtil.logInfo(getClass(), ">>>>>>>>>_____");
                    ((CountdownTimer) GameData.getInstance().getTimerMap()
                            .get("yabiao")).stopTimer();
                    GameData.getInstance().getTimerMap().remove("yabiao");
                }
            }
            // time1 is in seconds, so 300 gives a 300000 ms timer. Zero or a negative value starts
            // no timer and leaves playerState unchanged.
            if (time1 > 0) {
                // 时间为0不显示
                GameData.getInstance().getPlayer().playerState = 2;
                GameData.getInstance().startCountdown(time1 * 1000, 1000L,
                        "yabiao", true);
            }

            int time2 = buffer.readInt();// 祝福剩余时间
            MiscUtil.logInfo(getClass(), ">>>>>> time2 " + time2);
            // Same cleanup as for yabiao: only a finished zhufu timer is stopped and dropped.
            if (GameData.getInstance().getTimerMap().containsKey(
                    "zhufu")) {
                if (((CountdownTimer) GameData.getInstance().getTimerMap()
                        .get("zhufu")).isFinished()) {
                    MiscUtil.logInfo(getClass(), ">>>>>>>>>_____");
                    ((CountdownTimer) GameData.getInstance().getTimerMap()
                            .get("zhufu")).stopTimer();
                    GameData.getInstance().getTimerMap().remove("zhufu");
                }
            }
            // Unlike time1, a positive time2 does not change playerState.
            if (time2 > 0) {
                GameData.getInstance().startCountdown(time2 * 1000, 1000L,
                        "zhufu", true);
            }

            // Stored as the page's upgradeBonusPercent.
            int uppower = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> uppower " + uppower);

            // gold1 to gold4 become blessCost, upgradeCost, talismanCapacity and lockCapacity, in
            // that order.
            int gold1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> gold1 " + gold1);

            int gold2 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> gold2 " + gold2);

            int gold3 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> gold3 " + gold3);

            int gold4 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>> gold4 " + gold4);

            // Both branches copy the same ten values and clear robberyTask and escortTask. The
            // open page is updated in place; otherwise a new page is built and added, so a success
            // reply always ends with these values on a page.
            if (GameData.getInstance().findPage("MenuConvoyNew") != null) {
                MenuConvoyNew convoyNew = (MenuConvoyNew) GameData
                        .getInstance().findPage("MenuConvoyNew");
                convoyNew.robberyTask = null;
                convoyNew.escortTask = null;
                convoyNew.talismanOwnedCount = jieCount1;
                convoyNew.talismanNeededCount = jieCount2;
                convoyNew.lockOwnedCount = yaCount1;
                convoyNew.lockNeededCount = yaCount2;

                convoyNew.upgradeBonusPercent = uppower;
                convoyNew.blessCost = gold1;
                convoyNew.upgradeCost = gold2;
                convoyNew.talismanCapacity = gold3;
                convoyNew.lockCapacity = gold4;
            } else {
                MenuConvoyNew convoyNew = new MenuConvoyNew();
                convoyNew.robberyTask = null;
                convoyNew.escortTask = null;
                convoyNew.talismanOwnedCount = jieCount1;
                convoyNew.talismanNeededCount = jieCount2;
                convoyNew.lockOwnedCount = yaCount1;
                convoyNew.lockNeededCount = yaCount2;
                convoyNew.upgradeBonusPercent = uppower;
                convoyNew.blessCost = gold1;
                convoyNew.upgradeCost = gold2;
                convoyNew.talismanCapacity = gold3;
                convoyNew.lockCapacity = gold4;
                GameView.getInstance().addPage(convoyNew);
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }

}
