/*
 * Applies a skill-learn reply. It reads a skill id, level and learn flag, updates the matching
 * entry in GameData's skill list, and flags an open MenuSkillNew page for refresh. For an entry
 * not yet learned, it may also send a 1314 slot request and add the skill to the equipped list. On
 * a -1 status the error string is posted to the game handler. This handler does not touch the
 * loading dialog.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.view.MenuSkillNew;
import com.ralrimex.net.SlotsRequest;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class StudySkillHandler implements PacketListener
{
	/**
	 * Public; keeps the last status byte read.
	 */
	public byte status ;
	@Override 
	public void handle(IoSession session, BodyPacket bPacket)
	{
		DataBuffer dp = DataBuffer.wrap(bPacket.getBody()); 
		status = dp.readByte();
		
		if(status != -1)
		{
			// Taken once before the loop; the loop below does not change the list size.
			int size = GameData.getInstance().getSkillList().size();
			ItemIcon ic;
			int catalogTypeId = dp.readInt();
			// Despite its name, this int is stored as the skill's level.
			int isByte = dp.readInt();
			// the following fields are read but not used here
			dp.readShortString();
			dp.readInt();
			dp.readShortString();
			dp.readInt();
			dp.readShortString();
			dp.readInt();
			dp.readShortString();
			dp.readInt();
			// The last field of the reply, read after the skipped block.
			int isLearn = dp.readInt();
			for(int i=0; i<size; i++)
			{
				ic = GameData.getInstance().getSkillList().get(i);
				if(ic.id == catalogTypeId)
				{
					ic.level =isByte;					
					ic.equipStatus = isLearn;
					// A matching entry that is already learned still gets level and equipStatus, but the
					// loop goes on; it breaks only after an unlearned match.
					if(!ic.learned)
					{

						// When no battle skill is set and qixueLimit is 0, it sends a 1314 slot
						// request. That request uses the id of the first entry in the skill list.
						// get(0) cannot fail here, since a match was found.
						if(GameData.getInstance().getBattleSettings().skill == null&&GameData.getInstance().getBattleSettings().qixueLimit==0)
						{

							GameView.getInstance().sendRequest(new SlotsRequest((short) 1314, GameData.getInstance().getPlayer().playerId, 0, GameData.getInstance().getSkillList().get(0).id, -1,-1,0, -1,-1,0));

						}
						// Entries with learnState 1 are never added to the equipped list by this
						// handler.
						if(ic.learnState != 1)
						{
							int titleListSize = GameData.getInstance().getEquippedSkills().size();
							// Adds only while fewer than 7 skills are equipped and the reply's
							// learn flag is 1, so this path keeps the list at 7 or fewer.
							if(titleListSize <7 && isLearn == 1)
							{
								GameData.getInstance().addEquippedSkill(ic);
								}
						}
						// Set after the checks above, so each entry takes the unlearned path only
						// once.
						ic.learned = true;
						break;
					}
					
				}
			}

			MenuSkillNew passive;
			// The page is only flagged; it rebuilds on its own next check.
			if(GameData.getInstance().findPage("MenuSkillNew") != null)
			{
				passive = (MenuSkillNew)GameData.getInstance().findPage("MenuSkillNew");
				passive.needsRefresh = true;
			}
		}
		else
		{
			String errorMsg = dp.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>> "+errorMsg);
			// Sends the error text to the game handler with what 2 and arg1 3.
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMsg;
			msg.sendToTarget();
		}
		// Logged on both branches.
		MiscUtil.logInfo(StudySkillHandler.class, "StudySkillAction");

	} 
}
