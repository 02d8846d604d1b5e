/*
 * Routes MINA session events. Each decoded BodyPacket goes to the listener that ProtocolRegistry
 * holds for its command, and an idle session sends a body-less request. The remaining events call
 * the base class, with logging added on send and on exceptions.
 */
package com.ralrimex.net.handler;

import android.util.Log;

import com.ralrimex.connect.ProtocolRegistry;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.base.BasePacket;
import com.ralrimex.net.EmptyBodyRequest;

import java.io.IOException;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * IoHandler,处理服务器传过来的各种数据
 */
public class MessageHandler extends IoHandlerAdapter {

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
		cause.printStackTrace();
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		super.messageReceived(session, message);
		// Incoming messages are cast to BodyPacket, the only type PacketDecoder emits. The handle
		// call runs on the IO thread that delivered the packet.
		BodyPacket p = (BodyPacket) message;
		// 处理服务器返回的数据
		ProtocolRegistry.get(p.getCmd()).handle(session, p);

	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		BasePacket p = (BasePacket) message;

		Log.i("session", "  session  LastBothIdleTime  " + session.getLastBothIdleTime());
		super.messageSent(session, message);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {

		// This is sent each time MINA reports the session idle, as command 0x2002 with an empty
		// body.
		session.write(new EmptyBodyRequest((short) 0x2002));

	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
	}

}
