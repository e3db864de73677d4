/*
 * Connects the ad SDK's launch handling to the app's module handlers. doLaunchSelf delegates to a
 * static chain head, and initModuleHandle fills that chain by reflection. Until initModuleHandle
 * has run, doLaunchSelf returns false for every URL. Because the head is static, all instances
 * share one chain.
 */
package com.quavafen.web.protocol;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quavafen.base.utils.ClassUtils;
import com.xmiles.sceneadsdk.adcore.core.launch.strategy.BaseLaunchHandle;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Set;

public class LaunchProtocolHandle extends BaseLaunchHandle {

    /**
     * Set by the first handler that initModuleHandle builds and never reset. A second
     * initModuleHandle call therefore leaves this head unchanged, and the handlers that call
     * builds cannot be reached from it.
     */
    private static IModuleProtocolHandle iModuleProtocolHandle;

    @Override
    public boolean doLaunchSelf(Context context, String url) {
        if (iModuleProtocolHandle == null) {
            return false;
        } else {
            return iModuleProtocolHandle.doLaunch(context, url);
        }
    }


    /**
     * Scans com.quavafen.web.handle and chains each public IModuleProtocolHandle class that has a
     * no-arg constructor, in the set's iteration order.
     */
    public static void initModuleHandle(Context context) {
        IModuleProtocolHandle current = null;
        try {
            Set<String> classNames = ClassUtils.getFileNameByPackageName(context, "com.quavafen.web.handle");
            for (String className : classNames) {

                Class<?> aClass = Class.forName(className);
                if (aClass.isInterface()) {
                    continue;
                }

                if (aClass.getSuperclass() == null) {
                    continue;
                }

                int mod = aClass.getModifiers();
                // Only four exact modifier sets pass: public, alone or with static, final, or
                // both. For example, a public abstract class has PUBLIC | ABSTRACT, which matches
                // none of them, so it is skipped before any instantiation is attempted.
                if (mod != Modifier.PUBLIC && mod != (Modifier.PUBLIC | Modifier.STATIC) && mod != (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)
                        && mod != (Modifier.PUBLIC | Modifier.FINAL)) {
                    continue;
                }

                if (IModuleProtocolHandle.class.isAssignableFrom(aClass)) {
                    IModuleProtocolHandle handle;
                    try {
                        // Requires a public no-arg constructor.
                        handle = (IModuleProtocolHandle) aClass.getConstructor().newInstance();
                    } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                        // A handler that can't be made is skipped, and the scan goes on.
                        e.printStackTrace();
                        continue;
                    }
                    // The first instance becomes the head, and each later one is linked after the
                    // previous. For example, classes A, B, C in iteration order give head A, then
                    // A to B, then B to C.
                    if (iModuleProtocolHandle == null) {
                        iModuleProtocolHandle = handle;
                    } else {
                        if (current != null) {
                            current.setNextLaunchHandle(handle);
                        }
                    }
                    current = handle;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
