/*
 * Parses a prize record list and hands it to an open MenuPrize page. Each record is an int id, two
 * strings and an int status, read in that order into an ItemRecord. If the page is open, its old
 * list is cleared and replaced by the new one, and refreshPending is set. If the page is not open,
 * the parsed records are dropped.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemRecord;
import com.ralrimex.game.view.MenuPrize;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PrizeListHandler implements PacketListener{

	@Override
	public void handle(IoSession ioSession, BodyPacket packet) {
		DataBuffer db = DataBuffer.wrap(packet.getBody());
		
		// There is no result byte, and the body starts directly with the record count. A count of
		// zero or less yields an empty list.
		int size = db.readInt();   
		Vector<ItemRecord> vectors = new Vector<ItemRecord>();
		for(int i=0; i<size; i++){
			int id = db.readInt();
			MiscUtil.logInfo(getClass(), "-------id "+id);
			String name = db.readShortString();
			MiscUtil.logInfo(getClass(), "-------name "+name);
			String getSrt = db.readShortString();
			MiscUtil.logInfo(getClass(), "-------getStr "+getSrt);
			int statue = db.readInt();
			MiscUtil.logInfo(getClass(), "-------statue "+statue);
			
			ItemRecord record = new ItemRecord();
			record.id = id;
			record.name = name;
			record.text = getSrt;
			record.status = statue;
			
			vectors.add(record);
		}
		
		if(GameData.getInstance().findPage("MenuPrize") != null){
			MenuPrize menuPrize = (MenuPrize)GameData.getInstance().findPage("MenuPrize");
			if(menuPrize.getRecordList != null){
				// The old Vector is emptied in place before the reference is replaced, so any
				// other holder of that Vector also sees it empty.
				menuPrize.getRecordList.clear();
			}
			menuPrize.getRecordList = vectors;
			menuPrize.refreshPending = true;
		}
	}

}
