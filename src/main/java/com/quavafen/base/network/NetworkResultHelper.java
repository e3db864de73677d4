package com.quavafen.base.network;

/**
 * Receives the data of a server reply, or its error.
 */
public interface NetworkResultHelper<T> {

    void onSuccess(T data);

    void onFail(CommonServerError error);
}
