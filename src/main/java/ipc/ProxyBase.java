package ipc;

import android.os.IBinder;
import android.os.IInterface;

/** The calling end of a binder interface that lives behind another binder. */
public abstract class ProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected ProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
