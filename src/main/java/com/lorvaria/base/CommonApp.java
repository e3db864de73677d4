/*
 * Holds the Application in one static slot so code without a Context can reach it; each init call
 * replaces the slot, and get returns null until init has run.
 */
package com.lorvaria.base;

import android.app.Application;

/**
 * The running application, set once by the app start.
 */
public class CommonApp {

    private static CommonApp sInstance;

    private final Application application;

    private CommonApp(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        sInstance = new CommonApp(application);
    }

    public static CommonApp get() {
        return sInstance;
    }

    public Application getApplication() {
        return application;
    }
}
