package com.quavafen.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;

public class ClassUtils {

    /**
     * The names of the classes that lie in the given package: from the app's dex files, or, where
     * those hold none (the app's classes on a class path), from the package's class folders.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        Set<String> classNames = com.alibaba.android.arouter.utils.ClassUtils.getFileNameByPackageName(context, packageName);
        if (classNames.isEmpty()) {
            Enumeration<URL> folders = ClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
            while (folders.hasMoreElements()) {
                String[] files = new File(folders.nextElement().getPath()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        classNames.add(packageName + "." + file.substring(0, file.length() - ".class".length()));
                    }
                }
            }
        }
        return classNames;
    }
}
