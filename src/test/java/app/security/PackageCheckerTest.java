/*
 * Tests PackageChecker against Robolectric's shadow PackageManager. The first test goes through
 * PackageCheckerProvider.getHelper and checks that it returns one shared checker. That checker's
 * permission and package lookups follow whatever the shadow has granted or installed. The second
 * test builds a checker directly and moves the binder calling uid, to show that instant-app status
 * is read from the calling package. Both tests can change the calling uid, and resetCaller puts it
 * back to this process's uid after each test.
 */
package app.security;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {
    /**
     * Robolectric gives every test a fresh application, and these fields read it when the test
     * instance is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    /**
     * Builds a bare package whose ApplicationInfo names the same package; instant sets
     * PRIVATE_FLAG_INSTANT, the bit that ApplicationInfo's instant-app check tests.
     */
    private PackageInfo newPackage(String name, boolean instant) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        if (instant) {
            info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        }
        return info;
    }

    @After
    public void resetCaller() {
        // ShadowBinder keeps whatever uid setCallingUid was given, so without this reset a later
        // test would still run as uid 12346.
        ShadowBinder.setCallingUid(Process.myUid());
    }

    @Test
    public void oneCheckerAnswersFromThePackageManager() throws Exception {
        // The only test that calls getHelper, so the process-wide checker is built on this app.
        PackageChecker checker = PackageCheckerProvider.getHelper(new ContextWrapper(app));
        // Passing the application itself instead of the wrapper still returns the identical
        // object, so a later Context argument does not build a new checker.
        assertSame(checker, PackageCheckerProvider.getHelper(app));

        // CAMERA is granted to this app through the shadow application; RECORD_AUDIO is never
        // granted, so it comes back denied.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PERMISSION_GRANTED, checker.checkCallingPermission(Manifest.permission.CAMERA));
        assertEquals(PERMISSION_DENIED, checker.checkCallingPermission(Manifest.permission.RECORD_AUDIO));

        PackageInfo other = newPackage("com.example.other", false);
        // The flags array runs parallel to requestedPermissions: index 0 marks CAMERA granted for
        // that package, while RECORD_AUDIO was never requested and so is denied.
        other.requestedPermissions = new String[] {Manifest.permission.CAMERA};
        other.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        packages.installPackage(other);
        assertEquals(PERMISSION_GRANTED, checker.checkPackagePermission(Manifest.permission.CAMERA, "com.example.other"));
        assertEquals(PERMISSION_DENIED, checker.checkPackagePermission(Manifest.permission.RECORD_AUDIO, "com.example.other"));

        assertEquals("com.example.other", checker.getPackageInfo("com.example.other", 0).packageName);
        assertEquals("com.example.other", checker.getAppInfo("com.example.other", 0).packageName);
        // A name that is not installed makes both lookups throw NameNotFoundException rather than
        // return null.
        assertThrows(PackageManager.NameNotFoundException.class, () -> checker.getPackageInfo("com.example.missing", 0));
        assertThrows(PackageManager.NameNotFoundException.class, () -> checker.getAppInfo("com.example.missing", 0));
    }

    @Test
    public void callerIsJudgedByItsOwnPackage() {
        PackageChecker checker = new PackageChecker(app);
        // With the calling uid at its default, the answer comes from this app's own package: it is
        // not instant until an entry for it with the instant flag is installed.
        assertFalse(checker.isCallerInstantApp());
        packages.installPackage(newPackage(app.getPackageName(), true));
        assertTrue(checker.isCallerInstantApp());

        packages.installPackage(newPackage("com.example.instant", true));
        // Mapping uid 12345 to an instant package and making that uid the caller shows the check
        // follows the caller's package, not this app's.
        packages.setNameForUid(12345, "com.example.instant");
        ShadowBinder.setCallingUid(12345);
        assertTrue(checker.isCallerInstantApp());

        // Uid 12346 has no package name mapped, so no caller package is found and the answer is
        // false.
        ShadowBinder.setCallingUid(12346);
        assertFalse(checker.isCallerInstantApp());
    }
}
