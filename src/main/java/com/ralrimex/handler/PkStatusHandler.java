/*
 * Applies a PK status reply. Status 0 carries the new status, which is stored through setPkStatus.
 * Status -1 carries a message that is read and dropped. The loading dialog is hidden for every
 * status.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class PkStatusHandler
        implements PacketListener {
    private byte status;

    @Override
    public void handle(IoSession ioSession, BodyPacket paramBodyPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
        this.status = localDataBuffer.readByte();
        if (this.status == -1) {
            localDataBuffer.readShortString();
        } else if (this.status == 0) {
            int pkStatus = localDataBuffer.readInt();
            // The dialog appears only when the new PK status equals the current one. The status
            // update below happens either way.
            if (GameData.getInstance().getPkStatus() == pkStatus) {
                // The text comes from the app's string resources, read through the view's Android
                // context.
                String str = GameView.getInstance().getContext().getString(R.string.xxtx_pkStatusInfo);
                showMessageDialog(str);
            }
            // The comparison above runs first, so it sees the old status before this call replaces
            // it.
            GameData.getInstance().setPkStatus(pkStatus);
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }

    /**
     * Builds a GameDialog with constructor arguments 5 and 0, sets the message, attaches a
     * PkStatusDialogListener that holds this handler, and adds the dialog as a page.
     */
    private void showMessageDialog(String paramString) {
        GameDialog localGameDialog = new GameDialog(5, 0);
        localGameDialog.setMessage(paramString);
        localGameDialog.setResultListener(new PkStatusDialogListener(this));
        GameView.getInstance().addPage(localGameDialog);
    }
}
