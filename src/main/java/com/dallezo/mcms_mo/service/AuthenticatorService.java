/*
 * An Android service that creates an Authenticator when it starts and hands that authenticator's
 * binder to any client that binds. A static helper builds the app's single account from the fixed
 * name and type constants.
 */
package com.dallezo.mcms_mo.service;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dallezo.mcms_mo.account.Authenticator;

/**
 * Use as an account service
 */
public class AuthenticatorService extends Service {
    private Authenticator mAuthenticator;
    public static final String ACCOUNT_TYPE="com.dallezo.mcms_mo.app";
    public static final String ACCOUNT_NAME = "MCMS";


    private static final String TAG = "AuthenticatorService";

    @Override
    public void onCreate() {
        // Android calls onCreate before onBind, so the authenticator exists by the time onBind
        // reads it.
        mAuthenticator = new Authenticator(this);
    }

    /**
     * Each call builds a new Account with the same name and type, so every result is equal.
     */
    public static Account GetAccount(){
        Log.i(TAG,"###GetAccount");//use as logger show info
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
    @Override
    public void onDestroy() {
        Log.i(TAG,"###Service destroyed");
    }
}
