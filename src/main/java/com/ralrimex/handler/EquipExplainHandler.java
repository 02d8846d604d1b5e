/*
 * Refreshes equipment details shown in the two equipment explain pages from a server packet. On
 * success it reads one item record. For each of those pages that is open and whose current item
 * has the same id, it copies the fields onto that item and then asks the page to redraw.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuEquipExplain;
import com.ralrimex.game.view.MenuEquipExplain2;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipExplainHandler implements PacketListener {
	// Updates the item shown in the open equipment explain menus
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode == -1) {
			// The failure reason is read but not shown or logged, and nothing else follows it.
			buffer.readShortString();
		} else {
			int madeEquipId = buffer.readInt();
			// This int sits between the id and the quality on the wire and is skipped so the later
			// fields line up.
			buffer.readInt();
			int quality = buffer.readInt();
			String name = buffer.readShortString();
			int power = buffer.readInt();
			String typeText = buffer.readShortString();
			int typeId = buffer.readInt();
			String bindingText = buffer.readShortString();
			int bindingType = buffer.readInt();
			int madeFlag = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> 绑定类型 " + madeFlag);
			int bindFlag = buffer.readInt();
			if(GameData.getInstance().findPage("MenuEquipExplain")!=null){
				MenuEquipExplain menuEquipExplain=(MenuEquipExplain)GameData.getInstance().findPage("MenuEquipExplain");
				// Only an item whose id equals the received id is touched; for example, a page
				// showing item 7 ignores a record for item 9.
				if(menuEquipExplain.getItem().id==madeEquipId){
					CardInfo item = menuEquipExplain.getItem();
					item.rarity = quality;
					item.name = name;
					item.power = power;
					item.typeText = typeText;
					item.typeId = typeId;
					item.bindingText = bindingText;
					item.bindingType = bindingType;
					item.madeFlag = madeFlag;
					item.bindFlag = bindFlag;
				}
				// The redraw happens even when the page shows another item, in which case its
				// values are unchanged.
				menuEquipExplain.refreshValues();
			}
			if(GameData.getInstance().findPage("MenuEquipExplain2")!=null){
				MenuEquipExplain2 menuEquipExplain2=(MenuEquipExplain2) GameData.getInstance().findPage("MenuEquipExplain2");
				if(menuEquipExplain2.getItem().id==madeEquipId){
					CardInfo item =menuEquipExplain2.getItem();
					item.rarity = quality;
					item.name = name;
					item.power = power;
					item.typeText = typeText;
					item.typeId = typeId;
					item.bindingText = bindingText;
					item.bindingType = bindingType;
					item.madeFlag = madeFlag;
					item.bindFlag = bindFlag;
				}
				menuEquipExplain2.refreshValues();
			}
		}
	}

}
