/*
 * Wraps one Context to answer permission, package-info and instant-app questions, mostly by
 * passing them straight to the Context or its PackageManager. Only isCallerInstantApp reads Binder
 * state, so its answer depends on the thread serving an incoming binder call. Outside such a call,
 * Binder.getCallingUid returns this process's own UID, and the app's own status is reported.
 */
package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageChecker {
    private final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }

    /**
     * Grants when either the current binder caller or this process itself holds the permission;
     * the result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkCallingPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    /**
     * An unknown package raises NameNotFoundException rather than returning null; getPackageInfo
     * below behaves the same way.
     */
    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * A caller with this process's own UID is judged by this app's instant-app status. Any other
     * caller is looked up by UID only when PlatformVersion.isAtLeastO() is true, and otherwise
     * yields false.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppDetector.isInstantApp(this.context);
        }
        if (PlatformVersion.isAtLeastO()) {
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.context.getPackageManager().isInstantApp(nameForUid);
            }
            return false;
        }
        return false;
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
