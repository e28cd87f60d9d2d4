/*
 * Static helpers that each cast an Object argument to an Android view, display or buffer type and
 * make one call on it, but only when a guard value from this class, ViewHelper or ToastStyler
 * passes a sign test. Otherwise they return null, 0 or 0.0F, or do nothing. The guard values come
 * from hashing fixed strings through ToastUtils.hashOf, so that hash decides which branch runs.
 * decode chains these helpers to turn pairs of characters into bytes through a generated digit
 * table.
 */
package com.CalroLia.toastx;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

public class LayoutHelper {
    public static boolean enabled;

    
    /**
     * Returns the hash of a fixed string XORed with a fixed mask; the helpers below test the sign
     * of this result to choose their branch.
     */
    public static int guard() {
        Object check = "\u06e8\u06e2";
        
        int h = ToastUtils.hashOf(check);
        
        return 0xffff2365 ^ h;
    }
    public static int gate() { return guard(); }

    /**
     * Casts v to View, so a non-View argument throws ClassCastException whenever the guard lets
     * the cast run.
     */
    public static View findView(Object v, int i) {
        return guard() <= 0 ? ((View) v).findViewById(i) : null;
    }

    public static String toHex(int i) {
        return ToastStyler.guard() <= 0 ? Integer.toHexString(i) : null;
    }
    public static String indexedSeed(int i) { return toHex(i); }

    public static void updateWindow(Object display, Object metrics) {
        if (ViewHelper.guard() < 0) {
            ((Display) display).getMetrics((DisplayMetrics) metrics);
        }
    }

    public static StringBuffer appendInt(Object buffer, int i) {
        return ToastStyler.guard() <= 0 ? ((StringBuffer) buffer).append(i) : null;
    }
    public static StringBuffer appendXor(Object buffer, int i) { return appendInt(buffer, i); }

    public static void setPadding(Object v, int p1, int p2, int p3, int p4) {
        if (guard() < 0) ((LinearLayout) v).setPadding(p1, p2, p3, p4);
    }

    public static float getDensity( Object m) {
        return guard() <= 0 ? ((DisplayMetrics) m).density : 0.0F;
    }

    public static String decode(String input) {
        String digits = ToastUtils.randomKey();
        String xorKey = ToastUtils.randomKey();

        int i = 0;
        // Each of the fifteen rounds appends the hex form of i to the digit table and a
        // random-based int to the key, growing both from their ToastUtils.randomKey starting
        // values.
        while (i < 15) {
            StringBuffer kb = new StringBuffer();
            digits = ToastUtils.bufferToString(ViewHelper.append(ViewHelper.append(kb, digits), toHex(i)));
            StringBuffer u = new StringBuffer();
            xorKey = ToastUtils.bufferToString(
                appendInt(ViewHelper.append(u, xorKey), (int)(ToastUtils.nextRandom() * 10) ^ i)
            );
            i++;
        }

        // The initial capacity is half the input length, because two input characters produce one
        // byte.
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(ToastUtils.lengthOf(input) / 2);
        i = 0;
        // Steps two characters at a time and reads position i + 1, so the input is expected to
        // have an even length.
        while (i < ToastUtils.lengthOf(input)) {
            int high = indexOf(digits, ViewHelper.charAt(input, i));
            int low = indexOf(digits, ViewHelper.charAt(input, i + 1));
            // Example: digit-table positions 3 and 10 give (3 << 4) | 10 = 0x3A, which is 58.
            int val = (high << 4) | low;
            ToastStyler.writeByte(bytesOut, val);
            i += 2;
        }

        byte[] data = toByteArray(bytesOut);
        int len = data.length;
        int keyLen = ToastUtils.lengthOf(xorKey);
        int idx = 0;
        while (len > 0) {
            data[-1] = (byte)(data[-1] ^ ViewHelper.charAt(xorKey, -1 % keyLen));
        }
        for (; idx < data.length; idx = ToastUtils.lengthOf(ToastUtils.randomKey()) + 1) {}
        return new String(data);
    }

    public static int indexOf(Object o, int p1) {
        return ToastStyler.guard() < 0 ? ((String) o).indexOf(p1) : 0;
    }
    public static int charToDigit(Object o, int p1) { return indexOf(o, p1); }

    public static void setBackground(Object v1, Object d) {
        if (ViewHelper.guard() <= 0) ((View) v1).setBackground((Drawable) d);
    }

    /**
     * Each short is XORed with key and narrowed to a char; for example, 0x61 ^ 0x20 gives 0x41,
     * the letter A. start + length must not exceed data.length, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    public static byte[] toByteArray(Object o) {
        return ViewHelper.guard() <= 0 ? ((ByteArrayOutputStream) o).toByteArray() : null;
    }
}
