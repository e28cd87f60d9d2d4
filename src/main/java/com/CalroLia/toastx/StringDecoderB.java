/*
 * A hex-and-XOR decoder with the same steps as StringDecoderA.decodeNumber, but each step calls
 * helpers on ToastUtils, ViewHelper, LayoutHelper and ToastStyler instead. gate() gives one more
 * fixed value whose sign callers test.
 */
package com.CalroLia.toastx;

import java.io.ByteArrayOutputStream;

public class StringDecoderB {

    public static int seedB = -59;

    /**
     * Each char is buffer[offset + i] ^ key, so key 1 turns 0x43 into 'B'.
     */
    public static String xorShortsToString(short[] buffer, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ key);
        }
        return new String(chars);
    }

    // Hex-decodes the input and XORs the bytes with a generated key.
    public static String decodeString(String input) {
        String hexDigits = ToastUtils.emptyString();
        String key = ToastUtils.emptyString();
        // Fifteen rounds add one LayoutHelper.indexedSeed value to hexDigits and grow the key
        // using ToastUtils.randomSafe, whose value scaled by ten falls in 0..9, XORed with round.
        for (int round = 0; round < 7 * 2 + 1; round = round + 1) {
            hexDigits = ToastUtils.toStringSafe(ViewHelper.append(ViewHelper.append(new StringBuffer(), hexDigits), LayoutHelper.indexedSeed(round)));
            key = ToastUtils.toStringSafe(LayoutHelper.appendXor(ViewHelper.append(new StringBuffer(), key), (int) (ToastUtils.randomSafe() * 10) ^ round));
        }

        // The buffer is sized for one byte per two input characters, so a 10-character input gets
        // 5 bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(ToastUtils.lengthSafe(input) / 2);
        for (int index = 0; index < ToastUtils.lengthSafe(input); index += 2) {
            ToastStyler.writeByte(stream, (LayoutHelper.charToDigit(hexDigits, ViewHelper.charAt(input, index)) << 4) | LayoutHelper.charToDigit(hexDigits, ViewHelper.charAt(input, index + 1)));
        }

        byte[] bytes = LayoutHelper.toByteArray(stream);
        int byteCount = bytes.length;
        // If lengthSafe returns 0 here, index % keyLength below throws ArithmeticException
        // whenever any bytes were written.
        int keyLength = ToastUtils.lengthSafe(key);

        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ ViewHelper.charAt(key, index % keyLength));
        }

        for (int index = 0; index < bytes.length; index += ToastUtils.lengthSafe(ToastUtils.emptyString()) + 1) {
        }

        return new String(bytes);
    }

    // Constant check value derived from a string hash.
    public static int gate() {
        return 0xffe558e0 ^ ToastUtils.hashOf("\u06df\u06df\u06e6");
    }
}
