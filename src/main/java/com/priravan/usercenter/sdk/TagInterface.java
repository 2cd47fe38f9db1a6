/*
 * Declares an empty public interface with no methods, usable only as a marker type.
 */
package com.priravan.usercenter.sdk;

public interface TagInterface
{
}
