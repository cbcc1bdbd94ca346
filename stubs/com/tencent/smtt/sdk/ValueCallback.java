/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt), not served by any registry: the
 * value callback of evaluateJavascript.
 */
package com.tencent.smtt.sdk;

/**
 * Receives one value, e.g. the result of a script.
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
