/*
 * Passes the outcome of a send back to the page in GameChargeWebViewActivity. On the
 * SEND_MESSAGE_RESULT action it reads the broadcast's result code and calls the page's JavaScript
 * function named by the activity's callbackMethod. Other actions are only logged.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priravan.usercenter.sdk.util.Logger;

public class SendMessageReceiver extends BroadcastReceiver {

    final GameChargeWebViewActivity activity;

    public SendMessageReceiver(GameChargeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("GameChargeWebViewActivity", "SendMessageReceiver:" + intent.getAction());
        if ("ucenter.action.SEND_MESSAGE_RESULT".equals(intent.getAction())) {
            int result = getResultCode();
            Logger.d("GameChargeWebViewActivity", "SendMessageReceiver result:" + result);
            Logger.d("GameChargeWebViewActivity",
                    "SendMessageReceiver mCallbackInfoMethod:" + activity.callbackMethod);
            // Only RESULT_OK passes '1'; any other code, such as a failure code set by the sender,
            // passes '0'.
            if (result == Activity.RESULT_OK) {
                activity.getWebView().loadUrl("javascript:" + activity.callbackMethod + "('1')");
            } else {
                activity.getWebView().loadUrl("javascript:" + activity.callbackMethod + "('0')");
            }
        }
    }
}
