/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package com.priravan.usercenter.sdk.inter;

public interface MarkerCallback {
}
