/*
 * Parses a prize list and hands it to whichever of MenuVIP and MenuPrize is open, possibly both.
 * The body is a types int, then a count of entries. Each entry holds a claim state and a nested,
 * counted list of type/id/count triples. Type 1 resolves a role template and type 2 a game item,
 * and the count is written onto the looked-up object. The claimable flag given to both pages is
 * set when types is 1 and at least one entry has claim state 1.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPrize;
import com.ralrimex.game.view.MenuVIP;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PrizeDataHandler implements PacketListener{

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		boolean canGet=false;
		int types=buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>> types "+types);
		int size=buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>> size "+size);
		Vector vec=new Vector();
		for(int i=0;i<size;i++)
		{
			GuildEntry entry=new GuildEntry();
			// Entries are numbered from 1, so the third entry read gets index 3.
			entry.index=i+1;
			entry.items=new Vector();
			Vector tmp=new Vector();
			int get=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>>>get "+get);
			entry.claimState=get;
			// Once canGet is true it stays true: with types 1, claim states 0, 1, 0 leave it true
			// from the second entry on.
			canGet=(get==1 && types==1)?true:canGet;
			int size1=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> size1 "+size1);
			for(int j=0;j<size1;j++)
			{
				RoleTemplate role;
				GameItem item;
				// All three ints are read before the switch, so a triple with an unknown type is
				// skipped while the buffer stays aligned for the next one.
				int type=buffer.readInt();
				int id=buffer.readInt();
				int count=buffer.readInt();
				MiscUtil.logInfo(getClass(), "the "+(j+1)+" type is----------"+type);
				MiscUtil.logInfo(getClass(), "the "+(j+1)+" id is----------"+id);
				MiscUtil.logInfo(getClass(), "the "+(j+1)+" count is----------"+count);
				switch(type){
				case 1:
					role=GameData.getInstance().getRoleTemplate(id);
					role.count=count;
					tmp.add(role);
					break;
				case 2:
					item=GameData.getInstance().getGameItem(id);
					item.count=count;
					tmp.add(item);
					break;	
				default:
					break;
				
				}
					
			}
			entry.items=tmp;
			vec.add(entry);
		}
		
		
		if(GameData.getInstance().findPage("MenuVIP")!=null){//判断是哪个界面
			MenuVIP menu=(MenuVIP)GameData.getInstance().findPage("MenuVIP");
			menu.canClaim=canGet;
			menu.vipLevel=types;
			menu.prizeData= new Vector();
			menu.prizeData=vec;
			menu.needReload=true;
		}
		if(GameData.getInstance().findPage("MenuPrize")!=null){//判断是哪个界面
			MenuPrize menu1=(MenuPrize)GameData.getInstance().findPage("MenuPrize");
			menu1.vipReady=canGet;
			menu1.vipRecords= new Vector();
			menu1.vipRecords=vec;
			menu1.vipRefreshPending=true;
		}

	}

}
