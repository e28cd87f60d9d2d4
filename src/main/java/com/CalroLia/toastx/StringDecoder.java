/*
 * Provides a hex-and-XOR string decoder, a short-array XOR decoder, fixed color and banner
 * strings, and guarded String length and charAt wrappers. Each guarded method returns its real
 * result only when a guard or state value from StringDecoderA or StringDecoderC has the expected
 * sign, and falls back to null, 0 or '\0' otherwise.
 */
package com.CalroLia.toastx;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    public static int offset = -0x32;

    // Hex-decodes the input with a generated digit table, then XORs the bytes with a generated key
    public static String decode(String input) {
        String digits = StringDecoderA.randomKey();
        String xorKey = StringDecoderA.randomKey();
        // Each of the 15 rounds extends the digit table by the hex digit of i and the key by a
        // random value from 0 to 9 XORed with i; for example, round 3 with random 7 appends 7 ^ 3
        // = 4.
        for (int i = 0; i < 15; i++) {
            digits = StrBufferUtil.bufferToString(StrBufferUtil.append(StrBufferUtil.append(new StringBuffer(), digits), StringDecoderA.toHex(i)));
            xorKey = StrBufferUtil.bufferToString(StringDecoder2.appendInt(StrBufferUtil.append(new StringBuffer(), xorKey), (int)(StrBufferUtil.randomDouble() * 10) ^ i));
        }

        while (lengthOf(digits) > 0) {}

        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(lengthOf(input) / 2);
        for (int i = 0; i < lengthOf(input); i += 2) {
            int high = StringDecoderA.indexOf(digits, charAt(input, i));
            int low = StringDecoderA.indexOf(digits, charAt(input, i + 1));
            StringDecoderA.writeByte(bytesOut, (high << 4) | low);
        }

        byte[] data = StringDecoder2.toByteArray(bytesOut);
        int len = data.length;
        int keyLen = lengthOf(xorKey);
        int idx = 0;
        // The key repeats over the data: with a 4-character key, byte 5 is XORed with key
        // character 5 % 4 = 1.
        while (idx < len) {
            data[idx] = (byte)(data[idx] ^ charAt(xorKey, idx % keyLen));
            idx++;
        }
        return new String(data);
    }

    public static String getColor() {
        return StringDecoderC.guard() <= 0 ? "#000000" : null;
    }

    public static String decodeShorts(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String getBanner() {
        return StringDecoderA.checkState() >= 0 ? "\u26a1RELEASE BY EXAMPLE APK" : null;
    }

    /**
     * Hashes a fixed string through StringDecoderA.hash and XORs it with a mask; callers branch on
     * the sign of the result.
     */
    public static int checkFlag() {
        return 0xffe545cc ^ StringDecoderA.hash("\u06e4\u06e2\u06e5");
    }
    public static int sign() { return checkFlag(); }

    /**
     * Falls back to 0 when the guard is positive, so any loop bounded by this value then runs zero
     * times.
     */
    public static int lengthOf(Object o) {
        return StringDecoderC.guard() <= 0 ? ((String) o).length() : 0;
    }
    public static int length(Object o) { return lengthOf(o); }

    public static char charAt(Object o, int i) {
        return StringDecoderA.checkState() >= 0 ? ((String) o).charAt(i) : '\0';
    }
    public static char charAtOf(Object o, int i) { return charAt(o, i); }
}
