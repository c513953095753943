/*
 * Attaches each stub to itself under its descriptor, so queryLocalInterface with that descriptor
 * returns the stub instead of null.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The local end of a binder interface, registered under its descriptor. */
public abstract class StubBase extends Binder implements IInterface {
    protected StubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
