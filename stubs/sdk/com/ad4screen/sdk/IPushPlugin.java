// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a push plugin, as the push
// service calls it across processes.
package com.ad4screen.sdk;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPushPlugin extends IInterface {
    String getName() throws RemoteException;

    int getPluginVersion() throws RemoteException;

    String register(String senderId) throws RemoteException;

    boolean unregister(String senderId) throws RemoteException;

    /** A plugin served in this process. */
    abstract class Stub extends Binder implements IPushPlugin {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
