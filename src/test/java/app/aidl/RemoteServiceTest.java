/*
 * Checks the three outcomes of RemoteService.Stub.asInterface: null gives null, a stub comes back
 * as itself, and any other binder is wrapped in a Proxy that returns that binder.
 */
package app.aidl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
    @Test
    public void asInterfaceGivesNullTheLocalStubOrAProxy() {
        assertNull(RemoteService.Stub.asInterface(null));

        RemoteService.Stub stub = new RemoteService.Stub();
        assertSame(stub, RemoteService.Stub.asInterface(stub));

        // A plain Binder has no interface attached, so the local lookup misses and asInterface
        // must build a proxy.
        Binder other = new Binder();
        RemoteService proxy = RemoteService.Stub.asInterface(other);
        assertTrue(proxy instanceof RemoteService.Stub.Proxy);
        assertSame(other, proxy.asBinder());
    }
}
