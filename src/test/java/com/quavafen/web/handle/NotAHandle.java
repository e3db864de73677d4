package com.quavafen.web.handle;

/**
 * A public class beside the handlers that is none: the scan leaves it unbuilt.
 */
public class NotAHandle {

    public static boolean built;

    public NotAHandle() {
        built = true;
    }
}
