/*
 * Defines a Binder contract with three calls (basicTypes, postLog, suspend) and the code that
 * carries them between processes. A caller gets an implementation from Stub.asInterface: in the
 * same process that is the Stub subclass itself, otherwise a Proxy that writes the interface token
 * and the arguments into a Parcel and sends them under a transaction code. On the receiving side
 * Stub.onTransact checks the token, reads the arguments back in the same order, calls the real
 * method and writes an empty exception header into the reply. A process-wide fallback held in
 * Proxy.sDefaultImpl serves calls the remote side does not handle, and Default supplies no-op
 * methods.
 */
package com.prilanor.android.logcat;

public interface ILogcatAidlInterface extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements ILogcatAidlInterface {
        /**
         * Written first into every request and checked by enforceInterface on receipt; if the two
         * ends use different strings the call fails.
         */
        private static final java.lang.String DESCRIPTOR = "com.prilanor.android.logcat.ILogcatAidlInterface";
        /**
         * Codes shared by Proxy and onTransact; each method must keep the same number on both
         * ends.
         */
        static final int TRANSACTION_basicTypes = 1;
        static final int TRANSACTION_postLog = 2;
        static final int TRANSACTION_suspend = 3;

        private static class Proxy implements ILogcatAidlInterface {

            /**
             * Fallback shared by every proxy in the process; it is set once through
             * Stub.setDefaultImpl and is consulted only when transact returns false.
             */
            public static ILogcatAidlInterface sDefaultImpl;

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
                // Both parcels come from the pool and go back in the finally block, even when
                // transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(anInt);
                    data.writeLong(aLong);
                    // Booleans travel as ints, 1 for true and 0 for false; onTransact turns any
                    // nonzero value back into true.
                    data.writeInt(aBoolean ? 1 : 0);
                    data.writeFloat(aFloat);
                    data.writeDouble(aDouble);
                    data.writeString(aString);
                    // transact returns false when the remote Binder did not handle the code; only
                    // then, and only if a default is set, the call is served locally. Otherwise
                    // readException rethrows any exception the remote side recorded in the reply.
                    if (this.mRemote.transact(TRANSACTION_basicTypes, data, reply, 0) || ILogcatAidlInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        ILogcatAidlInterface.Stub.getDefaultImpl().basicTypes(anInt, aLong, aBoolean, aFloat, aDouble, aString);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public java.lang.String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void postLog(java.lang.String message) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(message);
                    if (this.mRemote.transact(TRANSACTION_postLog, data, reply, 0) || ILogcatAidlInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        ILogcatAidlInterface.Stub.getDefaultImpl().postLog(message);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void suspend(boolean suspend) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(suspend ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_suspend, data, reply, 0) || ILogcatAidlInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        ILogcatAidlInterface.Stub.getDefaultImpl().suspend(suspend);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process gets it
            // back directly instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ILogcatAidlInterface asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached under the same
            // descriptor; a binder from another process yields null and is wrapped in a new Proxy.
            android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof ILogcatAidlInterface)) ? new Proxy(binder) : (ILogcatAidlInterface) localInterface;
        }

        public static ILogcatAidlInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(ILogcatAidlInterface impl) {
            // Once a default is stored, any further call throws, even with null; a null argument
            // before that stores nothing and returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each branch checks the token, reads the arguments in exactly the order the Proxy
            // wrote them, runs the method and writes the no-exception header that the caller's
            // readException consumes.
            if (code != TRANSACTION_basicTypes) {
                java.lang.String descriptor = DESCRIPTOR;
                if (code != TRANSACTION_postLog) {
                    if (code != TRANSACTION_suspend) {
                        // INTERFACE_TRANSACTION
                        if (code == INTERFACE_TRANSACTION) {
                            reply.writeString(descriptor);
                            return true;
                        }
                    } else {
                        data.enforceInterface(descriptor);
                        suspend(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    }
                } else {
                    data.enforceInterface(descriptor);
                    postLog(data.readString());
                    reply.writeNoException();
                    return true;
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                int anInt = data.readInt();
                // Read order must match Proxy.basicTypes (int, long, boolean as int, float,
                // double, String); reading out of order would misread the following values.
                basicTypes(anInt, data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                reply.writeNoException();
                return true;
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Each method does nothing and asBinder returns null, so an instance can be passed to
     * setDefaultImpl as a silent fallback.
     */
    public static class Default implements ILogcatAidlInterface {
        public android.os.IBinder asBinder() {
            return null;
        }

        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
        }

        public void postLog(java.lang.String message) throws android.os.RemoteException {
        }

        public void suspend(boolean suspend) throws android.os.RemoteException {
        }
    }

    /**
     * Implemented by both the Stub subclass and the Proxy; each may throw RemoteException when the
     * call crosses processes.
     */
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws android.os.RemoteException;
    void postLog(String message) throws android.os.RemoteException;
    void suspend(boolean suspend) throws android.os.RemoteException;
}
