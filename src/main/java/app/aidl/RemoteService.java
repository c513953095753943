/*
 * Binder interface whose nested Stub and Proxy register the same descriptor string. asInterface
 * returns the in-process object when the binder holds one and otherwise wraps the binder in a new
 * Proxy.
 */
package app.aidl;

import android.os.IBinder;
import android.os.IInterface;

import ipc.ProxyBase;
import ipc.StubBase;

public interface RemoteService extends IInterface {
    class Stub extends StubBase implements RemoteService {
        public Stub() {
            super("j0.a");
        }
        public static RemoteService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("j0.a");
            // A local object that does not implement RemoteService is not returned here; that
            // case, like a remote binder, falls through to a Proxy.
            if (queryLocalInterface instanceof RemoteService) {
                return (RemoteService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }
        public static final class Proxy extends ProxyBase implements RemoteService {
            Proxy(IBinder iBinder) {
                super(iBinder, "j0.a");
            }
        }
    }
}
