/*
 * Applies a single soul upgrade reply to the open MenuJiTian page. The record is read in its own
 * order (fragment count, type, quality, slot id, level, refine shards, used flag, value, power,
 * next level value, needed shards), which differs from SoulListHandler's layout. The used flag
 * picks the list: 0 searches bag souls by slot id, any other value searches equipped souls by soul
 * type, and only the first match is updated in place. A -1 code posts the failure text instead,
 * and the loading dialog is hidden either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MenuItem;
import com.ralrimex.game.view.MenuJiTian;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 *(##)(1字节)武魂升级
 */
public class SoulUpdateHandler implements PacketListener{
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		
		if (resultCode==-1) {
			String message = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + message);
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = message;
			msg.sendToTarget();
		} else {
			// The fragment count comes first and updates the page's fragmentCount even if no soul
			// matches.
			int patch_num=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>碎片数量"+patch_num);
			int soul_type=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>武魂类型"+soul_type);
			int soul_quality=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>品质"+soul_quality);
			int id=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>格子id"+id);
			int level=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>等级"+level);
		    int refine_num=buffer.readInt();
		    MiscUtil.logInfo(getClass(), ">>>>>>炼化碎片数"+refine_num);
			int isuse=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>是否使用过"+isuse);
			int value=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>属性值"+value);
			int power=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>战力"+power);
			int next_line=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>下个等级值"+next_line);
			int need_patch=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>需要碎片数量"+need_patch);
			
			
			if(GameData.getInstance().findPage("MenuJiTian")!=null){
				MenuJiTian cd=(MenuJiTian)GameData.getInstance().findPage("MenuJiTian");
				cd.fragmentCount=patch_num;
				// Example: isuse 0 with id 7 updates the bag entry whose slotId is 7; isuse 1 with
				// soul_type 3 updates the first equipped entry whose soulType is 3.
				if(isuse==0){
					for(int i=0;i<cd.getBagSouls().size();i++){
						MenuItem huos=(MenuItem)cd.getBagSouls().get(i);
						MiscUtil.logInfo(getClass(), ">>>>>>huos.id "+huos.soulType);
						if(huos.slotId==id){
							huos.slotId=id;
						huos.soulType=soul_type;
						huos.level=level;
						huos.quality=soul_quality;
						huos.refineShards=refine_num;
						huos.used=isuse;
						huos.attrValue=value;
						huos.power=power;
						huos.nextLevelValue=next_line;
						huos.needShards=need_patch;
							// reset() runs after every field is assigned, and break stops at the
							// first match.
							huos.reset();
						break;
						}
					}
					
				}else{
					for(int i=0;i<cd.getEquippedSouls().size();i++){
						MenuItem huos=(MenuItem)cd.getEquippedSouls().get(i);
						MiscUtil.logInfo(getClass(), ">>>>>>huos.id "+huos.soulType);
						if(huos.soulType==soul_type){
							huos.slotId=id;
						huos.soulType=soul_type;
						huos.level=level;
						huos.quality=soul_quality;
						huos.refineShards=refine_num;
						huos.used=isuse;
						huos.attrValue=value;
						huos.power=power;
						huos.nextLevelValue=next_line;
						huos.needShards=need_patch;
							huos.reset();
							break;
						}
					}
					
				}
				// Set even when no entry matched, so the page redraws with at least the new
				// fragment count.
				cd.needRefresh=true;

			}	
					
		}
			
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
