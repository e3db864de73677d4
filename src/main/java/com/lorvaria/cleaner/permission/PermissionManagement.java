/*
 * Checks whether READ_EXTERNAL_STORAGE is already granted, without asking the user, and reports
 * the answer synchronously as one of two int codes.
 */
package com.lorvaria.cleaner.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionManagement {

    /**
     * These are the app's own codes for askPermissionResult; they differ from
     * PackageManager.PERMISSION_GRANTED, which is 0.
     */
    public static final int PERMISSION_GRANTED = 1;
    public static final int PERMISSION_DENIED = 2;

    /**
     * Tells the callback whether the app may read external storage.
     */
    public static void checkExternalStoragePermission(Fragment fragment, PermissionCallBack callBack) {
        // requireContext throws if the fragment is not attached.
        boolean granted = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        callBack.askPermissionResult(granted ? PERMISSION_GRANTED : PERMISSION_DENIED);
    }

    public interface PermissionCallBack {
        void askPermissionResult(int permissionResult);
    }
}
