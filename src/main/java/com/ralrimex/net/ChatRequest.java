/*
 * Builds the body of a chat packet whose layout depends on the command code. The constructor keeps
 * targetId and targetName only for 610, count only for 608 and value only for 624. getBody writes
 * each of these under the same test, so both branches must change together.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class ChatRequest extends Packet 
{
	private long roleId;
	private String target;
	private String text;
	private int type;
	private long targetId;
	private String targetName;
	private short chatCmd;
	private int count;
	private int value;
	
	/**
	 * Fields not kept for the given command stay 0 or null and are never written.
	 */
	public ChatRequest(short cmd, long roleID, String target, long paramRoleId, String targetName, int count, String text, int type, int value)
	{
		MiscUtil.logInfo(this.getClass(), "cmd " + cmd);
		
		chatCmd = cmd;
		roleId = roleID;
		this.target = target;
		// only some commands carry the extra fields
		if (cmd == 610) 
		{
			targetId = paramRoleId;
			this.targetName = targetName;
		}
		else if (cmd == 608) 
		{
			this.count = count;
		}
		else if (cmd == 624) 
		{
			this.value = value;
		}
	
		this.text = text;
		this.type = type;
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		DataBuffer dataBuffer = DataBuffer.allocate(80).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		// For any command other than 1304 the order is role id, target, any extra field, text,
		// type; for example cmd 608 writes role id, target, count, text, type.
		if (chatCmd != 1304) 
		{
			dataBuffer.writeString(target);
			
			if (chatCmd == 610) 
			{
				dataBuffer.writeLong(targetId);
				dataBuffer.writeString(targetName);
			}
			else if (chatCmd == 608) 
			{
				dataBuffer.writeInt(count);
			}
			else if (chatCmd == 624) 
			{
				dataBuffer.writeInt(value);
			}
		
			dataBuffer.writeString(text);
			dataBuffer.writeInt(type);
		}
		else 
		{
			// command 1304 sends only the text after the role id
			dataBuffer.writeString(text);
		}
		
		dataBuffer.flip();
		MiscUtil.logInfo(this.getClass(), "SendetChatInfoWorld");
		
		byte[] bytes = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bytes);
		return bytes;
	}
}
