/*
 * Single-method callback interface with a no-argument onComplete that returns nothing.
 */
package com.priravan.usercenter.sdk.inter;

public interface CompletionCallback {

    void onComplete();
}
