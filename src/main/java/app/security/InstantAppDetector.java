/*
 * Reports whether this app is an instant app, and gives false before Android O without ever
 * calling the PackageManager.
 */
package app.security;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppDetector {
    /** Whether this app runs as an instant app: the PackageManager's answer where it has one. */
    public static boolean isInstantApp(Context context) {
        return PlatformVersion.isAtLeastO() && context.getPackageManager().isInstantApp();
    }
}
