/*
 * Builds the player's owned equipment cards from a server packet and stores each one through
 * putEquip. For each item, the card first copies the template fields from the equip cache entry
 * whose cardType matches the equipment id. It then overwrites them with the instance values from
 * the packet: id, names, levels, socket slots and hole counts. A result of -1 only consumes the
 * message string. Otherwise the shared stage is set to 2 after all items are processed, even when
 * the count is zero.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipListHandler implements PacketListener{

	public byte resultCode;
	@Override
	public void handle(IoSession ioSession, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		resultCode = db.readByte();  //操作结果
		
		if(resultCode == -1){
			db.readShortString();
		}else{
			// Runs before the cache size is taken on the next line, so poolSize reflects what this
			// call leaves in the equip cache.
			GameData.getInstance().loadEquipments();
			int size = db.readInt();   //装备列表
			int poolSize = GameData.getInstance().getEquipCache().size();
			if(size > 0){
				for(int i=0; i<size; i++){
					CardInfo cardInfo = new CardInfo();   
					int madeEquipId = db.readInt();    //获得的装备唯一id
					
					int equipId = db.readInt();
					MiscUtil.logInfo(getClass(), "<<<<<<i"+i+">>>>>>>equipId "+equipId);
					// copy the template data of the matching pool entry
					for(int j=0; j<poolSize; j++){
						CardInfo cardInfo2 = (CardInfo)GameData.getInstance().getEquipCache().get(j);
						if(equipId == cardInfo2.cardType){
							cardInfo.readFields(cardInfo2.entry); // the template's columns the explain and operation pages read
							cardInfo.name = cardInfo2.name;
							cardInfo.iconName = cardInfo2.iconName;
							cardInfo.equipType = cardInfo2.equipType;
							cardInfo.equipPart = cardInfo2.equipPart;
							cardInfo.equipped = cardInfo2.equipped;
							cardInfo.suitId = cardInfo2.suitId;
							cardInfo.description = cardInfo2.description;
							cardInfo.hp = cardInfo2.hp;
							cardInfo.attack = cardInfo2.attack;
							cardInfo.defense = cardInfo2.defense;
							cardInfo.speed = cardInfo2.speed;
							cardInfo.crit = cardInfo2.crit;
							cardInfo.dodge = cardInfo2.dodge;
							cardInfo.hit = cardInfo2.hit;
							cardInfo.block = cardInfo2.block;
							cardInfo.hpGrowth = cardInfo2.hpGrowth;
							cardInfo.attackGrowth = cardInfo2.attackGrowth;
							cardInfo.defenseGrowth = cardInfo2.defenseGrowth;
							cardInfo.speedGrowth = cardInfo2.speedGrowth;
							cardInfo.critGrowth = cardInfo2.critGrowth;
							cardInfo.dodgeGrowth = cardInfo2.dodgeGrowth;
							cardInfo.hitGrowth = cardInfo2.hitGrowth;
							cardInfo.blockGrowth = cardInfo2.blockGrowth;
							
							// The icon is loaded from the template's iconName. The iconName read
							// from the packet below replaces the name afterwards without reloading
							// the icon.
							cardInfo.loadIcon();
							break;
						}
					}
					
					// The template's cardType and the packet's equipId are equal after a match, so
					// only the id really changes here.
					cardInfo.cardType = equipId;
					cardInfo.id = madeEquipId;
					
					cardInfo.nameId = db.readInt();
					// These reads overwrite the template's iconName and equipped values that were
					// copied above.
					cardInfo.iconName = db.readShortString();
					cardInfo.rarity = db.readInt();
					cardInfo.requiredSystem = db.readShortString();
					cardInfo.requiredLevel = db.readInt();
					cardInfo.source = db.readShortString();
					cardInfo.durability = db.readInt();
					cardInfo.equipped = db.readInt();
					
					cardInfo.inheritLevel = db.readInt();
					cardInfo.enhanceLevel = db.readInt();
					cardInfo.refineLevel = db.readInt();
					cardInfo.attr4 = db.readInt();
					cardInfo.attr5 = db.readInt();
					cardInfo.attr6 = db.readInt();
					cardInfo.attr7 = db.readInt();
					
					
					// Each slot record holds four ints, then a string, an int, a string and an
					// int. Only hole id, quality, status and item are kept. The attribute strings
					// and values are read to keep the buffer aligned and are only logged.
					int size2 = db.readInt();   //装备孔列表
					MiscUtil.logInfo(getClass(), "size2 "+size2);
					if(size2 > 0){
						for(int k=0; k<size2; k++){
							SlotInfo2 info2 = new SlotInfo2();
							
							int holeId = db.readInt();    //孔位
							int holeQuality = db.readInt();
							int holeStatus = db.readInt();     //孔状态
							int sutffId = db.readInt();   //物品id
							String attr1 = db.readShortString();   //属性
							int value1 = db.readInt();
							String attr2 = db.readShortString();   //属性
							int value2 = db.readInt();
							MiscUtil.logInfo(getClass(), "madeEquipId "+madeEquipId);
							MiscUtil.logInfo(getClass(), "holeId "+holeId);
							MiscUtil.logInfo(getClass(), "holeQuality "+holeQuality);
							MiscUtil.logInfo(getClass(), "holeStatus "+holeStatus);
							MiscUtil.logInfo(getClass(), "sutffId "+sutffId);
							MiscUtil.logInfo(getClass(), "attr1 "+attr1);
							MiscUtil.logInfo(getClass(), "value1 "+value1);
							MiscUtil.logInfo(getClass(), "attr2 "+attr2);
							MiscUtil.logInfo(getClass(), "value2 "+value2);
							
							info2.id = holeId;
							info2.status = holeStatus;
							info2.quality = holeQuality;
							
							// An item id of -1 marks an empty slot, and the item is left unset.
							if(sutffId != -1){  
								info2.item = GameData.getInstance().getGameItem(sutffId);
							}
							// Hole ids are 1-based, so hole 1 is stored at slots[0].
							cardInfo.slots[holeId-1] = info2;
						}
					}
					
					// These three ints follow the slot list and must be read after it.
					int holeSize = db.readInt();
					int holeLevel = db.readInt();
					int mosaicNumber = db.readInt();
					
					cardInfo.holeSize = holeSize;
					cardInfo.holeLevel = holeLevel;
					cardInfo.mosaicNumber = mosaicNumber;
					
					GameData.getInstance().putEquip(cardInfo);
					MiscUtil.logInfo(getClass(), "madeEquipId "+cardInfo.id);
				}
			}
			
			GameData.getInstance().stage = 2;
		}
	}

}
