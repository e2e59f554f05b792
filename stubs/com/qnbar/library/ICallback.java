package com.qnbar.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the projector's API callback interface (a device), in the shape Android's AIDL
 * gives. The project only hands it on to the service.
 */
public interface ICallback extends IInterface {

    /**
     * No onTransact or asInterface here, unlike an AIDL Stub.
     */
    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "com.qnbar.library.ICallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
