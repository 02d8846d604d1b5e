/*
 * Decodes the gang incense/building reply into a MenuGangBuildShao page. The packet holds six ints
 * and two doubles, then a counted list of notice entries, then exactly three member records. The
 * values are written into the open page if there is one; otherwise a new page is created and added
 * to the view. On -1 the error text is posted to the game Handler. The loading dialog is hidden in
 * both cases.
 */
package com.ralrimex.handler;

import android.os.Handler;
import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GangMemberInfo;
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.game.view.MenuGangBuildShao;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class GangBuildHandler implements PacketListener {
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		resultCode = data.readByte();
		// Every byte other than -1 is handled as success.
		if (resultCode != -1) {
			MiscUtil.logInfo(getClass(), "帮会上香");
			int  myMoney =data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>建筑资金 " + myMoney);
			int  allMoney =data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>建筑资金 " + allMoney);
			int isParty =data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> isPary " + isParty);
			int level =data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> level " + level);
			int levelMax =data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> levelMax " + levelMax);
			int gong =data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> gong " + gong);
			// The two doubles follow the six ints and become rate and extraRate.
			double count1 =data.readDouble();
			MiscUtil.logInfo(getClass(), ">>>>>>> count1 " + count1);
			double count2 =data.readDouble();
			MiscUtil.logInfo(getClass(), ">>>>>>> count2 " + count2);
			// Each of the size notice entries is three strings read in the order date, player
			// name, content.
			int size =data.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>> size " + size);
			Vector<NoticeInfo> xl = new Vector<NoticeInfo>();
			for(int i =0;i<size;i++){
				NoticeInfo gang = new NoticeInfo();
				gang.date  =data.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> gang.timeStr " + gang.date);
				gang.playerName =data.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> gang.playerName " + gang.playerName);
				gang.content =data.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> gang.getStr " + gang.content);
				xl.add(gang);
			}
		
			Vector<GangMemberInfo> members =new Vector<GangMemberInfo>();
			// This block has no count prefix: exactly three records are always read, each an id, a
			// name and four ints. gongxian goes to level, sheng to count, types to status and ying
			// to amount.
			for(int i =1;i<=3;i++){
				GangMemberInfo member = new GangMemberInfo();
				int id =data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> id " + id);
				String name =data.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>> name " + name);
				int gongxian =data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> gongxian " + gongxian);
				int sheng =data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> sheng " + sheng);
				int types =data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> type " + types);
				int ying =data.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>> ying " + ying);
				member.id=id;
				member.level=gongxian;
				member.count=sheng;
				member.status=types;
				member.amount=ying;
				members.add(member);
			}
			
			// An open page is updated in place rather than stacked a second time. In both branches
			// needInit is set last, after every field.
			if(GameData.getInstance().findPage("MenuGangBuildShao")!=null){
				MenuGangBuildShao page = (MenuGangBuildShao)GameData.getInstance().findPage("MenuGangBuildShao");
				page.currentPage =level;
				page.currentCount=myMoney;
				page.totalCount=allMoney;
				page.state=isParty;
				page.rate =count1;
				page.extraRate=count2;
				page.totalValue=gong;
				page.gangMembers =new Vector<GangMemberInfo>();
				page.gangMembers = members;
				page.xiangList =new Vector<NoticeInfo>();
				page.xiangList = xl;
				page.buildLevel=levelMax;
				page.needInit=true;
			}else{
				MenuGangBuildShao page =new MenuGangBuildShao();
				page.currentPage =level;
				page.currentCount=myMoney;
				page.totalCount=allMoney;
				page.state=isParty;
				page.rate =count1;
				page.extraRate=count2;
				page.totalValue=gong;
				page.gangMembers =new Vector<GangMemberInfo>();
				page.gangMembers=members;
				page.xiangList =new Vector<NoticeInfo>();
				page.xiangList = xl;
				page.buildLevel=levelMax;
				page.needInit=true;
				// Only a newly built page is added to the view; an open page is updated in place
				// and relies on needInit.
				GameView.getInstance().addPage(page);
			}
			
			
		} else {
			String error = data.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> " + error);

			// The error goes out as an Android Message on the game Handler, so it is processed on
			// that Handler's looper thread rather than here.
			Handler handler = GameView.getInstance().getGameHandler();
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = error;
			msg.sendToTarget();
		}
		// 隐藏等待
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
