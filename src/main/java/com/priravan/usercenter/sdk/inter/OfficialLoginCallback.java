/*
 * Callback with a handler for a result string and a login method returning a string.
 */
package com.priravan.usercenter.sdk.inter;

public interface OfficialLoginCallback {

    void onOfficialLoginResult(String result);

    String login(String randomContent, String curTime);

}
