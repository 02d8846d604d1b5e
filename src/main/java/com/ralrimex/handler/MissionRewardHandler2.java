/*
 * Applies a mission-reward reply. On error, the server's message goes to the game handler. On
 * success, the mission id drives tutorial progress or opens extra pages. The matching mission is
 * then marked with state 3 and one text line per reward is added to GameData's reward lines.
 * Whichever branch runs, the scene cards are updated, an open GameMenu is refreshed, the task
 * count is recomputed and the loading dialog is hidden.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuAddMain;
import com.ralrimex.game.view.Scene;
import com.ralrimex.game.view.TutorialGuide;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MissionRewardHandler2 implements PacketListener
{
	/**
	 * Status byte of the last reply; -1 means failure.
	 */
	private byte status;
	@Override 
	public void handle(IoSession session, BodyPacket bPacket)
	{
		DataBuffer dp = DataBuffer.wrap(bPacket.getBody()); 
		status = dp.readByte();

		if(status == -1)
		{
			//如果status为-1，说明出错了！
			String errorMsg = dp.readShortString();
			MiscUtil.logInfo(MissionRewardHandler2.class, errorMsg);
		
			// Posts the error text to the game handler with what 2 and arg1 3, so it is handled
			// there and not on this network thread.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMsg;
			msg.sendToTarget();
		}
		else
		{
			// Prefix for item and role reward lines, loaded once before the mission lookup.
			String strGet = GameView.getInstance().getContext().getString(R.string.xxtx_menu_game_get);
			
			int missionId = dp.readInt();
			MiscUtil.logInfo(MissionRewardHandler2.class, "missionId "+missionId);
			
			// Missions 1, 3, 4, 6 and 7 each set a fixed guideIndex. Each then sends it to the
			// server in a 1350 request with the player id and shows that guide step. The tests are
			// separate ifs, but only one id can match.
			if (missionId == 1)
			{
				GameData.getInstance().guideIndex = 2;
				GuidIndexRequest gReq = new GuidIndexRequest((short) 1350,GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(gReq);
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			}
			if (missionId == 3)
			{
				GameData.getInstance().guideIndex = 4;
				GuidIndexRequest gReq = new GuidIndexRequest((short) 1350,GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(gReq);
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			}
			if(missionId == 4)
			{
				GameData.getInstance().guideIndex = 11;
				GuidIndexRequest gReq = new GuidIndexRequest((short) 1350,GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(gReq);
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			}
			if(missionId == 5)
			{
				// Mission 5 opens a MenuAddMain of type 1 in place of a guide step.
				MenuAddMain addMain2 = new MenuAddMain();
				addMain2.setMenuType(1);
				GameView.getInstance().addPage(addMain2);
			}
			if(missionId == 6)
			{
				GameData.getInstance().guideIndex = 29;
				GuidIndexRequest gReq = new GuidIndexRequest((short) 1350,GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(gReq);
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			}
			if(missionId == 7)
			{
				GameData.getInstance().guideIndex = 33;
				GuidIndexRequest gReq = new GuidIndexRequest((short) 1350,GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(gReq);
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			}
			// The else-if chain below is attached to this test. For example, mission 15 reaches it
			// because 15 is not 8, and mission 8 never reaches it.
			if(missionId == 8)
			{
				GameData.getInstance().guideIndex = 36;
				GuidIndexRequest gReq = new GuidIndexRequest((short) 1350,GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(gReq);
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			}
			else if(missionId == 15)
			{
				// Mission 15 only flags an open GameMenu for refresh.
				if (GameView.getInstance().getMenuPage() instanceof GameMenu)
				{
					((GameMenu)GameView.getInstance().getMenuPage()).needsRefresh = true ;
				}
			}
			else if(missionId == 21)
			{
				// Mission 21 saves guide index 67 to the server but does not call showGuideStep.
				GameData.getInstance().guideIndex = 67;
				GuidIndexRequest gReq = new GuidIndexRequest((short) 1350,GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(gReq);
			}
			else if(missionId != 342)
			{
				if(missionId == 216)
				{
					MiscUtil.logInfo(MissionRewardHandler2.class, ">>>>>>>>>>GameData.getInstance().guideIndex "+GameData.getInstance().guideIndex);
					MenuAddMain addMain = new MenuAddMain();
					addMain.setMenuType(4);
					GameView.getInstance().addPage(addMain);
				}				
				else if(missionId == 32)
				{
					MiscUtil.logInfo(MissionRewardHandler2.class, ">>>>>>>>>>GameData.getInstance().guideIndex "+GameData.getInstance().guideIndex);
					MenuAddMain addMain = new MenuAddMain();
					addMain.setMenuType(5);
					GameView.getInstance().addPage(addMain);
				}
				else if(missionId == 34)
				{
					MiscUtil.logInfo(MissionRewardHandler2.class, ">>>>>>>>>>GameData.getInstance().guideIndex "+GameData.getInstance().guideIndex);
					MenuAddMain addMain = new MenuAddMain();
					addMain.setMenuType(6);
					GameView.getInstance().addPage(addMain);
				}
			}
		
			// Linear search of the mission list by id; it stops at the first match, and no reward
			// lines are added if the id is absent.
			int taskCount = GameData.getInstance().getMissionList().size();
			for(int i=0; i<taskCount; i++)
			{
				CharacterTemplate task = GameData.getInstance().getMissionList().get(i);
				if(task.id == missionId)
				{
					// State 3 is written before the reward lines are built.
					task.state = 3;
					// Each positive amount adds one formatted line. Lines are appended to the
					// shared list, so earlier lines remain unless cleared elsewhere.
					if(task.rewardExp > 0)
					{
						ColorStyle cs = new ColorStyle();
						cs.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_exp),task.rewardExp);
						GameData.getInstance().getRewardLines().add(cs);
					}
					if(task.silver > 0)
					{
						ColorStyle cs = new ColorStyle();
						cs.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_yinliang),task.silver);
						GameData.getInstance().getRewardLines().add(cs);
					}
					if(task.rewardQihai > 0)
					{
						ColorStyle cs = new ColorStyle();
						cs.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_qihai),task.rewardQihai);
						GameData.getInstance().getRewardLines().add(cs);
					}
					if(task.prestige > 0)
					{
						ColorStyle cs = new ColorStyle();
						cs.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_shengwang),task.prestige);
						GameData.getInstance().getRewardLines().add(cs);
					}
					if(task.voucherReward > 0)
					{
						ColorStyle cs = new ColorStyle();
						cs.name = String.format(GameView.getInstance().getContext().getString(R.string.xxtx_menureward_dianquan),task.voucherReward);
						GameData.getInstance().getRewardLines().add(cs);
					}
					// -1 means the mission gives no item; otherwise the item's name comes from its
					// CardInfo and the line always says x 1.
					if(task.itemReward != -1)
					{
						CardInfo cardTmp = GameData.getInstance().getCardInfo(task.itemReward);
						ColorStyle cs = new ColorStyle();
						cs.name = strGet+cardTmp.name+" x 1";
						GameData.getInstance().getRewardLines().add(cs);
					}
					// -1 means no role reward; otherwise the line shows the role template's name
					// and roleCount.
					if(task.roleId != -1)
					{
						RoleTemplate roleTmp = GameData.getInstance().getRoleTemplate(task.roleId);
						ColorStyle cs = new ColorStyle();
						cs.name = strGet+roleTmp.name+" x "+task.roleCount;
						GameData.getInstance().getRewardLines().add(cs);
					}
					break;					
				}
			}
			
			
		}
		((Scene)GameView.getInstance().getScenePage()).updateCards();	
		// Refreshes the menu only if the current menu page is a GameMenu; any other page is left
		// alone.
		if (GameView.getInstance().getMenuPage() instanceof GameMenu)
		{
			((GameMenu)GameView.getInstance().getMenuPage()).refresh();
		}
		// Recomputed after mission states change, so it can see the state 3 set above.
		GameData.getInstance().updateTaskCount();
		GameView.getInstance().getLoadingDialog().hideLoading();
		
	}	
}
