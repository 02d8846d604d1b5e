/*
 * Parses a battle-result packet into the open Battle page and the shared reward list. A status
 * byte other than -1 starts a fixed sequence of reads: result code and text, two ints stored on
 * the page, three amounts, then four counted drop lists. Each positive amount and each drop entry
 * becomes one ColorStyle line appended to GameData's reward lines, which this handler adds to but
 * never clears. The reads must stay in this order, since each one consumes the bytes the next
 * field starts from.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BattleResultHandler implements PacketListener {
	/**
	 * Status byte of the last packet; -1 means no result data follows and nothing else is read.
	 */
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if(resultCode != -1) {
			Battle battle = (Battle)GameData.getInstance().findPage("Battle");
			// Without an open Battle page, the body after the status byte is left unread and no
			// reward lines are added.
			if(battle != null) {
				// Prefix placed before the name in every drop line below.
				String string = GameView.getInstance().getContext().getString(R.string.xxtx_menu_game_get);
				int type = dataBuffer.readInt();
				battle.resultCode = type;
				MiscUtil.logInfo(getClass(), "-------- type "+type);
				String awardInfo = dataBuffer.readShortString();
				battle.resultText = awardInfo;
				MiscUtil.logInfo(getClass(), "---- "+awardInfo);
				
				// The third int goes into battleId and the fourth into battleResultType, whatever
				// the local names say.
				int battleResultType = dataBuffer.readInt();
				battle.battleId = battleResultType;
				MiscUtil.logInfo(getClass(), "-------- battleResultType "+battleResultType);
				
				int battleResult = dataBuffer.readInt();
				battle.battleResultType = battleResult;
				MiscUtil.logInfo(getClass(), "-------- battleResult "+battleResult);
				
				// All three amounts are read before any check, so a zero still consumes its four
				// bytes; only amounts above zero add a line, e.g. 0, 150, 0 adds just one line.
				int getExp = dataBuffer.readInt();
				int getYinliang = dataBuffer.readInt();
				int getQihai = dataBuffer.readInt();
				if(getExp > 0) {
					ColorStyle colorStyle = new ColorStyle();
					colorStyle.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_exp),getExp);
					GameData.getInstance().getRewardLines().add(colorStyle);
				}
				if(getYinliang > 0) {
					ColorStyle colorStyle1 = new ColorStyle();
					colorStyle1.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_yinliang),getYinliang);
					GameData.getInstance().getRewardLines().add(colorStyle1);
				}
				if(getQihai > 0) {
					ColorStyle colorStyle2 = new ColorStyle();
					colorStyle2.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_qihai),getQihai);
					GameData.getInstance().getRewardLines().add(colorStyle2);
				}
				MiscUtil.logInfo(getClass(), "getExp "+getExp);
				MiscUtil.logInfo(getClass(), "getYinliang "+getYinliang);
				
				// Each drop list is a count followed by that many id/count int pairs; the count is
				// written onto the object the lookup returns and shown as "name x count".
				int dropRole = dataBuffer.readInt();
				MiscUtil.logInfo(getClass(), "size1 "+dropRole);
				for(int i=0;i<dropRole;i++) {
					int stamp=dataBuffer.readInt();
					RoleTemplate roleTemplate=GameData.getInstance().getRoleTemplate(stamp);
					roleTemplate.count = dataBuffer.readInt();
					
						ColorStyle colorStyle3 = new ColorStyle();
						colorStyle3.name = string+roleTemplate.name+" x "+roleTemplate.count;
						GameData.getInstance().getRewardLines().add(colorStyle3);
				}
				
				
				int dropItem = dataBuffer.readInt();//道具
				MiscUtil.logInfo(getClass(), "size2 "+dropItem);
				for(int i=0;i<dropItem;i++) {
					int stamp=dataBuffer.readInt();
					GameItem gameItem=GameData.getInstance().getGameItem(stamp);
					gameItem.count=dataBuffer.readInt();
					
						ColorStyle colorStyle4 = new ColorStyle();
						colorStyle4.name = string+gameItem.name+" x "+gameItem.count;
						GameData.getInstance().getRewardLines().add(colorStyle4);
				}
				
				int dropIcon = dataBuffer.readInt();//图标
				MiscUtil.logInfo(getClass(), "size2 "+dropIcon);
				for(int i=0;i<dropIcon;i++) {
					int stamp=dataBuffer.readInt();
					IconEntry aIconEntry=GameData.getInstance().loadQuestItem(stamp);
					aIconEntry.count = dataBuffer.readInt();
						ColorStyle colorStyle5 = new ColorStyle();
						colorStyle5.name = string+aIconEntry.name+" x "+aIconEntry.count;
						GameData.getInstance().getRewardLines().add(colorStyle5);
				}
				
				// Card entries carry a third int that is read and discarded to keep later reads
				// aligned, and their line always shows x 1 whatever count was stored.
				int dropCard = dataBuffer.readInt();
				for(int i=0;i<dropCard;i++) {
					int stamp=dataBuffer.readInt();
					CardInfo aCardInfo = GameData.getInstance().getCardInfo(stamp);
					aCardInfo.count=dataBuffer.readInt();
					dataBuffer.readInt();
					
						ColorStyle colorStyle5 = new ColorStyle();
						colorStyle5.name = string+aCardInfo.name+" x "+1;
						GameData.getInstance().getRewardLines().add(colorStyle5);
				}
				MiscUtil.logInfo(getClass(), "battle result "+battle.battleResultType);
			}
		}
	}

}
