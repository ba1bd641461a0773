/*
 * Callback pair: OnSucceed receives the result, OnError a message and a code.
 */
package com.teldevo.barandeh.core.core;

public interface IView<T> {
    void OnSucceed(T _result);

    void OnError(String _msg, int _code);


}
