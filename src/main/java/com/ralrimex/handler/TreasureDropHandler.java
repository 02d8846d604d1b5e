/*
 * Shows a treasure drop list from a server reply. Status -1 carries a message string, which is
 * posted to the game handler as a message with what 2 and arg1 3. Otherwise a count of three-int
 * records (id, type, count) is decoded into a Vector of items. A new MenuTreasureDropList with
 * showConfirm set is then added as a page. The loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuTreasureDropList;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class TreasureDropHandler implements PacketListener {
  private int status;

  @Override
  public void handle(IoSession ioSession, BodyPacket paramBodyPacket)
  {
    DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
    this.status = localDataBuffer.readByte();
    // Unlike the early return in AchievementListHandler2, this path falls through to hideLoading
    // after posting the message.
    if (this.status == -1) {
      String str = localDataBuffer.readShortString();
      MiscUtil.logInfo(getClass(), ">>>>>> 激活 " + str);
      Message localMessage = GameView.getInstance().getGameHandler().obtainMessage();
      localMessage.what = 2;
      localMessage.arg1 = 3;
      localMessage.obj = str;
      localMessage.sendToTarget();
    } else {
      int i = localDataBuffer.readInt();
      MiscUtil.logInfo(getClass(), "=====" + i);
      Vector localVector = new Vector();
      // Record fields are read as id, then type, then count; the log lines print type first.
      for (int j = 0; j < i; ++j) {
        int id = localDataBuffer.readInt();
        int type = localDataBuffer.readInt();
        int count = localDataBuffer.readInt();
        MiscUtil.logInfo(getClass(), "the " + (j + 1) + " type is----------" + type);
        MiscUtil.logInfo(getClass(), "the " + (j + 1) + " id is----------" + id);
        MiscUtil.logInfo(getClass(), "the " + (j + 1) + " count is----------" + count);
        RoleTemplate personData;
        GameItem equipment;
        // Type 1 gives a RoleTemplate and type 2 a GameItem, each with its count overwritten by
        // this record's count. Any other type is read but not added, so three records with types
        // 1, 5, 2 yield a two-item list.
        switch (type) {
        case 1:
        	personData = GameData.getInstance().getRoleTemplate(id);
        	personData.count = count;
        	localVector.add(personData);
          break;
        case 2:
          equipment = GameData.getInstance().getGameItem(id);
          equipment.count = count;
          localVector.add(equipment);
          break;
        }
      }
      MenuTreasureDropList localMenuTreasureDropList = new MenuTreasureDropList();
      localMenuTreasureDropList.drops = new Vector();
      localMenuTreasureDropList.drops = localVector;
      localMenuTreasureDropList.showConfirm = true;
      GameView.getInstance().addPage(localMenuTreasureDropList);
    }
    GameView.getInstance().getLoadingDialog().hideLoading();
  }
}
