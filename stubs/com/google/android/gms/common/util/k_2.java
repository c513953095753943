// Replacement for outside code that is not served under this name: the platform-version check
// that PackageChecker asks before it calls PackageManager.isInstantApp(String).
package com.google.android.gms.common.util;

import android.os.Build;

public final class k_2 {
    /** True where PackageManager.isInstantApp exists, from API 26 (O) on. */
    public static boolean j() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
