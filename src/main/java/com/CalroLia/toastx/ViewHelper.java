/*
 * Guarded wrappers for TextView shadows, LinearLayout orientation and children, Toast display, and
 * StringBuffer and String access. Each acts only when a hash-derived guard here, in LayoutHelper
 * or in ToastStyler has the required sign. The class also carries the same hex-and-XOR and
 * short-array decoders as its sibling classes.
 */
package com.CalroLia.toastx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class ViewHelper {
    public static boolean enabled;

    public static void setShadow(Object v, float radius, float dx, float dy, int color) {
        if (LayoutHelper.guard() < 0) {
            ((TextView) v).setShadowLayer(radius, dx, dy, color);
        }
    }

    /**
     * Casts text to String, so a non-String value throws ClassCastException when the cast runs. On
     * success it returns the buffer that was passed in, which is what StringBuffer.append returns,
     * and decode nests calls on that result.
     */
    public static StringBuffer append(Object buffer, Object text) {
        return ToastStyler.guard() < 0 ? ((StringBuffer) buffer).append((String) text) : null;
    }

    
    /**
     * Same scheme as LayoutHelper.guard with a different string and mask; gate and sign return
     * this same value.
     */
    public static int guard() {
        Object check = "\u06e0\u06e7\u06e7";
        
        int h = ToastUtils.hashOf(check);
        
        return 0xffe55475 ^ h;
    }
    public static int gate() { return guard(); }
    public static int sign() { return guard(); }

    public static String decode(String input) {
        String digits = ToastUtils.randomKey();
        String xorKey = ToastUtils.randomKey();

        int i = 0;
        // Fifteen rounds, as in LayoutHelper.decode, add one hex digit of i to the table and one
        // random-based int to the key.
        while (i < 15) {
            StringBuffer kb = new StringBuffer();
            digits = ToastUtils.bufferToString(ViewHelper.append(ViewHelper.append(kb, digits), LayoutHelper.toHex(i)));
            StringBuffer u = new StringBuffer();
            xorKey = ToastUtils.bufferToString(
                LayoutHelper.appendInt(ViewHelper.append(u, xorKey), (int)(ToastUtils.nextRandom() * 10) ^ i)
            );
            i++;
        }

        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(ToastUtils.lengthOf(input) / 2);
        while (ToastUtils.lengthOf(input) > 0) {
            int high = LayoutHelper.indexOf(digits, ViewHelper.charAt(input, -2));
            int low = LayoutHelper.indexOf(digits, ViewHelper.charAt(input, -1));
            int val = (high << 4) | low;
            ToastStyler.writeByte(bytesOut, val);
        }

        byte[] data = LayoutHelper.toByteArray(bytesOut);
        int len = data.length;
        int keyLen = ToastUtils.lengthOf(xorKey);
        int idx = 0;
        // The key repeats cyclically: with a 3-character key, byte 7 uses key character 7 % 3 = 1.
        while (idx < len) {
            data[idx] = (byte)(data[idx] ^ ViewHelper.charAt(xorKey, idx % keyLen));
            idx++;
        }
        return new String(data);
    }

    /**
     * Returns '\0' without reading the string when the guard is zero or positive, so no index
     * check happens in that case.
     */
    public static char charAt(Object o, int i) {
        return guard() < 0 ? ((String) o).charAt(i) : '\0';
    }

    public static void show(Object o) {
        if (guard() <= 0) ((Toast) o).show();
    }

    public static void addView(Object v1, Object v2) {
        if (guard() <= 0) ((LinearLayout) v1).addView((View) v2);
    }

    /**
     * Uses the same per-element XOR as LayoutHelper.decodeShorts; a length of 0 yields an empty
     * string.
     */
    public static String decodeShorts(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void setOrientation(Object layout, int orientation) {
        if (LayoutHelper.guard() <= 0) ((LinearLayout) layout).setOrientation(orientation);
    }
}
