/*
 * Shared string, hashing and class-loading helpers, plus a hex-and-XOR decoder, decodeNumber, that
 * follows the same steps as StrBufferUtil.decodeString. gate() gives a fixed value whose sign the
 * other helpers test. StrBufferUtil.guard(), StringDecoderC.gate() and ToastUtils call into hashOf
 * and related members. Short names such as newKey, checkState and hash only forward to the main
 * methods.
 */
package com.CalroLia.toastx;

import java.io.ByteArrayOutputStream;

public class StringDecoderA {

    public static int seedA = -97;

    /**
     * Returns null when gate() is negative and "" otherwise; the decoders seed their accumulators
     * with this value.
     */
    public static String emptyString() {
        if (gate() < 0)
            return null;

        return "";
    }
    public static String newKey() { return emptyString(); }
    public static String randomKey() { return emptyString(); }

    /**
     * Gives the first position of ch or -1 when it is absent, but only if StringDecoderC.gate() is
     * zero or negative; otherwise it gives 0.
     */
    public static int indexOfChar(Object text, int ch) {
        if (StringDecoderC.gate() <= 0) {
            return ((String) text).indexOf(ch);
        }
        return 0;
    }
    public static int indexOf(Object text, int ch) { return indexOfChar(text, ch); }

    /**
     * Lowercase with no padding, so 11 becomes "b"; returns null unless StringDecoder.checkFlag()
     * is negative.
     */
    public static String toHex(int v) {
        if (StringDecoder.checkFlag() < 0)
            return Integer.toHexString(v);

        return null;
    }

    // Constant check value derived from a string hash.
    public static int gate() {
        return 0x1aa711 ^ hashOf("\u06df\u06e1\u06e4");
    }
    public static int checkState() { return gate(); }
    public static int sign() { return gate(); }

    /**
     * Same per-element XOR as the other short-array helpers: key 1 turns 0x43 into 'B'.
     */
    public static String xorShortsToString3(short[] buffer, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ key);
        }
        return new String(chars);
    }

    // Hex-decodes the input and XORs the bytes with a generated key.
    public static String decodeNumber(String input) {
        String hexDigits = emptyString();
        String key = emptyString();
        // Fifteen rounds build the digit alphabet from toHex and a key whose characters are random
        // values 0..9 XORed with the round.
        for (int round = 0; round < 7 * 2 + 1; round = round + 1) {
            hexDigits = StrBufferUtil.bufferToString(StrBufferUtil.appendString(StrBufferUtil.appendString(new StringBuffer(), hexDigits), toHex(round)));
            key = StrBufferUtil.bufferToString(StringDecoder2.appendXor(StrBufferUtil.appendString(new StringBuffer(), key), (int) (StrBufferUtil.randomDouble() * 10) ^ round));
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(StringDecoder.lengthOf(input) / 2);
        for (int index = 0; index < StringDecoder.lengthOf(input); index += 2) {
            writeByte(stream, (indexOfChar(hexDigits, StringDecoder.charAtOf(input, index)) << 4) | indexOfChar(hexDigits, StringDecoder.charAtOf(input, index + 1)));
        }

        byte[] bytes = StringDecoder2.toByteArray(stream);
        int byteCount = bytes.length;
        int keyLength = StringDecoder.lengthOf(key);

        // The key repeats: if it has 15 characters, byte 17 is XORed with key character 2 (17 %
        // 15).
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ StringDecoder.charAtOf(key, index % keyLength));
        }

        for (int index = 0; index < bytes.length; index += StringDecoder.lengthOf(emptyString()) + 1) {
        }

        return new String(bytes);
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
    public static int hash(Object obj) { return hashOf(obj); }

    /**
     * Class.forName also initializes the named class, using the caller's class loader.
     */
    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static String xorShortsToString4(short[] buffer, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * ByteArrayOutputStream.write keeps only the low 8 bits, so -1 is stored as 0xFF; nothing is
     * written unless StringDecoderC.gate() is negative.
     */
    public static void writeByte(Object stream, int value) {
        if (StringDecoderC.gate() < 0) {
            ((ByteArrayOutputStream) stream).write(value);
        }
    }
}
