package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priravan.usercenter.sdk.util.Logger;

public class GameChargeWebViewActivity$SendMessageReceiver extends BroadcastReceiver {

    final GameChargeWebViewActivity activity;

    public GameChargeWebViewActivity$SendMessageReceiver(GameChargeWebViewActivity gamechargewebviewactivity) {
        this.activity = gamechargewebviewactivity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        Logger.d("GameChargeWebViewActivity", "SendMessageReceiver:" + arg1.getAction());
        if ("ucenter.action.SEND_MESSAGE_RESULT".equals(arg1.getAction())) {
            int result = getResultCode();
            Logger.d("GameChargeWebViewActivity", "SendMessageReceiver result:" + result);
            Logger.d("GameChargeWebViewActivity",
                    "SendMessageReceiver mCallbackInfoMethod:" + activity.callbackMethod);
            if (result == Activity.RESULT_OK) {
                activity.getWebView().loadUrl("javascript:" + activity.callbackMethod + "('1')");
            } else {
                activity.getWebView().loadUrl("javascript:" + activity.callbackMethod + "('0')");
            }
        }
    }
}
