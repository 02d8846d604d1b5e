/*
 * Holds the header fields shared by every packet. A new packet starts with type 1, flag 0, command
 * 0 and two zero extra bytes; extra has a setter but no getter here.
 */
package com.ralrimex.net.base;

import java.io.Serializable;

/**
 * 基础封包类
 * 
 */
public abstract class BasePacket implements Serializable {

	private byte type;

	private short cmd;

	private byte flag;

	private byte[] extra;

	public BasePacket() {
		this.type = 0x1;
		this.flag = 0;
		this.extra = new byte[2];
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setCmd(short cmd) {
		this.cmd = cmd;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public void setExtra(byte[] extra) {
		this.extra = extra;
	}

	public byte getType() {
		return type;
	}

	public short getCmd() {
		return cmd;
	}

	public byte getFlag() {
		return flag;
	}
}
