/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk.utils;

import android.os.Build;

public class DeviceUtil {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        return Build.FINGERPRINT;
    }
}
