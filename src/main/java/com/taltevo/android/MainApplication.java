/*
 * Starts the app's shared services once per process: the static instance is set first, then crash
 * monitoring, the root folder and the route table are set up, in that order.
 */
package com.taltevo.android;

import android.app.Application;

import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.router.RouterMapping_application;

/**
 * The app's start: crash monitoring, the app's folders and the route table.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the three setup calls, so that they and later callers such as EntityHelper
        // find a non-null instance.
        instance = this;
        CrashMonitorManager.init(this);
        FileManager.createRootFile();
        RouterMapping_application.map();
    }
}
