/*
 * Supplies one PacketEncoder and one PacketDecoder, created together with the factory. Every
 * session receives these same two instances, whatever session is passed in.
 */
package com.ralrimex.net.codec;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Protocol编解码工厂类
 */
public class PacketCodecFactory implements ProtocolCodecFactory {

	private final PacketEncoder encoder;

	private final PacketDecoder decoder;

	public PacketCodecFactory() {
		encoder = new PacketEncoder();
		decoder = new PacketDecoder();
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}
}
