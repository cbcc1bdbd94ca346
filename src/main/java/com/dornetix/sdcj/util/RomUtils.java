package com.dornetix.sdcj.util;

import android.os.Build;

/**
 * Tells which vendor ROM the device runs, from the Build properties.
 */
public class RomUtils {

    /**
     * Huawei and Honor devices run EMUI.
     */
    public static boolean isEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                || "HUAWEI".equalsIgnoreCase(Build.BRAND)
                || "HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
