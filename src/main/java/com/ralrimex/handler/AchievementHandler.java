/*
 * Reads the server's progress for one achievement and hands it to an open MenuAchievement page. A
 * result byte of -1 carries only a message, which is logged. Any other value is followed by a
 * title id, a count, and that many (id, count) int pairs. The pairs are stored in the page's
 * selectedAchievement as two parallel arrays, and progressDirty is set so the page picks up the
 * change. The loading dialog is hidden on every path.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuAchievement;
import com.ralrimex.tools.MiscUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;

public class AchievementHandler implements PacketListener {

    private int resultCode;

    public AchievementHandler() {

    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();

        if(this.resultCode ==(byte) -1) {
            MiscUtil.logInfo(this.getClass(), ""+buffer.readShortString());
        }else{
            // Without an open page the body after the result byte is left unread, because nothing
            // else in this handler uses it.
            if(GameData.getInstance().findPage("MenuAchievement")!=null) {
                MenuAchievement MenuAchievement1 = (MenuAchievement) GameData.getInstance().findPage("MenuAchievement");
                // titleId is only logged; it does not choose which achievement is updated, since
                // the arrays always go to selectedAchievement.
                int titleId = buffer.readInt();
                int size = buffer.readInt();
                MiscUtil.logInfo(this.getClass(), "the titleId is "+titleId);
                MiscUtil.logInfo(this.getClass(), "the size is "+size);
                List<Integer> enemyIdList = new ArrayList<Integer>();
                List<Integer> countList = new ArrayList<Integer>();
                // Each entry is two ints in this order. For example, size 2 reads 4 more ints
                // after titleId and size.
                for(int i=0;i<size;++i){
                    int enemyId = buffer.readInt();
                    int count = buffer.readInt();
                    enemyIdList.add(enemyId);
                    countList.add(count);
                    MiscUtil.logInfo(this.getClass(), "the enemeyId is "+enemyId);
                    MiscUtil.logInfo(this.getClass(), "the count is "+count);
                }
                // Copies the boxed lists into int arrays of equal length, so skillIds[i] and
                // skillLevels[i] always describe the same entry. A size of 0 gives two empty
                // arrays.
                int entries = enemyIdList.size();
                int[] enemyIds = new int[entries];
                int[] counts = new int[entries];
                for(int i=0;i<entries;++i){
                    enemyIds[i] = enemyIdList.get(i);
                    counts[i] = countList.get(i);
                }
                MenuAchievement1.selectedAchievement.skillIds = enemyIds;
                MenuAchievement1.selectedAchievement.skillLevels = counts;
                MenuAchievement1.progressDirty = true;
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
