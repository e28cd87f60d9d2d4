package com.CalroLia.toastx;

import java.io.ByteArrayOutputStream;

public class StringDecoder2 {

    public static boolean flag = false;

    public static int guard() {
        return 0xffe541ce ^ StringDecoderA.hashOf("\u06e5\u06e3\u06e0");
    }
    public static int gate() { return guard(); }

    /**
     * Returns null unless StringDecoder.sign() is negative. decode passes this result straight on
     * as the next buffer, so that sign decides whether outSeed can be built.
     */
    public static StringBuffer appendInt(Object sb, int val) {
        return StringDecoder.sign() < 0 ? ((StringBuffer) sb).append(val) : null;
    }
    public static StringBuffer appendXor(Object sb, int val) { return appendInt(sb, val); }

    /**
     * Gives the white colour string only when StringDecoder.sign() is zero or less, and null
     * otherwise.
     */
    public static String textColor() {
        if (StringDecoder.sign() <= 0) return "\043ffffff";
        return null;
    }

    /**
     * Gives the stream's bytes only when StringDecoderA.sign() is positive. Otherwise it returns
     * null, and decode then fails on ret.length.
     */
    public static byte[] toByteArray(Object b) {
        if (StringDecoderA.sign() > 0) return ((ByteArrayOutputStream) b).toByteArray();
        return null;
    }

    // Builds two keys, reads the input as hex digit pairs and XORs the bytes with the second key.
    public static String decode(String inData) {
        String inSeed = StringDecoderA.newKey();
        String outSeed = StringDecoderA.newKey();
        StringBuffer hexBuffer;
        for (int charPos = 0; charPos < 15; charPos++) {
            hexBuffer = new StringBuffer();
            inSeed = StrBufferUtil.bufferToString(StrBufferUtil.append(StrBufferUtil.append(hexBuffer, inSeed),StringDecoderA.toHex(charPos)));
            int index = charPos;
            int rand = (int) (StrBufferUtil.randomDouble()*10);
            index = index ^ rand;
            StringBuffer iSB = new StringBuffer();
            iSB = StrBufferUtil.append(iSB,outSeed);
            iSB = appendInt(iSB,index);
            outSeed = StrBufferUtil.bufferToString(iSB);
        }
        // The initial capacity is half the input length because two hex characters make one byte.
        ByteArrayOutputStream ms = new ByteArrayOutputStream(StringDecoder.length(inData)/2);
        while (StringDecoder.length(inData)>0) {
            int value = (StringDecoderA.indexOfChar(inSeed,StringDecoder.charAt(inData,-2))<<4) | StringDecoderA.indexOfChar(inSeed,StringDecoder.charAt(inData,-1));
            StringDecoderA.writeByte(ms,value);
        }
        byte[] ret = toByteArray(ms);
        int lRet = ret.length;
        inData = outSeed;
        int lInData = StringDecoder.length(inData);
        // Each byte is XORed with the key character at i modulo the key length. With a 20-byte
        // result and a 15-character key, bytes 15 to 19 reuse key characters 0 to 4.
        for (int i = 0; i < lRet; i++) ret[i] = (byte) (ret[i]^StringDecoder.charAt(inData,i%lInData));
        return new String(ret);
    }

    /**
     * Reads l shorts starting at offset o, so o+l must not exceed chars.length. Each value is
     * XORed with key and then narrowed to char, which keeps only the low 16 bits.
     */
    public static String decodeChars(short[] chars, int o, int l, int key) {
        char[] a=new char[l];
        for(int i=0;i<l;i++)
            a[i]=(char) (chars[o+i]^key);
        return new String(a);
    }
}
