package com.lorvaria.cleaner.utils;

public class HomeCleanViewManager {

    /**
     * CLEAN when the short-video caches hold anything, NORMAL otherwise.
     */
    public static void checkShortVideoState(StateCallback callback) {
        callback.onState(ShortVideoManager.getCleanBytes() > 0 ? HomeCleanViewState.CLEAN : HomeCleanViewState.NORMAL);
    }

    public interface StateCallback {
        void onState(HomeCleanViewState state);
    }
}
