/*
 * Packet with only a command code; getBody returns a new zero-length array on every call.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class EmptyBodyRequest extends Packet {

    public EmptyBodyRequest(short cmd) {
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        return new byte[] {};
    }

}
