package app.security;

import android.content.Context;

import com.google.android.gms.common.util.k_2;

public class InstantAppDetector {
    /** Whether this app runs as an instant app: the PackageManager's answer where it has one. */
    public static boolean isInstantApp(Context context) {
        return k_2.j() && context.getPackageManager().isInstantApp();
    }
}
