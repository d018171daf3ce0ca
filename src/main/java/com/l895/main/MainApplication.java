/*
 * Passes the application's lifecycle events to the SDK manager: creation, base-context attachment,
 * configuration changes and termination. Each override lets the parent application handle the
 * event first.
 */
package com.l895.main;

import android.content.Context;
import android.content.res.Configuration;

import com.hnjwvivo.GameApplication;
import com.l895.sdk.SdkManager;

public class MainApplication extends GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls attachBaseContext before onCreate, so the SDK manager has already received
        // the base context by this point.
        SdkManager.onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.onApplicationOnConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkManager.onApplicationOnTerminate(this);
    }
}
