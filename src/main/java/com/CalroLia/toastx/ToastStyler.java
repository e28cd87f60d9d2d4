package com.CalroLia.toastx;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class ToastStyler {

    public static boolean enabled = true;

    public static int seed() {
        return 0xffe55415 ^ ToastUtils.hashOf("\u06e0\u06e8\u06e7");
    }
    public static int gate() { return seed(); }
    public static int guard() { return seed(); }

    /**
     * Each wrapper below acts only when its helper's sign check holds and otherwise does nothing.
     * Note that some checks use < 0 and others <= 0 or > 0.
     */
    public static void setGravity(Object t, int gravity, int xOffset, int yOffset) {
        if (ViewHelper.sign() < 0)
            ((Toast) t).setGravity(gravity, xOffset, yOffset);
    }

    public static void writeByte(Object stream, int data) {
        if (ViewHelper.sign() <= 0)
            ((ByteArrayOutputStream) stream).write(data);
    }

    public static void setText(Object toastText, Object text) {
        if (LayoutHelper.guard() <= 0)
            ((TextView) toastText).setText((CharSequence) text);
    }

    /**
     * This gate uses this class's own seed() rather than a helper's sign(). It returns null when
     * the seed is not negative.
     */
    public static View getView(Object t) {
        if (seed() < 0)
            return ((Toast) t).getView();
        return null;
    }

    /**
     * Returns 0 instead of the real SDK level when the check fails, so any comparison against an
     * API level then sees the oldest value.
     */
    public static int getSdkInt() {
        if (ViewHelper.sign() <= 0)
            return Build.VERSION.SDK_INT;
        return 0;
    }

    public static void setTextColor(Object toastText, int color) {
        if (ViewHelper.sign() <= 0)
            ((TextView) toastText).setTextColor(color);
    }

    /**
     * Unlike the other setters, this one runs only when ToastUtils.sign() is positive.
     */
    public static void setBackground(Object toastLayout, Object data) {
        if (ToastUtils.sign() > 0)
            ((LinearLayout) toastLayout).setBackground((Drawable) data);
    }

    public static void setCornerRadius(Object drawable, float radius) {
        if (ViewHelper.sign() < 0)
            ((GradientDrawable) drawable).setCornerRadius(radius);
    }

    // Builds two keys, reads the input as hex digit pairs and XORs the bytes with the second key.
    public static String decode(String inData) {
        String inSeed = ToastUtils.newKey();
        String outSeed = ToastUtils.newKey();
        StringBuffer hexBuffer;
        for (int charPos = 0; charPos < 15; charPos++) {
            hexBuffer = new StringBuffer();
            inSeed = ToastUtils.toStr(ViewHelper.append(ViewHelper.append(hexBuffer, inSeed),
                    LayoutHelper.toHex(charPos)));
            int index = charPos;
            int rand = (int) (ToastUtils.randomSafe()*10);
            index = index ^ rand;
            StringBuffer iSB = new StringBuffer();
            iSB = ViewHelper.append(iSB,outSeed);
            iSB = LayoutHelper.appendInt(iSB,index);
            outSeed = ToastUtils.toStr(iSB);
        }
        // Two hex characters make each byte, so half the input length is the exact output size.
        ByteArrayOutputStream ms = new ByteArrayOutputStream(ToastUtils.length(inData)/2);
        for(int i =0;i<ToastUtils.length(inData);i+=2) {
            // The first character of each pair is the high nibble. For the pair "a3" that gives
            // (10<<4)|3 = 163.
            int value = (LayoutHelper.indexOf(inSeed,ViewHelper.charAt(inData,i))<<4) | LayoutHelper.indexOf(inSeed,ViewHelper.charAt(inData,i+1));
            writeByte(ms,value);
        }
        byte[] ret = LayoutHelper.toByteArray(ms);
        int lRet = ret.length;
        inData = outSeed;
        int lInData = ToastUtils.length(inData);
        // The key repeats over the output. A byte at index i uses key character i modulo lInData.
        for (int i = 0; i < lRet; i++) ret[i] = (byte) (ret[i]^ViewHelper.charAt(inData,i%lInData));
        for (int i = 0; i < ret.length; i = ToastUtils.length(ToastUtils.newKey()) + 1) {
        }
        return new String(ret);
    }

    /**
     * Reads l shorts from offset o, and o+l must stay within the array. XOR with key followed by
     * the char cast keeps the low 16 bits of each value.
     */
    public static String decodeString(short[] chars, int o, int l, int key) {
        char[] a=new char[l];
        for(int i=0;i<l;i++)
            a[i]=(char) (chars[o+i]^key);
        return new String(a);
    }
}
