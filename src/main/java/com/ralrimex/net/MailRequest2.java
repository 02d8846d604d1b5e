/*
 * Builds a mail packet in two parts. First comes a fixed header with sender and receiver ids and
 * names, subject, content and four ints. Then, only when attach is 0, an attachment count follows,
 * with four ints per attachment. Each attachment kind maps its own fields onto slot, kind code, id
 * and amount. Constructing the request shows the loading dialog, and getBody logs the fields it
 * writes.
 */
package com.ralrimex.net;

import java.util.Iterator;
import java.util.Vector;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class MailRequest2 extends Packet
{
	private long roleId;
	private String sender;
	private long receiverId;
	private String receiver;
	private String subject;
	private String content;
	private int attach;
	private int fee;
	private int money;
	private int type;
	private Vector attachments;
	
	public MailRequest2(short cmd, long paramSelfRoleId, String paramSelfRoleName, long paramRoleId, String name, String subject, String text, int attach, int fee, int paramMoney, int type, Vector paramMailPropVector)
	{
		GameView.getInstance().getLoadingDialog().showLoading();
		roleId = paramSelfRoleId;
		sender = paramSelfRoleName;
		receiverId = paramRoleId;
		this.receiver = name;
		this.subject = subject;
		this.content = text;
		this.attach = attach;
		this.fee = fee;
		money = paramMoney;
		this.type = type;
		attachments = paramMailPropVector;
		super.setCmd(cmd);
	}
	@Override
	public byte[] getBody() 
	{
		DataBuffer dataBuffer = DataBuffer.allocate(80).setAutoExpand(true);
		// These values are reused for each attachment: i is the amount, j the id, k the bag slot
		// and l the kind code.
		int i = 0;
		int j = 0;
		int k = 0;
		int l = 0;
		
		// Header order: role id, sender, receiver id, receiver, subject, content, then attach,
		// fee, money and type as ints.
		dataBuffer.writeLong(roleId);
		dataBuffer.writeString(sender);
		dataBuffer.writeLong(receiverId);
		dataBuffer.writeString(receiver);
		dataBuffer.writeString(subject);
		dataBuffer.writeString(content);
		dataBuffer.writeInt(attach);
		dataBuffer.writeInt(fee);
		dataBuffer.writeInt(money);
		dataBuffer.writeInt(type);
		
		
		MiscUtil.logInfo(this.getClass(), "roleID " + roleId);
		MiscUtil.logInfo(this.getClass(), "sender " + sender);
		MiscUtil.logInfo(this.getClass(), "receiverId " + receiverId);
		MiscUtil.logInfo(this.getClass(), "receiver " + receiver);
		MiscUtil.logInfo(this.getClass(), "subject " + subject);
		MiscUtil.logInfo(this.getClass(), "content " + content);
		MiscUtil.logInfo(this.getClass(), "attach " + attach);
		MiscUtil.logInfo(this.getClass(), "fee " + fee);
		MiscUtil.logInfo(this.getClass(), "money " + money);
		MiscUtil.logInfo(this.getClass(), "type " + type);
		
		
		// Any nonzero attach ends the body after type, with no count field.
		if (attach == 0) 
		{
			// A null attachment list is sent as count 0.
			if (attachments == null) 
			{
				MiscUtil.logInfo(this.getClass(), "size " + 0);
				dataBuffer.writeInt(0);
			}
			else 
			{
				int size = attachments.size();
				dataBuffer.writeInt(size);
				
				
				MiscUtil.logInfo(this.getClass(), "size " + size);
				if (size > 0)
				{
					Object obj;
					for (Iterator iterator = attachments.iterator(); iterator.hasNext(); ) 
					{
						obj = iterator.next();
						// A card is sent as kind 0 with amount 1.
						if (obj instanceof CardInfo) 
						{
							CardInfo equ = (CardInfo)obj;
							k = equ.bagPosition;
							j = equ.id;

							i = 1;
							l = 0;
						}
						else if (obj instanceof RoleTemplate) 
						{
							RoleTemplate pro = (RoleTemplate)obj;
							k = pro.slot;
							j = pro.id;
							i = pro.num;
							l = 1;
						}
						else if (obj instanceof GameItem) 
						{
							// For a GameItem the amount comes from its defense field.
							GameItem stu = (GameItem)obj;
							k = stu.slotIndex;
							l = 2;
							j = stu.id;
							i = stu.defense;
						}
						else if (obj instanceof IconEntry) 
						{
							// IconEntry uses kind 3, which GameObjectListRequest has no case for.
							IconEntry packArrangStu = (IconEntry)obj;
							k = packArrangStu.slot;
							l = 3;
							j = packArrangStu.id;
							i = packArrangStu.num;
						}

						MiscUtil.logInfo(this.getClass(), "inbagPosId " + k);
						MiscUtil.logInfo(this.getClass(), "gameObjectType " + l);
						MiscUtil.logInfo(this.getClass(), "gameObjectId " + j);
						MiscUtil.logInfo(this.getClass(), "gameObjectNum " + i);
						MiscUtil.logInfo(this.getClass(), "");
						// Entries go out as slot, kind, id, amount; for example, a RoleTemplate
						// with slot 4, id 12 and num 3 writes 4, 1, 12, 3. This differs from
						// GameObjectListRequest, which puts the id first.
						dataBuffer.writeInt(k);
						dataBuffer.writeInt(l);
						dataBuffer.writeInt(j);
						dataBuffer.writeInt(i);
					}
				
				}
			}
		}
		dataBuffer.flip();
		MiscUtil.logInfo(this.getClass(), "SendMailRequest");
		
		byte[] bytes = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bytes);
		return bytes;
	}
}
