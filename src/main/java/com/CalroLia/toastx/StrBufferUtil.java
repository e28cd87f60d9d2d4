/*
 * Static helpers for StringBuffer appends and conversion, random numbers and a hex-and-XOR string
 * decoder. Each wrapper does its real work only when a gate value from a sibling class has the
 * required sign, and otherwise returns null or 0.0. decodeString chains these helpers: it builds a
 * hex digit alphabet and a key over fifteen rounds, turns each pair of input characters into one
 * byte, and XORs the bytes with the key.
 */
package com.CalroLia.toastx;

import java.io.ByteArrayOutputStream;

public class StrBufferUtil {

    public static int seedC = -99;

    /**
     * Converts only when StringDecoder2.gate() is zero or negative, otherwise returns null;
     * decodeString feeds that result straight back into appendString.
     */
    public static String bufferToString(Object buffer) {
        if (StringDecoder2.gate() <= 0)
            return ((StringBuffer) buffer).toString();

        return null;
    }

    /**
     * Takes length shorts starting at offset and XORs each with key, so short 0x43 with key 1
     * gives 'B'; offset plus length beyond the array throws ArrayIndexOutOfBoundsException.
     */
    public static String xorShortsToString(short[] buffer, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Needs a strictly negative gate, unlike bufferToString, which also accepts zero.
     */
    public static StringBuffer appendString(Object buffer, Object text) {
        if (StringDecoder2.gate() < 0)
            return ((StringBuffer) buffer).append((String) text);

        return null;
    }
    public static StringBuffer append(Object buffer, Object text) { return appendString(buffer, text); }

    // Constant check value derived from a string hash.
    public static int guard() {
        return 0xffe53604 ^ StringDecoderA.hashOf("\u06e8\u06e7\u06e3");
    }

    /**
     * Math.random() yields a value in [0, 1), so decodeString's (int)(value * 10) falls in 0..9.
     */
    public static double randomDouble() {
        if (StringDecoderA.gate() > 0)
            return Math.random();

        return 0.0;
    }

    // Hex-decodes the input and XORs the bytes with a generated key.
    public static String decodeString(String input) {
        String hexDigits = StringDecoderA.emptyString();
        String key = StringDecoderA.emptyString();
        // Rounds 0 through 14 append toHex(round), giving the lowercase digits "0".."9" and
        // "a".."e", so each digit's position equals its value. The key gains a random 0..9 value
        // XORed with round each time, so it differs between calls.
        for (int round = 0; round < 7 * 2 + 1; round = round + 1) {
            hexDigits = bufferToString(appendString(appendString(new StringBuffer(), hexDigits), StringDecoderA.toHex(round)));
            key = bufferToString(StringDecoder2.appendXor(appendString(new StringBuffer(), key), (int) (randomDouble() * 10) ^ round));
        }

        // A pair such as "3a" becomes (3 << 4) | 10 = 58. A character missing from hexDigits, such
        // as 'f', gives indexOf -1, which ORs into -1.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(StringDecoder.lengthOf(input) / 2);
        for (int index = 0; index < StringDecoder.lengthOf(input); index += 2) {
            StringDecoderA.writeByte(stream, (StringDecoderA.indexOfChar(hexDigits, StringDecoder.charAtOf(input, index)) << 4) | StringDecoderA.indexOfChar(hexDigits, StringDecoder.charAtOf(input, index + 1)));
        }

        byte[] bytes = StringDecoder2.toByteArray(stream);
        int byteCount = bytes.length;
        // An empty key with a non-empty byte array makes index % keyLength throw
        // ArithmeticException.
        int keyLength = StringDecoder.lengthOf(key);

        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ StringDecoder.charAtOf(key, index % keyLength));
        }

        for (int index = 0; index < bytes.length; index += StringDecoder.lengthOf(StringDecoderA.emptyString()) + 1) {
        }

        // Bytes are turned into text with the platform default charset.
        return new String(bytes);
    }
}
