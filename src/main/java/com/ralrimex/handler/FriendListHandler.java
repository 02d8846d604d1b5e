/*
 * Rebuilds the shared friend list from a server reply. On status -1 the message string is read and
 * dropped. Otherwise the existing list is cleared, a count of Player records is decoded and
 * appended, an open MenuFriend page is flagged for refresh, and GameData.stage is set to 12. The
 * loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuFriend;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class FriendListHandler implements PacketListener {
  private byte status;

  @Override
  public void handle(IoSession ioSession, BodyPacket paramBodyPacket)
  {
    DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
    this.status = localDataBuffer.readByte();
    if (this.status == -1) {
      localDataBuffer.readShortString();
    } else {
      if (GameData.getInstance().getFriendList() != null) {
    	  GameData.getInstance().getFriendList().clear();
      }
      // Count prefix. Each entry is fourteen reads in fixed wire order, so adding, dropping or
      // reordering a read shifts every later field of every later entry.
      int i = localDataBuffer.readInt();
      for (int j = 0; j < i; ++j)
      {
        Player localPlayer = new Player();
        // Records open with a long id, followed by ints and one short string. friendSect is
        // assigned twice, and the value from the later read is the one kept.
        localPlayer.playerId = localDataBuffer.readLong();
        localPlayer.level = localDataBuffer.readInt();
        localPlayer.playerName = localDataBuffer.readShortString();
        localPlayer.rank = localDataBuffer.readInt();
        localPlayer.menpai = localDataBuffer.readInt();
        localPlayer.friendSect = localDataBuffer.readInt();
        localPlayer.friendMode = localDataBuffer.readInt();
        localPlayer.defaultIndexD = localDataBuffer.readInt();
        localPlayer.friendLevel = localDataBuffer.readInt();
        localPlayer.intimacy = localDataBuffer.readInt();
        localPlayer.friendSect = localDataBuffer.readInt();
        localPlayer.mapId = localDataBuffer.readInt();
        MiscUtil.logInfo(getClass(), ">>>>>>>mapid " + localPlayer.mapId);
        localPlayer.powerReceived = localDataBuffer.readInt();
        MiscUtil.logInfo(getClass(), ">>>>>>>getpower " + localPlayer.powerReceived);
        localPlayer.powerGiven = localDataBuffer.readInt();
        MiscUtil.logInfo(getClass(), ">>>>>>>givepower " + localPlayer.powerGiven);
        GameData.getInstance().getFriendList().add(localPlayer);
      }
      // The flag is set on the page that is already open; no page is opened. With no friend menu
      // open, the list is only stored.
      if (GameData.getInstance().findPage("MenuFriend") != null) {
        ((MenuFriend)GameData.getInstance().findPage("MenuFriend")).needRefresh = true;
      }
      // stage is set only on the success path, after every record has been added.
      GameData.getInstance().stage = 12;
    }

    GameView.getInstance().getLoadingDialog().hideLoading();
  }
}
