/*
 * Single-method callback interface whose onCancel takes no arguments and returns nothing.
 */
package com.priravan.usercenter.sdk.inter;

public interface CancelCallback {

    void onCancel();
}
