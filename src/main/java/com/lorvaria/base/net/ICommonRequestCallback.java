/*
 * Result of an asynchronous request: success carries the value, error carries a message.
 */
package com.lorvaria.base.net;

public interface ICommonRequestCallback<T> {

    void success(T result);

    void error(String msg);
}
