/*
 * Decodes a guild-warehouse reply and either reports its error text or updates one entry's count
 * on the open warehouse page. The body starts with a status byte. A -1 is followed by a message
 * string, which is posted to the game handler. Any other value is followed by five ints: id, type,
 * label, count and gang. The label picks which reward list is searched, the type picks how each
 * entry is cast, and the first entry with a matching id gets the new count. The loading dialog is
 * hidden at the end of every call.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuGangBuildCang;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 帮会仓库
 *
 */
public class GangBuildCangHandler implements PacketListener{
	/**
	 * Status byte of the last packet handled; it is overwritten on every call and read only inside
	 * handle.
	 */
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		// Read first because its value decides how the rest of the body is laid out.
		resultCode = buffer.readByte();

		if(resultCode == -1){
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> "+msg);
			// Queues the error text on the game handler as a message with what 2 and arg1 3; that
			// handler, not this callback, decides how it is shown.
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = msg;
			m.sendToTarget();
		}else{
			// The five ints must be read in this order to stay aligned with the body; a wrong
			// order shifts every later field.
			int id= buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> id " +id);
			int type= buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> type " +type);
			int label= buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> label " +label);
			int count= buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> count " +count);
			int gang= buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> gang " +gang);
			// Only an already open warehouse page is updated; if it is not open, the values are
			// read, logged and dropped.
			if(GameData.getInstance().findPage("MenuGangBuildCang")!=null){
				MenuGangBuildCang ui = (MenuGangBuildCang)GameData.getInstance().findPage("MenuGangBuildCang");
                // Labels 1, 2, 3 and 5 search reward lists 0, 1, 2 and 4; any other label changes
                // no list but still reaches loadCards below.
                switch (label) {
                case 1:
                    for (int j = 0; j <ui.getRewardList0().size(); j++) {
                        com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) ui.getRewardList0().get(j);
                        // Type 1 casts every entry of the list to RoleTemplate, and any other type
                        // casts it to GameItem, so the type must match what the chosen list holds.
                        if (type == 1) {
                            if (((RoleTemplate) data).id == id) {
                                ((RoleTemplate) ui.getRewardList0().get(j)).count= count;
                                // Leaves the loop at the first match, so if two entries share an
                                // id only the earlier one gets the count.
                                break;
                            }
                        } else {
                            if (((GameItem) data).id == id) {
                                ((GameItem) ui.getRewardList0().get(j)).count= count;
                                break;
                            }
                        }
                    }
                    break;
                case 2:
                    for (int j = 0; j <ui.getRewardList1().size(); j++) {
                        com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) ui.getRewardList1().get(j);
                        if (type == 1) {
                            if (((RoleTemplate) data).id == id) {
                                ((RoleTemplate) ui.getRewardList1().get(j)).count= count;
                                break;
                            }
                        } else {
                            if (((GameItem) data).id == id) {
                                ((GameItem) ui.getRewardList1().get(j)).count= count;
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    for (int j = 0; j <ui.getRewardList2().size(); j++) {
                        com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) ui.getRewardList2().get(j);
                        if (type == 1) {
                            if (((RoleTemplate) data).id == id) {
                                ((RoleTemplate) ui.getRewardList2().get(j)).count= count;
                                break;
                            }
                        } else {
                            if (((GameItem) data).id == id) {
                                ((GameItem) ui.getRewardList2().get(j)).count= count;
                                break;
                            }
                        }
                    }
                    break;
                case 5:
                    for (int j = 0; j <ui.getRewardList4().size(); j++) {
                        com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) ui.getRewardList4().get(j);
                        if (type == 1) {
                            if (((RoleTemplate) data).id == id) {
                                ((RoleTemplate) ui.getRewardList4().get(j)).count= count;
                                break;
                            }
                        } else {
                            if (((GameItem) data).id == id) {
                                ((GameItem) ui.getRewardList4().get(j)).count= count;
                                break;
                            }
                        }
                    }
                    break;
                }
                // Reloads by zero-based index: label 1 reloads index 0 and label 5 reloads index
                // 4, whether or not a list entry matched.
                ui.loadCards(label - 1);
                // The gang int from the packet becomes the page's cost, set after the reload.
                ui.cost = gang;
			}
		}
		// Reached on both the error and success paths, so the loading indicator is dismissed
		// whatever the status.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
