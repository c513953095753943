/*
 * Lazily builds one PackageChecker for the process, bound to the application context when there is
 * one. The method is synchronized so concurrent first calls share one instance, and the Context
 * passed on any later call is ignored.
 */
package app.security;

import android.content.Context;

public class PackageCheckerProvider {
    private static PackageCheckerProvider instance = new PackageCheckerProvider();
    private PackageChecker helper = null;

    public static PackageChecker getHelper(Context context) {
        return instance.getOrCreateHelper(context);
    }

    private final synchronized PackageChecker getOrCreateHelper(Context context) {
        if (this.helper == null) {
            this.helper = new PackageChecker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return this.helper;
    }
}
