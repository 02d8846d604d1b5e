/*
 * Wraps a MINA IoBuffer for sequential binary reads and writes. Every read or write moves the
 * buffer position, so fields must be taken in the order they were written. Strings are a length
 * prefix of 1, 2 or 4 bytes followed by ByteCodec bytes, and readShortString and writeString use
 * the 2-byte prefix.
 */
package com.ralrimex.net.buffer;

import com.gamenet.common.util.ByteCodec;

import org.apache.mina.core.buffer.IoBuffer;

public class DataBuffer {
    private IoBuffer buffer;

    private DataBuffer() {
        this(80);
    }

    private DataBuffer(int capacity) {
        buffer = IoBuffer.allocate(capacity);
    }

    private DataBuffer(byte[] bytes) {
        buffer = IoBuffer.wrap(bytes);
    }

    /**
     * An allocated buffer keeps a fixed capacity unless setAutoExpand(true) is called. It must be
     * flipped before its written contents are read back.
     */
    public static DataBuffer allocate(int capacity) {
        return new DataBuffer(capacity);
    }

    public static DataBuffer wrap(byte[] bytes) {
        return new DataBuffer(bytes);
    }

    public byte readByte() {
        return buffer.get();
    }

    public DataBuffer writeSizedString(int size, String content) {
        // Null is written as the empty string, giving a zero prefix and no bytes.
        byte[] bytes = ByteCodec.encode(content == null ? "" : content);
        int length = bytes.length;
        // The byte length must be below the prefix type's maximum. A valid size with a too-long
        // string also falls through to the exception below, for example 200 bytes with size 1.
        if (size == 1 && length < Byte.MAX_VALUE) {
            buffer.put((byte) length);
        }
        else if (size == 2 && length < Short.MAX_VALUE) {
            buffer.putShort((short) length);
        }
        else if (size == 4 && length < Integer.MAX_VALUE) {
            buffer.putInt(length);
        }
        else {
            throw new RuntimeException("the size must be 1,2 or 4");
        }
        buffer.put(bytes);
        return this;
    }

    public DataBuffer writeLong(long content) {
        buffer.putLong(content);
        return this;
    }

    public DataBuffer writeString(String content) {
        return writeSizedString(2, content);
    }

    public DataBuffer setAutoExpand(boolean autoExpend) {
        buffer.setAutoExpand(autoExpend);
        return this;
    }

    public int readInt() {
        return buffer.getInt();
    }

    public DataBuffer writeInt(int content) {
        buffer.putInt(content);
        return this;
    }

    public void readBytes(byte[] bytes) {
        buffer.get(bytes);
    }

    public long readLong() {
        return buffer.getLong();
    }

    public String readSizedString(int size) {
        int length = 0;
        if (size == 1) {
            length = (int) buffer.get();
        }
        else if (size == 2) {
            length = (int) buffer.getShort();
        }
        else if (size == 4) {
            length = buffer.getInt();
        }
        else {
            throw new RuntimeException("the size must be 1,2 or 4");
        }
        // The prefix is read signed, so a 2-byte prefix of 0x8000 or more gives a negative length
        // and throws. A length larger than the bytes left also throws.
        if (length < 0 || buffer.remaining() < length) {
            throw new RuntimeException("The length of data is not enough. ");
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return ByteCodec.decode(bytes);
    }

    public double readDouble() {
        return buffer.getDouble();
    }

    public String readShortString() {
        return readSizedString(2);
    }

    public DataBuffer flip() {
        buffer.flip();
        return this;
    }

    public int limit() {
        return buffer.limit();
    }
}
