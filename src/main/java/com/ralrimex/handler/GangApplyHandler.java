/*
 * Fills the gang page's applicant list from a server packet. On -1 the failure reason is shown in
 * a dialog. On 0 the open gang page's list is cleared, one entry per record is added and the page
 * is flagged to rebuild its list. The loading dialog is hidden for every result.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.QuestInfo;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuGangNew;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class GangApplyHandler implements PacketListener {
	// Gang application list; shows a dialog on failure
	private byte resultCode;

	/**
	 * Builds a dialog with the given text, attaches a listener that ignores the result, and pushes
	 * the dialog onto the game view.
	 */
	private void showMessageDialog(String message) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(message);
		dialog.setResultListener(new GangApplyDialogListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1) {
			String failReason = buffer.readShortString();
			showMessageDialog(failReason);
		} else if (resultCode == 0) {
			MiscUtil.logInfo(getClass(), "帮会申请列表");
			if(GameData.getInstance().findPage("MenuGangNew")!=null){
				 if(((MenuGangNew) GameData.getInstance().findPage("MenuGangNew")).applicantList!=null){
					 ( (MenuGangNew) GameData.getInstance().findPage("MenuGangNew")).applicantList.clear();
				 }
			}
			// Each record is two short strings, read even when the gang page is closed so the
			// buffer position stays correct.
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "----- size " + size);
			for (int i = 0; i < size; i++) {
				String timeStr=buffer.readShortString();
				MiscUtil.logInfo(getClass(), "----- timeStr " + timeStr);
				String getStr=buffer.readShortString();
				MiscUtil.logInfo(getClass(), "----- getStr " + getStr);
				
				// The first string becomes the entry's title and the second its description.
				QuestInfo q=new QuestInfo();
				q.title= timeStr;
				q.desc= getStr;
				if(GameData.getInstance().findPage("MenuGangNew")!=null){
                    ( (MenuGangNew) GameData.getInstance().findPage("MenuGangNew")).applicantList.add(q);
                }
			}
		    // The flag is set after all entries are added, so the page rebuilds from the complete
		    // list.
		    if(GameData.getInstance().findPage("MenuGangNew")!=null){
			     (  (MenuGangNew) GameData.getInstance().findPage("MenuGangNew")).listDirty=true;
		    }
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
