/*
 * Callback pair through which Presenter delivers a parsed reply, or an error message with its
 * status code.
 */
package com.teldevo.barandeh.core;

public interface IView<T> {
    void OnSucceed(T object);
    void OnError(String error_message,int statuscode);
}
