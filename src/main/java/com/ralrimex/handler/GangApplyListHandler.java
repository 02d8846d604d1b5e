/*
 * Loads the gang position list into the open MenuGangNew page. On -1 the server's text is shown in
 * a dialog. On 0 the page's applicantList is cleared and a count is read, followed by that many
 * records. Each record is given a localized title chosen by positionId and appended, then
 * listDirty is set. If no MenuGangNew page is open, the records are still read from the buffer but
 * kept nowhere. The loading dialog is hidden for every result.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.QuestInfo;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuGangNew;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 帮会申请列表
 * 
 * 
 */
public class GangApplyListHandler implements PacketListener {

	private byte resultCode;

	/**
	 * 显示通知
	 * 
	 * @param msg
	 */
	private void showMessageDialog(String msg) {
		// 显示提示信息
		GameDialog dlg = new GameDialog(5, 0);
		dlg.setMessage(msg);

		GangApplyListDialogListener l = new GangApplyListDialogListener(this);
		dlg.setResultListener(l);
		// 显示在游戏界面上
		GameView.getInstance().addPage(dlg);
	}

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		resultCode = data.readByte();

		if (resultCode == -1) {
			String msg = data.readShortString();
			showMessageDialog(msg);
		} else if (resultCode == 0) {
			MiscUtil.logInfo(getClass(), "帮会申请列表");

			// Clearing first means the list holds only this reply's entries; when the page is open
			// but applicantList is null, the clear is skipped.
			if (GameData.getInstance().findPage("MenuGangNew") != null
					&& ((MenuGangNew) GameData.getInstance()
							.findPage("MenuGangNew")).applicantList != null) {
				((MenuGangNew) GameData.getInstance().findPage("MenuGangNew")).applicantList
						.clear();
			}

			// With a count of zero or less the loop reads nothing and the list stays empty after
			// the clear.
			int size = data.readInt();
			MiscUtil.logInfo(getClass(), "----- size " + size);
			for (int i = 0; i < size; i++) {
				// Each record is read as positionId int, positionStr string, nowCount int, count
				// int; this order must match the packet.
				int positionId = data.readInt();
				MiscUtil.logInfo(getClass(), "----- positionId " + positionId);

				String positionStr = data.readShortString();
				MiscUtil.logInfo(getClass(), "----- positionStr " + positionStr);

				int nowCount = data.readInt();
				MiscUtil.logInfo(getClass(), "----- nowCount " + nowCount);

				int count = data.readInt();
				MiscUtil.logInfo(getClass(), "----- count " + count);

				QuestInfo position = new QuestInfo();
				position.positionId = positionId;
				position.positionStr = positionStr;
				position.nowCount = nowCount;
				position.count = count;

				// Ids 0 to 3 map to xxtx_gang_position1 to xxtx_gang_position4, e.g. positionId 2
				// gets xxtx_gang_position3; any other id leaves title unset.
				switch (positionId) {
				case 0:
					position.title = GameView.getInstance().getContext()
							.getResources().getString(R.string.xxtx_gang_position1);
					break;
				case 1:
					position.title = GameView.getInstance().getContext()
							.getResources().getString(R.string.xxtx_gang_position2);
					break;
				case 2:
					position.title = GameView.getInstance().getContext()
							.getResources().getString(R.string.xxtx_gang_position3);
					break;
				case 3:
					position.title = GameView.getInstance().getContext()
							.getResources().getString(R.string.xxtx_gang_position4);
					break;

				}

				if (((MenuGangNew) GameData.getInstance().findPage(
						"MenuGangNew")) != null)
					((MenuGangNew) GameData.getInstance().findPage(
							"MenuGangNew")).applicantList.add(position);

			}

			// listDirty is set only after every record has been added, so the page sees the
			// complete list.
			if (GameData.getInstance().findPage("MenuGangNew") != null)
				((MenuGangNew) GameData.getInstance().findPage("MenuGangNew"))
						.listDirty = true;
		}

		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
