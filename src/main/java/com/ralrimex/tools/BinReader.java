package com.ralrimex.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * This class is used for reading binary resources
 */
public class BinReader {
    public byte[] data;
    public int position;
    int length;
    private Exception readError;

    public BinReader() {
        this.length = 0;
        this.position = 0;
    }

    /**
     * A leading slash makes getResourceAsStream look from the classpath root instead of this
     * class's package.
     */
    public BinReader(String file) {
        try {
            String path = file;
            if(!path.startsWith("/")) {
                path = "/" + path;
            }
            InputStream is = this.getClass().getResourceAsStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(256);
            byte[] fragment;
            fragment = new byte[256];
            // read as much content as possible and append to 'bos'
            while ((this.length = is.read( fragment )) != -1 ) {
                bos.write( fragment, 0, this.length );
            }
            this.data = bos.toByteArray();
            is.close();
            bos.close();
            this.length = this.data.length;
            this.position = 0;
        }
        catch( Exception e ) {
            // On failure a log line is written, the error is kept, and data stays null.
            Log.e("BinReader", "read file "+file+" wrong");
            this.readError = e;
        }
    }
    
    private static final byte[] PNG_HEADER = {
    	(byte)0x89, 'P', 'N', 'G', 13, 10, 26, 10, //signature
    	0, 0, 0, 13, 'I', 'H', 'D', 'R' //IHDR chunk
    };
    /**
     * 恢复png， 0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 0x0, 0x0,
     * 0x0, 0xd, 0x49, 0x48, 0x44, 0x52
     */
    private byte[] restorePng() {
        // 解码颜色值
    	this.length = this.data.length;
    	this.position = 0;
        // Adds 5 to every eighth byte (indices 7, 15, 23 and so on). Byte arithmetic wraps, so
        // 0xFE becomes 0x03.
        for (int i = 7; i < this.length; i = i + 8) {
        	this.data[i] += 5;
        }
        
        // The result is 16 header bytes longer. The stored bytes follow the header.
        this.length = this.data.length + PNG_HEADER.length;

        // Fill in PNG_HEADER
        byte[] raw = new byte[this.length];
        // Reads from position 0, which was reset above.
        for (int i = PNG_HEADER.length; i < this.length; i++) {
            raw[i] = this.readByte();
        }
        for(int i=0; i < PNG_HEADER.length; i++) {
        	raw[i] = PNG_HEADER[i];
        }				

        this.data = null;
        this.data = raw;

        return this.data;
    }

    public void reset() {
        this.data = null;
        this.length = 0;
        this.position = 0;
    }

    public void skip( int length ) {
        // Skipping to or past the end wraps the position to 0.
        this.position += length;
        if( this.position >= this.length ) {
            this.position = 0;
        }
    }

    public byte readByte() {
        return this.data[this.position++];
    }

    public short readShort() {
        // Big-endian: the bytes 0x01, 0x02 give 258.
        return (short) ( ( ( this.data[this.position++] & 0xff ) << 8 ) + ( this.data[this.position++] & 0xff ) );
    }

    /**
     * 将二进制转化为位图
     */
    public Bitmap toBitmap() {
        // restorePng replaces data and sets length to the new total, which decodeByteArray then
        // uses.
        if( this.data == null ) {
            throw new IllegalStateException( "no data was read", this.readError );
        }
        this.restorePng();
        return BitmapFactory.decodeByteArray( this.data, 0, this.length );
    }
}
