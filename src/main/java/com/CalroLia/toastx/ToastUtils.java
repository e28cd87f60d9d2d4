/*
 * Android toast helpers cast Object arguments to Context, Toast, TextView, GradientDrawable or
 * WindowManager. They look up services, parse colors, create toasts, set duration, view, text size
 * and drawable color, and fetch the default display. Each one acts only when a gate from this
 * class, ToastStyler, ViewHelper or LayoutHelper has the expected sign, and otherwise returns null
 * or zero or does nothing. It also holds the same hex-and-XOR decoder, built from its own
 * lengthSafe, emptyString, toStringSafe and randomSafe.
 */
package com.CalroLia.toastx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class ToastUtils {

    public static int seedValue = 86;

    /**
     * Returns null when this class's gate() is negative; arguments of the wrong type throw
     * ClassCastException.
     */
    public static Object getSystemService(Object context, Object serviceName) {
        if (gate() < 0)
            return null;

        return ((Context) context).getSystemService((String) serviceName);
    }

    /**
     * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives 0xFFFF0000; unknown
     * strings throw IllegalArgumentException. A positive ToastStyler.gate() returns 0 instead.
     */
    public static int ConvertColor(Object colorString) {
        if (ToastStyler.gate() > 0)
            return 0;

        return Color.parseColor((String) colorString);
    }

    public static void setToastDuration(Object toast, int duration) {
        if (ToastStyler.gate() < 0) {
            ((Toast) toast).setDuration(duration);
        }
    }

    /**
     * Rounds up, so 2.1 becomes 3.0; returns 0.0 when ViewHelper.gate() is positive.
     */
    public static double toPixels(double value) {
        if (ViewHelper.gate() > 0)
            return 0.0;

        return Math.ceil(value);
    }

    // Hex-decodes the input and XORs the bytes with a generated key.
    public static String decodeString(String input) {
        String hexDigits = emptyString();
        String key = emptyString();
        // Fifteen rounds fill hexDigits from LayoutHelper.indexedSeed and the key from randomSafe
        // scaled to 0..9 and XORed with the round.
        for (int round = 0; round < 7 * 2 + 1; round = round + 1) {
            hexDigits = toStringSafe(ViewHelper.append(ViewHelper.append(new StringBuffer(), hexDigits), LayoutHelper.indexedSeed(round)));
            key = toStringSafe(LayoutHelper.appendXor(ViewHelper.append(new StringBuffer(), key), (int) (randomSafe() * 10) ^ round));
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(lengthSafe(input) / 2);
        for (int index = 0; index < lengthSafe(input); index += 2) {
            ToastStyler.writeByte(stream, (LayoutHelper.charToDigit(hexDigits, ViewHelper.charAt(input, index)) << 4) | LayoutHelper.charToDigit(hexDigits, ViewHelper.charAt(input, index + 1)));
        }

        byte[] bytes = LayoutHelper.toByteArray(stream);
        int byteCount = bytes.length;
        int keyLength = lengthSafe(key);

        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ ViewHelper.charAt(key, index % keyLength));
        }

        for (int index = 0; index < bytes.length; index += lengthSafe(emptyString()) + 1) {
        }

        return new String(bytes);
    }

    /**
     * Converts only when LayoutHelper.gate() is negative; otherwise null.
     */
    public static String toStringSafe(Object buffer) {
        if (LayoutHelper.gate() < 0)
            return ((StringBuffer) buffer).toString();

        return null;
    }
    public static String bufferToString(Object buffer) { return toStringSafe(buffer); }
    public static String toStr(Object buffer) { return toStringSafe(buffer); }

    /**
     * TextView.setTextSize(float) reads size as scaled pixels (sp).
     */
    public static void setTextSizeSafe(Object textView, float size) {
        if (ViewHelper.gate() <= 0) {
            ((TextView) textView).setTextSize(size);
        }
    }

    /**
     * Runs when gate() is zero or positive, the opposite sign from getSystemService's early
     * return.
     */
    public static void setToastView(Object toast, Object view) {
        if (gate() >= 0) {
            ((Toast) toast).setView((View) view);
        }
    }

    public static void setDrawableColor(Object drawable, int color) {
        if (gate() >= 0) {
            ((GradientDrawable) drawable).setColor(color);
        }
    }

    /**
     * Returns null unless LayoutHelper.gate() is negative, so callers must check before using the
     * toast.
     */
    public static Toast makeToast(Object context, Object message, int duration) {
        if (LayoutHelper.gate() < 0)
            return Toast.makeText((Context) context, (CharSequence) message, duration);

        return null;
    }

    public static String emptyString() {
        if (ToastStyler.gate() > 0)
            return null;

        return "";
    }
    public static String newKey() { return emptyString(); }
    public static String randomKey() { return emptyString(); }

    /**
     * Returns 0 unless ViewHelper.gate() is negative; the decoder then writes no bytes.
     */
    public static int lengthSafe(Object text) {
        if (ViewHelper.gate() < 0)
            return ((String) text).length();

        return 0;
    }
    public static int length(Object text) { return lengthSafe(text); }
    public static int lengthOf(Object text) { return lengthSafe(text); }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * XORs each of length shorts from offset with key; 0x43 with key 1 gives 'B'.
     */
    public static String decodeShorts(short[] buffer, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns null unless ViewHelper.gate() is negative.
     */
    public static Display getDefaultDisplay(Object wm) {
        if (ViewHelper.gate() < 0)
            return ((WindowManager) wm).getDefaultDisplay();

        return null;
    }

    // Constant check value derived from a string hash.
    public static int gate() {
        return 0x1aaab5 ^ hashOf("\u06e0\u06e0\u06e1");
    }
    public static int sign() { return gate(); }

    /**
     * Gives a value in [0, 1) when ViewHelper.gate() is negative and 0.0 otherwise, which makes
     * the decoder's key characters just the round numbers.
     */
    public static double randomSafe() {
        if (ViewHelper.gate() < 0)
            return Math.random();

        return 0.0d;
    }
    public static double nextRandom() { return randomSafe(); }

    public static String xorShortsToString2(short[] buffer, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ key);
        }
        return new String(chars);
    }
}
