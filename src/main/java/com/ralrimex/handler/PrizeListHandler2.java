/*
 * Decodes the liveness reply and installs it on the open MenuPrize page. On success it reads total
 * liveness points, the claimed count, then a counted list of records, each an int id, a
 * short-string icon path and six ints mapped into LivenessData. On -1 the failure text is only
 * logged. The loading dialog is hidden in either case.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.LivenessData;
import com.ralrimex.game.view.MenuPrize;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

//获取活跃度
public class PrizeListHandler2 implements PacketListener{
	public byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {	
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if(resultCode != -1){
			int Livenessdata = buffer.readInt();
			MiscUtil.logInfo(getClass(), "-------LivenessAll "
					+ Livenessdata);
			int  prizeStar= buffer.readInt();
			MiscUtil.logInfo(getClass(), "-------prizeStar "
					+ prizeStar);
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "-------size "
					+ size);
			Vector recordVector = new Vector();
			// Each record must be read fully in this order, because the next record starts right
			// after the status int.
			for(int i =0;i<size;i++){
				int id= buffer.readInt();
				MiscUtil.logInfo(getClass(), "-------id "
						+ id);
				String  path = buffer.readShortString();
				MiscUtil.logInfo(getClass(), "-------path "
						+ path);
				int nowNum= buffer.readInt();
				MiscUtil.logInfo(getClass(), "-------nowNum "
						+ nowNum);
				int maxNum= buffer.readInt();
				MiscUtil.logInfo(getClass(), "-------maxNum "
						+ maxNum);
				int livenessCount= buffer.readInt();
				MiscUtil.logInfo(getClass(), "-------livenessCount "
						+ livenessCount);
				int exp= buffer.readInt();
				MiscUtil.logInfo(getClass(), "-------exp "
						+ exp);
				int yingliang= buffer.readInt();
				MiscUtil.logInfo(getClass(), "-------yingliang "
						+ yingliang);
				int  status= buffer.readInt();
				MiscUtil.logInfo(getClass(), "-------status "
						+ status);
				LivenessData record = new LivenessData();
				record.id=id;
				record.iconName=path;
				record.current=nowNum;
				record.total=maxNum;
				record.progress=livenessCount;
				record.firstRewardCount=exp;
				record.secondRewardCount=yingliang;
				record.state=status;					
				recordVector.add(record);
			}
			if(GameData.getInstance().findPage("MenuPrize")!=null){
				MenuPrize cd =(MenuPrize) GameData.getInstance().findPage("MenuPrize");
				// The page's old vector is cleared before it is replaced, so any other holder of
				// that same vector also sees it emptied.
				if(cd.livenessRecords!=null){
			    cd.livenessRecords.clear();
				}
				cd.livenessRecords=recordVector;	
				cd.livenessPoints=Livenessdata;
				cd.claimedCount=prizeStar;
				// The flag is set last, after every field it depends on has been assigned.
				cd.refreshPending=true;
			}
		}else{
			MiscUtil.logInfo(getClass(), buffer.readShortString());
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
				
	}
}
