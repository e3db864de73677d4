package com.quavafen.base.network;

/**
 * A failed server call: the server's error code (or the HTTP status, 0 without a reply) and message.
 */
public class CommonServerError {

    private final int code;
    private final String message;

    public CommonServerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
