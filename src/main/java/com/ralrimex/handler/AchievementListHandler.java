package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.game.view.MenuAchievement;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * Marks the titles the server reports as earned, then opens the title page with them.
 */
public class AchievementListHandler implements PacketListener {

    private int resultCode;

    public AchievementListHandler() {

    }

    private int[] titleIds;

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();

        if(this.resultCode ==(byte) -1) {
            MiscUtil.logInfo(this.getClass(), ""+buffer.readShortString());
        }else{
              MiscUtil.logInfo(this.getClass(), "the title 列表");
            // After the count come that many int title ids.
            int num= buffer.readInt();
            if(num>0)
            titleIds = new int[num];
            for(int i=0;i<num;++i){
                titleIds[i]=buffer.readInt();
            }
             //标记已获得的称号
            Vector vt = GameData.getInstance().loadTitles();
            // Sets online on each loaded title whose id appears in the list. Titles not in
            // the list keep the value loadTitles gave them.
            for (int i = 0; i < vt.size(); ++i) {
                PlayerProfile checkPlayerProfile = (PlayerProfile) vt.get(i);
                for(int j=0;j<num;++j){
                    if(titleIds[j] == checkPlayerProfile.id){
                        ((PlayerProfile) vt.get(i)).online = true;
                    }
                }
            }
            // A new page is added for each successful packet.
            MenuAchievement menuAchievement = new MenuAchievement();
            menuAchievement.achievements = vt;
            GameView.getInstance().addPage(menuAchievement);
        }

    }
}
