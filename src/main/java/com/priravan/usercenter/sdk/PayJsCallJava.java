/*
 * Methods called from the charge page's script. pay starts a payment for a channel code, and
 * orderResult turns the page's outcome into the game's callback string. sendMessage sends an SMS
 * payment only when the SIM operator matches. go and goRecharge move between screens. Work that
 * needs the activity is passed through its fields and handler messages 22 and 23.
 */
package com.priravan.usercenter.sdk;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ParamsEncoder;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.net.URLDecoder;

class PayJsCallJava implements TagInterface {

    final GameChargeWebViewActivity activity;

    PayJsCallJava(GameChargeWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 按支付渠道发起支付。
     */
    public void pay(String which, String data, String price, String param, String type, int payway) {
        // Only channel codes 6 and 9 are handled; any other payway does nothing.
        if (payway == 6) {
            MyBaseActivity.setPackageName(activity.getPackageName());
            Intent intent = new Intent(activity, paymain.class);
            Bundle bundle = new Bundle();
            // The order data arrives URL-encoded and is decoded with the platform default charset
            // before it goes into the "xml" extra.
            bundle.putString("xml", URLDecoder.decode(data));
            intent.putExtras(bundle);
            activity.startActivity(intent);
            Logger.d("GameChargeWebViewActivity", "payType = " + which + "payChannel" + payway);
        } else if (payway == 9) {
            // The data and param are stored on the activity before message 23 is sent, so its
            // handler can read them there.
            activity.pendingPayData = data;
            activity.pendingPayParam = param;
            activity.sendMessage(23);
        }
    }

    public void orderResult(String payway, String paywayName, String price,
                            String tradeStatus, String tradePriceInfo, String orderId) {
        Logger.d("GameChargeWebViewActivity", "payType = " + payway
                + " orderId = " + paywayName + " price " + price
                + " code " + tradeStatus + " time " + orderId);
        // Status "1" becomes "200" and "3" becomes "201"; any other value passes through
        // unchanged, so "2" stays "2".
        if ("1".equals(tradeStatus)) {
            tradeStatus = "200";
        } else if ("3".equals(tradeStatus)) {
            tradeStatus = "201";
        }
        AnzhiCallback callback = AnzhiUserCenter.getInstance().getCallback();
        String returnInfo = ParamsEncoder.formatPayResult(payway, paywayName, price,
                tradeStatus, tradePriceInfo, orderId);
        // Exceptions from the game's callback are logged and swallowed, so they never return to
        // the page's script call.
        if (callback != null) {
            try {
                callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(), returnInfo);
            } catch (Exception e) {
                Logger.e("", e);
            }
        }
    }


    /**
     * 通过短信支付，运营商不符时直接回调失败。
     *
     * @param phoneNumber phoneNumber
     * @param content     content
     */
    public void sendMessage(String phoneNumber, String content, String info, String type) {
        // The page's callback function name is stored first, so the refusal below can call it.
        activity.callbackMethod = info;
        int op = BbsUrlProvider.getOperatorType(activity);
        Logger.d("GameChargeWebViewActivity", "sendMessage type:" + type + ",op:" + op + "," + activity.callbackMethod);
        Logger.d("GameChargeWebViewActivity", "sendMessage channelNumber:" + phoneNumber + ",content:" + content);
        // An op of 0, or an operator that differs from type, gives the page's callback '0' at once
        // and sends no SMS; op 1 with type "2" is refused. A non-numeric type throws
        // NumberFormatException.
        if (op == 0 || op != Integer.parseInt(type)) {
            activity.getWebView().loadUrl("javascript:" + activity.callbackMethod + "('0')");
        } else {
            SmsManager sm = SmsManager.getDefault();
            // The send status comes back as the "ucenter.action.SEND_MESSAGE_RESULT" broadcast
            // through this PendingIntent; no delivery report is requested.
            Intent deliverData = new Intent("ucenter.action.SEND_MESSAGE_RESULT");
            PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0, deliverData, 0);
            sm.sendTextMessage(phoneNumber, null, content, sentPI, null);
        }
    }

    public void go(String num) {
        // Both "1" and "2" send message 22 to the activity; any other value does nothing.
        if ("1".equals(num) || "2".equals(num)) {
            activity.sendMessage(22);
        } else if ("3".equals(num)) {
            // "3" 时不做处理
        }
    }

    public void goRecharge() {
        Intent intent = new Intent(activity, CurrencyChargeWebViewActivity.class);
        activity.startActivity(intent);
        // The charge screen closes, so the recharge page takes its place.
        activity.finish();
    }

    public void Toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

}
