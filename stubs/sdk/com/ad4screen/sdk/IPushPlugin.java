// Stand-in for a missing part of the vendored ad4screen SDK: the push plug-in interface that its push service calls.
package com.ad4screen.sdk;

import android.os.Binder;
import android.os.RemoteException;

public interface IPushPlugin {
    String getName() throws RemoteException;

    int getPluginVersion() throws RemoteException;

    String register(String senderId) throws RemoteException;

    boolean unregister(String senderId) throws RemoteException;

    /** The base of a push plug-in that the service binds to. */
    abstract class Stub extends Binder implements IPushPlugin {
    }
}
