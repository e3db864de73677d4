/*
 * Reads a dimension through the Application held by CommonApp, so CommonApp.init must have run
 * first.
 */
package com.lorvaria.base.utils;

import com.lorvaria.base.CommonApp;

public class ResourceUtils {

    public static float getDimension(int id) {
        return CommonApp.get().getApplication().getResources().getDimension(id);
    }
}
