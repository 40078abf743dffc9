/*
 * Keeps one SyncAdapter per process in a static field, built on the first onCreate, and returns
 * its binder from onBind.
 */
package com.dallezo.mcms_mo.syncadapater;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands SyncAdapter's binder to the sync framework; one adapter serves every bind.
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // The application context keeps the adapter from holding on to a destroyed
                // service.
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
