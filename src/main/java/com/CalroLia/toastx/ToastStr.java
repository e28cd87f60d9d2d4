/*
 * Holds toast style constants and runs each of its stateful methods as a dispatch loop. The
 * current state string is hashed by StringDecoderA.hash, XORed with a per-method mask and switched
 * on. A case either sets the next state and continues, returns, or breaks out of the switch so
 * that the assignment after it picks the next state. A hash with no matching case continues with
 * the state unchanged. Which cases run depends on those hashes and on guard values from
 * StringDecoder2, StringDecoderA and StringDecoderC.
 */
package com.CalroLia.toastx;

import android.content.Context;

public class ToastStr {

    /**
     * Parses an integer from a decoded string, prints it, and leaves the loop only when the state
     * hashes to 32687.
     */
    public ToastStr() {
        int value = 0;
        String state = "\u06e5\u06e5\u06e0";
        // State machine driven by the hash of the current state string
        while (true) {
            switch (StringDecoderA.hash(state) ^ 0x1ac98a) {
                case 25140:
                    value = Integer.parseInt(StringDecoder.decode("Db5QlmORw"));
                    state = "\u06e2\u06e7\u06e5";
                    continue;
                case 28769:
                    if (StringDecoderC.guard() >= 0) {
                        StringDecoderA.checkState();
                        continue;
                    }
                    state = "\u06e5\u06e5\u06e0";
                    continue;
                case 29603:
                    // break leaves only the switch, not the while loop, so control reaches the
                    // state assignment below the switch.
                    break;
                case 30666:
                    if (StringDecoder2.guard() >= 0) {
                        state = "\u06e0\u06e7\u06e5";
                        continue;
                    }
                    break;
                case 31434:
                    System.out.println(value);
                    if (StringDecoder.checkFlag() < 0) {
                        state = "\u06e3\u06e0\u06e2";
                    }
                    continue;
                case 32687:
                    return;
                default:
                    continue;
            }
            // Reached only from break cases; the sign of StringDecoder2.guard picks the next
            // state.
            state = StringDecoder2.guard() >= 0 ? "\u06e0\u06e6" : "\u06e3\u06e0\u06e2";
        }
    }





    /**
     * 0x36 is 54.
     */
    public static int Position() {
        return 0x36;
    }

    /**
     * Yields "#000000" or null, depending on the StringDecoderC.guard test inside
     * StringDecoder.getColor.
     */
    public static String COLOR() {
        return StringDecoder.getColor();
    }
    public static String TEXT_COLOR() {return StringDecoder2.textColor();}

    public static int Radius() {
        return 25;
    }

    /**
     * Loops until the state hashes to 1711385. Along the way, one case converts a decoded string
     * to a Double and prints it, and another shows a toast with the StringDecoder.getBanner text.
     */
    public static void check(Context context) {
        Double d = null;
        String state = "\u06e3\u06e7\u06e8";

        while (true) {
            switch (StringDecoderA.hash(state) ^ 0xdc7e) {
                case 1710417:
                    System.out.println(d);
                    state = "\u06e6\u06e0\u06e1";
                    continue;
                case 1711385:
                    return;
                case 1711702:
                    break;
                case 1731450:
                    // getBanner returns null when StringDecoderA.checkState is negative, so
                    // showToast may receive null text.
                    showToast(context, StringDecoder.getBanner());
                    state = "\u06e1\u06e5\u06e7";
                    continue;
                case 1733383:
                    // Double.valueOf throws NumberFormatException if the decoded text is not a
                    // number.
                    d = Double.valueOf(StringDecoderA.decodeNumber("xysvU"));
                    if (StringDecoder2.guard() >= 0) {
                        StringDecoderA.checkState();
                        continue;
                    }
                    state = "\u06e7\u06e0\u06e8";
                    continue;
                case 1733437:
                    if (StringDecoder2.guard() >= 0) {
                        if (StringDecoder2.guard() < 0) {
                            state = "\u06e1\u06e7\u06df";
                        }
                        continue;
                    }
                    break;
                case 1734488:
                    state = StringDecoderA.checkState() <= 0 ? "\u06e4\u06e0\u06e7" : "\u06e3\u06e7\u06e8";
                    continue;
                default:
                    continue;
            }
            state = "\u06e6\u06e0\u06e1";
        }
    }

    /**
     * Casts c to Context and txt to String only in the case that shows the toast. The other cases
     * change state, call guards, or parse and print a Float.
     */
    public static void showToast(Object c, Object txt) {
        String state = "\u06e3\u06e0\u06e0";
        Float f = null;

        while (true) {
            switch (StringDecoderA.hash(state) ^ 0x1aaf1e) {
                case 103:
                    if (StringDecoder2.guard() < 0) {
                        state = "\u06e0\u06e0\u06e3";
                    }
                    continue;
                case 445:
                    // A non-Context c or non-String txt throws ClassCastException here.
                    ToastMaker.showGeneratedToast((Context) c, (String) txt);
                    if (StringDecoder2.guard() < 0) {
                        state = "\u06e3\u06e3\u06e6";
                    }
                    continue;
                case 1152:
                    if (StringDecoderC.guard() >= 0) {
                        StringDecoder.checkFlag();
                        continue;
                    }
                    state = "\u06e3\u06e0\u06e0";
                    continue;
                case 1533:
                case 7263:
                    if (StringDecoderC.guard() >= 0) {
                        StrBufferUtil.guard();
                        continue;
                    }
                    state = "\u06e3\u06e3\u06e6";
                    continue;
                case 6456:
                    break;
                case 6461:
                    if (StringDecoderA.checkState() >= 0) {
                        if (StringDecoderA.checkState() <= 0) {
                            StrBufferUtil.guard();
                            state = "\u06e1\u06e5\u06e7";
                            continue;
                        }
                        state = "\u06e1\u06e0\u06e2";
                        continue;
                    }
                    break;
                case 6552:
                    if (StringDecoderC.guard() >= 0) {
                        if (StringDecoderA.checkState() <= 0) {
                            StringDecoder.checkFlag();
                            continue;
                        }
                        state = "\u06e2\u06e2\u06e2";
                        continue;
                    }
                // When StringDecoderC.guard is negative, case 6552 has no continue and falls
                // through into this case.
                case 27388:
                    // The sign of StrBufferUtil.guard selects the next state.
                    state = StrBufferUtil.guard() >= 0 ? "\u06e4\u06e2\u06e7" : "\u06e4\u06e4";
                    continue;
                case 7612:
                    f = Float.valueOf(StringDecoderA.decodeNumber("xTIALYfHGtOMHZueTzo8x6YvZx"));
                    if (StringDecoder2.guard() >= 0) {
                        StringDecoderA.checkState();
                        state = "\u06e3\u06e0\u06e2";
                        continue;
                    }
                    state = "\u06e6\u06e1\u06e7";
                    continue;
                case 28306:
                    System.out.println(f);
                    state = "\u06e4\u06e4";
                    continue;
                case 1733534:
                    return;
                default:
                    continue;
            }
            // Every break case in showToast leads to this one fixed state.
            state = "\u06e1\u06e7\u06df";
        }
    }

}
