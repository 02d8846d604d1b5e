/*
 * Decodes the server's end-of-dungeon-battle packet and shows the result page. A status byte of -1
 * carries an error text, which is posted to the game UI handler. Any other status carries a title
 * and a stage flag, and when the flag is 0 it also carries three reward totals and a list of
 * reward entries. Those entries are resolved through the GameData lookups into up to three
 * BuffEntry slots, which are handed to a new MenuCopyFightOver before it is added to the GameView.
 * The loading dialog is hidden after either branch.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.BuffEntry;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuCopyFightOver;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class CopyFightOverHandler implements PacketListener {
	/**
	 * Status byte of the last handled packet; it lives on the instance, so each call overwrites
	 * it.
	 */
	private int result;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		result = buf.readByte();
		// On error only the message string follows the status byte; the what and arg1 codes 2 and
		// 3 are the same ones the other handlers use for error text.
		if (result == -1) {
			String msg = buf.readShortString();
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();
		} else {
			String name = buf.readShortString();
			// Fields are read strictly in wire order, so every read below must stay in the
			// sequence the server writes them.
			int type = buf.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>flag "+type);
			int gainexp = 0;
			int gainsilver = 0;
			int gainqihai = 0;
			BuffEntry firstData = null;
			BuffEntry secondData = null;
			BuffEntry thirdData = null;
			// Only stage 0 carries rewards; for any other value nothing more is read, the three
			// slots stay null and the menu gets just the title and stage.
			if(type == 0){
				gainexp = buf.readInt();
				gainsilver = buf.readInt();
				gainqihai = buf.readInt();
			
				MiscUtil.logInfo(getClass(), ">>>>>>name "+name);
				MiscUtil.logInfo(getClass(), ">>>>>>exp "+gainexp);
				MiscUtil.logInfo(getClass(), ">>>>>>ying "+gainsilver);
				MiscUtil.logInfo(getClass(), ">>>>>>qihai "+gainqihai);

				int size = buf.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>size "+size);
				// All three slots are created before the loop, so a list shorter than three still
				// hands non-null but empty entries to the menu.
				firstData = new BuffEntry();
				secondData = new BuffEntry();
				thirdData = new BuffEntry();

				// Each entry is seven ints, and every entry is read even past the third so the
				// buffer position stays in step; for example size 4 reads 28 ints, and the fourth
				// entry's values are only logged.
				for(int i=0;i<size;i++){
					int objtype = buf.readInt();
					int id = buf.readInt();
					int pin= buf.readInt();
					int count = buf.readInt();
					int bind = buf.readInt();
					int expex = buf.readInt();
					int yingex = buf.readInt();
					
					MiscUtil.logInfo(getClass(), ">>>>>>type "+objtype);
					MiscUtil.logInfo(getClass(), ">>>>>>id "+id);
					MiscUtil.logInfo(getClass(), ">>>>>>pin "+pin);
					MiscUtil.logInfo(getClass(), ">>>>>>count "+count);
					MiscUtil.logInfo(getClass(), ">>>>>>bind "+bind);
					MiscUtil.logInfo(getClass(), ">>>>>>expEx "+expex);
					MiscUtil.logInfo(getClass(), ">>>>>>yingEx "+yingex);
					
					// The loop index chooses the slot; an objtype outside 0 to 2 leaves that slot
					// with its default fields.
					switch(i){
					case 0: // first item
						switch(objtype){
						case 0://equip
							CardInfo equip = GameData.getInstance().getCardInfo(id);
							// Quality and bind flags from the packet are written onto the CardInfo
							// object returned by the lookup before it is stored in the slot.
							equip.pin = pin;
							equip.bind = bind;
							firstData.name = equip.name;
							firstData.count = count;
							firstData.item = equip;
							firstData.expEx = expex;
							firstData.yingEx = yingex;
							break;
						case 1://role
							RoleTemplate role = GameData.getInstance().getRoleTemplate(id);
							firstData.count = count;
							firstData.name = role.name;
							firstData.item = role;
							firstData.expEx = expex;
							firstData.yingEx = yingex;
							break;
						case 2://item
							GameItem item = GameData.getInstance().getGameItem(id);
							firstData.count = count;
							firstData.name = item.name;
							firstData.item = item;
							firstData.expEx = expex;
							firstData.yingEx = yingex;
							break;
						}
						break;
					case 1:// second item
						switch(objtype){
						case 0://equip
							CardInfo equip = GameData.getInstance().getCardInfo(id);
							equip.pin = pin;
							equip.bind = bind;
							secondData.count = count;
							secondData.name = equip.name;
							secondData.item = equip;
							secondData.expEx = expex;
							secondData.yingEx = yingex;
							break;
						case 1://role
							RoleTemplate role = GameData.getInstance().getRoleTemplate(id);
							secondData.count = count;
							secondData.item = role;
							secondData.name = role.name;
							secondData.expEx = expex;
							secondData.yingEx = yingex;
							break;
						case 2://item
							GameItem item = GameData.getInstance().getGameItem(id);
							secondData.count = count;
							secondData.item = item;
							secondData.name = item.name;
							secondData.expEx = expex;
							secondData.yingEx = yingex;
							break;
						}
						break;
					case 2://third item
						switch(objtype){
						case 0://equip
							CardInfo equip = GameData.getInstance().getCardInfo(id);
							equip.pin = pin;
							equip.bind = bind;
							thirdData.count = count;
							thirdData.name = equip.name;
							thirdData.item = equip;
							thirdData.expEx = expex;
							thirdData.yingEx = yingex;
							break;
						case 1://role
							RoleTemplate role = GameData.getInstance().getRoleTemplate(id);
							thirdData.count = count;
							thirdData.item = role;
							thirdData.name = role.name;
							thirdData.expEx = expex;
							thirdData.yingEx = yingex;
							break;
						case 2://item
							GameItem item = GameData.getInstance().getGameItem(id);
							thirdData.count = count;
							thirdData.item = item;
							thirdData.name = item.name;
							thirdData.expEx = expex;
							thirdData.yingEx = yingex;
							break;
						}
						break;
					}
				}
			}
			// A new menu is built on every success packet rather than reusing an open one.
			MenuCopyFightOver copyFightOverMenu = new MenuCopyFightOver();
			copyFightOverMenu.title = name;
			copyFightOverMenu.stage = type;
			if(type == 0){
				copyFightOverMenu.expReward = gainexp;
				copyFightOverMenu.silverReward = gainsilver;
				copyFightOverMenu.qiReward = gainqihai;
				copyFightOverMenu.setFirstReward(firstData);
				copyFightOverMenu.setSecondReward(secondData);
				copyFightOverMenu.setThirdReward(thirdData);
			}
			GameView.getInstance().addPage(copyFightOverMenu);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
