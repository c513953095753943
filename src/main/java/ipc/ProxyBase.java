/*
 * Keeps the remote binder that a subclass is built with and returns that same object from
 * asBinder, so a proxy and its binder stay paired.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;

/** The calling end of a binder interface that lives behind another binder. */
public abstract class ProxyBase implements IInterface {
    private final IBinder remote;

    /** The descriptor names the remote interface; with no calls to make, only the binder is kept. */
    protected ProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
