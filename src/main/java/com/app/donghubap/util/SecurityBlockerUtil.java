/*
 * Checks two conditions in order, root first and then VPN, shows a long toast for the first that
 * holds and returns true; false means neither was found.
 */
package com.app.donghubap.util;

import android.content.Context;
import android.widget.Toast;

public class SecurityBlockerUtil {
    public static boolean isBlocked(Context ctx) {
        if (RootDetectionUtil.isDeviceRooted()) {
            Toast.makeText(ctx, "Aplikasi tidak dapat dijalankan di perangkat yang di-root.", Toast.LENGTH_LONG).show();
            return true;
        }
        if (VpnDetectionUtil.isVpnActive(ctx)) {
            Toast.makeText(ctx, "Matikan VPN untuk menggunakan aplikasi.", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }
}
