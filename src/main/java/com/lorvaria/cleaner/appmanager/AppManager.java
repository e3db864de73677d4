/*
 * Lists installed packages through the application context. getInstance makes a new instance on
 * each call and holds only the application context, never an Activity.
 */
package com.lorvaria.cleaner.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class AppManager {

    private final Context context;

    private AppManager(Context context) {
        this.context = context;
    }

    public static AppManager getInstance(Context context) {
        return new AppManager(context.getApplicationContext());
    }

    public List<PackageInfo> getInstallPackages() {
        // Flag 0 asks for basic package info only.
        return context.getPackageManager().getInstalledPackages(0);
    }
}
