/*
 * Tracks whether the app is in the foreground by counting started minus stopped activities in a
 * multi-process MMKV store, and reports leaving and returning, plus activity create and destroy,
 * to OnLifecycleEvent subscribers. init opens and, in the main process, resets the store, then
 * registers the Application callbacks that drive everything; subscribers go into a list that each
 * notify method walks.
 */
package com.quavafen.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.quavafen.base.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleObserver {

    /**
     * True only between a stop that brings the count to 0 and the next start; because init resets
     * it to false, the first launch never counts as a return.
     */
    private static final String KEY_OF_IS_LEAVE_APP = "KEY_OF_IS_LEAVE_APP";
    /**
     * Started-minus-stopped activity count, shared by every process that opened the store.
     */
    private static final String KEY_OF_MY_ACTIVITY_COUNT = "KEY_OF_MY_ACTIVITY_COUNT";

    /**
     * A copy-on-write list lets subscribers be added or removed from inside a callback; a loop
     * already running sees the list as it was when it began.
     */
    private static CopyOnWriteArrayList<OnLifecycleEvent> listOfSubscriber = new CopyOnWriteArrayList<>();

    public static void init(Application application) {
        MMKV.initialize(application);
        // The counter and the flag live in a multi-process MMKV instance, so every process of the
        // app shares them. Values left by a killed main process are cleared when it starts again.
        final MMKV interProcessKV = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        // Application.getProcessName exists only from Android P, so below it every process calling
        // init resets the store; from P on only the process named after the package does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || application.getPackageName().equals(Application.getProcessName())) {
            interProcessKV.encode(KEY_OF_MY_ACTIVITY_COUNT, 0);
            interProcessKV.encode(KEY_OF_IS_LEAVE_APP, false);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Create and destroy are forwarded directly and never touch the count.
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                notifyActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.d("ActivityLifecycleObserver", "onActivityStarted:" + activity.getClass().getCanonicalName());
                int myActivityCount = interProcessKV.decodeInt(KEY_OF_MY_ACTIVITY_COUNT, 0);
                myActivityCount++;

                interProcessKV.encode(KEY_OF_MY_ACTIVITY_COUNT, myActivityCount);

                boolean isLeaveApp = interProcessKV.decodeBool(KEY_OF_IS_LEAVE_APP, false);

                // Only the first start after a drop to 0 sees true; clearing it here keeps later
                // starts from firing backToApp again.
                if (isLeaveApp) {
                    //说明从后台回来了
                    LogUtils.d("ActivityLifecycleObserver", "返回前台");
                    interProcessKV.encode(KEY_OF_IS_LEAVE_APP, false);
                    backToApp(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils.d("ActivityLifecycleObserver", "onActivityStopped:" + activity.getClass().getCanonicalName());
                int myActivityCount = interProcessKV.decodeInt(KEY_OF_MY_ACTIVITY_COUNT, 0);
                myActivityCount--;

                interProcessKV.encode(KEY_OF_MY_ACTIVITY_COUNT, myActivityCount);
                // Rewritten on every stop: two started activities with one stopped give count 1
                // and false, and stopping the second gives 0 and true.
                interProcessKV.encode(KEY_OF_IS_LEAVE_APP, myActivityCount == 0);

                if (myActivityCount == 0) {
                    //没有activity活着，说明应用退后台了
                    LogUtils.d("ActivityLifecycleObserver", "退到后台");
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyActivityDestroyed(activity);
            }
        });
    }


    private static void leaveApp(Activity activity) {
        for (OnLifecycleEvent onLifecycleEvent : listOfSubscriber) {
            if (onLifecycleEvent != null) {
                onLifecycleEvent.leaveApp(activity);
            }
        }
    }

    private static void backToApp(Activity activity) {
        for (OnLifecycleEvent onLifecycleEvent : listOfSubscriber) {
            if (onLifecycleEvent != null) {
                onLifecycleEvent.backToApp(activity);
            }
        }
    }

    private static void notifyActivityCreated(Activity activity){
        for (OnLifecycleEvent onLifecycleEvent : listOfSubscriber) {
            if (onLifecycleEvent != null) {
                onLifecycleEvent.onActivityCreated(activity);
            }
        }
    }

    private static void notifyActivityDestroyed(Activity activity){
        for (OnLifecycleEvent onLifecycleEvent : listOfSubscriber) {
            if (onLifecycleEvent != null) {
                onLifecycleEvent.onActivityDestroyed(activity);
            }
        }
    }

    /**
     * No null or duplicate check: a subscriber added twice is called twice per event, and a stored
     * null is skipped by every notify loop.
     */
    public static void addSubscriber(OnLifecycleEvent onLifecycleEvent) {
        listOfSubscriber.add(onLifecycleEvent);
    }

    /**
     * Matches by identity rather than equals and removes one occurrence, so a twice-added
     * subscriber needs two calls; a null or unknown argument leaves the list unchanged.
     */
    public static void unsubscribe(OnLifecycleEvent onLifecycleEvent) {
        OnLifecycleEvent target = null;
        for (OnLifecycleEvent event : listOfSubscriber) {
            if (onLifecycleEvent == event) {
                target = event;
                break;
            }
        }
        if (target != null) {
            listOfSubscriber.remove(target);
        }
    }


    /**
     * leaveApp and backToApp come from the start/stop count; the other two mirror the Application
     * create and destroy callbacks one to one.
     */
    public interface OnLifecycleEvent {

        void leaveApp(Activity activity);

        void backToApp(Activity activity);

        void onActivityCreated(Activity activity);

        void onActivityDestroyed(Activity activity);

    }
}
