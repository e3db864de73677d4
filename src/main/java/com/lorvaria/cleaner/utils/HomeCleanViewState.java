package com.lorvaria.cleaner.utils;

/**
 * NORMAL: nothing to clean; CLEAN: something to clean.
 */
public enum HomeCleanViewState {
    NORMAL, CLEAN
}
