/*
 * Another copy of the hex-and-XOR decoder built on StringDecoderA, StrBufferUtil and
 * StringDecoder2 helpers. gate() is the sign check read by StringDecoderA.indexOfChar and
 * writeByte, so it decides whether those two do real work.
 */
package com.CalroLia.toastx;

import java.io.ByteArrayOutputStream;

public class StringDecoderC {

    public static boolean flagC = true;

    /**
     * XORs length shorts from offset with key; for example 0x43 ^ 1 is 'B'.
     */
    public static String xorShortsToString(short[] buffer, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ key);
        }
        return new String(chars);
    }

    // Constant check value derived from a string hash.
    public static int gate() {
        return 0xffe5423c ^ StringDecoderA.hashOf("\u06e5\u06e1\u06e3");
    }
    public static int guard() { return gate(); }

    // Hex-decodes the input and XORs the bytes with a generated key.
    public static String decodeString(String input) {
        String hexDigits = StringDecoderA.emptyString();
        String key = StringDecoderA.emptyString();
        // Builds a digit alphabet from toHex over rounds 0..14 and a random key from values 0..9
        // XORed with the round.
        for (int round = 0; round < 7 * 2 + 1; round = round + 1) {
            hexDigits = StrBufferUtil.bufferToString(StrBufferUtil.appendString(StrBufferUtil.appendString(new StringBuffer(), hexDigits), StringDecoderA.toHex(round)));
            key = StrBufferUtil.bufferToString(StringDecoder2.appendXor(StrBufferUtil.appendString(new StringBuffer(), key), (int) (StrBufferUtil.randomDouble() * 10) ^ round));
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(StringDecoder.lengthOf(input) / 2);
        for (int index = 0; index < StringDecoder.lengthOf(input); index += 2) {
            StringDecoderA.writeByte(stream, (StringDecoderA.indexOfChar(hexDigits, StringDecoder.charAtOf(input, index)) << 4) | StringDecoderA.indexOfChar(hexDigits, StringDecoder.charAtOf(input, index + 1)));
        }

        byte[] bytes = StringDecoder2.toByteArray(stream);
        int byteCount = bytes.length;
        int keyLength = StringDecoder.lengthOf(key);

        // Byte i uses key character i % keyLength; an empty key throws ArithmeticException.
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ StringDecoder.charAtOf(key, index % keyLength));
        }

        return new String(bytes);
    }
}
