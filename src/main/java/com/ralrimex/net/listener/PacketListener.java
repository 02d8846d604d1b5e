/*
 * Callback that each incoming command is routed to; implementations read the packet body and
 * update game state.
 */
package com.ralrimex.net.listener;

import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * 数据包处理接口
 */
public interface PacketListener {
	void handle(IoSession session, BodyPacket packet);
}
