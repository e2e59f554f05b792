package com.qnbar.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the projector's API service interface (a device), in the shape Android's AIDL
 * gives, holding both forms that GimiUtils and GimiMH1Utils call. Only the in-process binder is
 * served: asInterface hands back the local Stub and has no remote proxy.
 */
public interface ICustomApi extends IInterface {
    void silentInstall(String path) throws RemoteException;
    void silentInstall(String path, ICallback callback) throws RemoteException;
    void silentUnInstall(String packageName) throws RemoteException;
    void silentUnInstall(String packageName, ICallback callback) throws RemoteException;
    void setBootAnimation(String filePath) throws RemoteException;
    void setBootAnimation(String filePath, boolean enable) throws RemoteException;
    List<String> getHdmiList() throws RemoteException;
    void changeSignalSource(String source) throws RemoteException;
    boolean isPowerOn() throws RemoteException;
    void setPowerOnMode(boolean powerOn) throws RemoteException;
    void setMaxValue(int value) throws RemoteException;

    /**
     * Has no onTransact, unlike an AIDL Stub, so remote calls are not dispatched.
     */
    abstract class Stub extends Binder implements ICustomApi {
        private static final String DESCRIPTOR = "com.qnbar.library.ICustomApi";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null here, while AIDL's generated asInterface wraps it in a
            // Proxy.
            return local instanceof ICustomApi ? (ICustomApi) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
