/*
 * Two outcomes: hasBound carries a phone name, while notBound carries nothing.
 */
package com.dorvolin.sdk.callback;

public interface IsBoundCallback {
    void hasBound(String phoneName);

    void notBound();
}
