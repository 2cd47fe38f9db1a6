/*
 * Hosts the pay-center web page and reports bank-client payment results back to the game.
 * initIntent reads the PaymentItem from the intent and registers a receiver for
 * "ucenter.action.SEND_MESSAGE_RESULT". getMSG packs the session token, description, rounded price
 * and callback info into the JSON handed to the base class alongside the "mweb" and "topay"
 * values. Back handling walks the web history, but it closes at the result page and will not step
 * back from a page whose URL contains getAlipayedurl(). Each onResume, checkResponse parses any
 * XML result from UPOMP.getPayResult() and passes a formatted result to the callback held by
 * AnzhiUserCenter.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ParamsEncoder;
import com.unionpay.upomp.tbow.activity.UPOMP;

import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class GameChargeWebViewActivity extends BaseWebViewActivity {

    public final static String EXTRA_PAYITEM = "EXTRA_PAYITEM";
    public static final String EXTRA_CALLBACK_INFO = "CALL_BACK_INFO";
    /**
     * Read from EXTRA_PAYITEM in initIntent and replaced by an empty PaymentItem when the extra is
     * missing, so getMSG has an object to read once initIntent has run.
     */
    private PaymentItem paymentItem;
    String callbackMethod;
    private SendMessageReceiver sendMessageReceiver;
    public ImageView closeButton;
    String pendingPayData;
    String pendingPayParam;
    /**
     * Static reference set first in onCreate, before the base onCreate runs; the shown code never
     * clears it, so it keeps the latest instance until another one replaces it.
     */
    private static Activity currentActivity;

    @Override
    public String getActionTitle() {
        return getString("title_pay_center");
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the reference is already in place while the base class
        // builds the page; the instance is then added to the inherited sPayAcitivitys collection.
        currentActivity = this;
        super.onCreate(savedInstanceState);
        sPayAcitivitys.add(this);
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#getURL()
     */
    @Override
    public String getURL() {
        return "mweb";
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#getInterfaceName()
     */
    @Override
    public String getInterfaceName() {
        return "topay";
    }


    @Override
    public View getMyActionBar() {
        View view = super.getMyActionBar();
        // The close button is looked up in the action bar built by the base class and made visible
        // on this screen; it is kept in a public field.
        closeButton = (ImageView) findViewByName(view, "ib_pay_close");
        closeButton.setVisibility(View.VISIBLE);
        return view;
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#getMSG()
     */
    @Override
    public JSONObject getMSG() {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("time", getTime());
            jsonobject.put("sessiontoken",
                    AnzhiUserCenter.getInstance().getSessionToken());
            jsonobject.put("desc", paymentItem.getDesc());
            jsonobject.put("which", paymentItem.getWhich());
            // 金额四舍五入保留两位小数
            String price = new BigDecimal(String.valueOf(paymentItem.getMoney())).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            jsonobject.put("price", price);
            jsonobject.put("iscallback", 0);
            jsonobject.put("callbackinfo", paymentItem.getCallBackInfo());
        } catch (JSONException e) {
            // A failed put is only logged; the partly filled object is still returned.
            Logger.e("GameChargeWebViewActivity", e);
        }


        return jsonobject;
    }

    /**
     * Result page address, with the host chosen by BbsUrlProvider.isDevMode; onNaviBack finishes
     * the activity when the web view shows exactly this URL.
     */
    protected String getEndUrl() {
        return BbsUrlProvider.isDevMode ? "http://dev.pay.example/pages/mweb/paynew/orderPayResult.jsp"
                : "http://pay.example/pages/mweb/paynew/orderPayResult.jsp";
    }


    /**
     * A substring, not a full URL: onNaviBack tests it with contains and refuses to go back from
     * any page whose URL includes it.
     */
    protected String getAlipayedurl() {
        return "wapcashier.alipay.com/cashier/asyn_payment_result";
    }

    @Override
    public void usebackCall() {
        backCall(true, "gamePay");
    }

    @Override
    public void onNaviBack() {
        // With web history there are three outcomes: at getEndUrl() the screen closes, on a page
        // containing getAlipayedurl() nothing happens, and otherwise the web view goes back one
        // page. With no history or a hidden web view, the key-back callback is told "gamePay"
        // before finishing.
        if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()) {
            if (getEndUrl().equals(mWebView.getUrl())) {
                finish();
            } else if (!mWebView.getUrl().contains(getAlipayedurl())) {
                mWebView.goBack(); //后退
            }
        } else {
            if (AnzhiUserCenter.getInstance().getKeybackCall() != null) {
                AnzhiUserCenter.getInstance().getKeybackCall().KeybackCall("gamePay");
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keydown = false;
        // Back is always consumed here and routed through onNaviBack, so the default activity
        // finish never runs for it; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keydown = true;
            onNaviBack();
        } else {
            keydown = super.onKeyDown(keyCode, event);
        }
        return keydown;
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#getEXT()
     */
    @Override
    public JSONObject getEXT() {
        return null;
    }


    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#getJsCallJavaInterface()
     */
    @Override
    public TagInterface getJsCallJavaInterface() {
        return new PayJsCallJava(this);
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#initIntent(android.content.Intent)
     */
    @Override
    public void initIntent(Intent mIntent) {
        // Registered here and unregistered in onDestroy; the null check there covers a destroy
        // that happens without initIntent having run.
        registerSendMessageReceiver();
        paymentItem = mIntent.getParcelableExtra(EXTRA_PAYITEM);
        if (paymentItem == null) {
            paymentItem = new PaymentItem();
        }
    }

    private void registerSendMessageReceiver() {
        sendMessageReceiver = new SendMessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ucenter.action.SEND_MESSAGE_RESULT");
        registerReceiver(sendMessageReceiver, filter);
    }

    private void unregisterSendMessageReceiver() {
        if (sendMessageReceiver != null)
            unregisterReceiver(sendMessageReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSendMessageReceiver();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a result available from UPOMP.getPayResult() is read each time
        // this screen returns to the front.
        checkResponse();
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseWebViewActivity#onHandlerMessage(android.os.Message)
     */
    @Override
    public void onHandlerMessage(Message msg) {
        // Only what 22 is handled, closing every screen through finishAll; all other messages are
        // ignored.
        switch (msg.what) {
            case 22:
                finishAll();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the pull-parser events of the result XML and takes the text of the five tags below,
     * matched case-insensitively, ignoring all others. A missing tag leaves its default: empty
     * order id and time, amount "0", null code and message.
     */
    public void checkResponse() {
        String xmlStr = UPOMP.getPayResult();
        String orderId = "";
        String orderAmount = "0";
        String orderTime = "";
        String code = null;
        String message = null;
        // Only strings containing "UpPay.Rsp" are parsed; null or other text returns without
        // calling back.
        if (xmlStr != null && xmlStr.contains("UpPay.Rsp")) {
            Logger.d("GameChargeWebViewActivity", "upomp str " + xmlStr);
            Reader read;
            XmlPullParser parser = Xml.newPullParser();
            try {
                read = new StringReader(xmlStr);
                parser.setInput(read);
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if ("respCode".equalsIgnoreCase(parser.getName())) {
                                code = parser.nextText();
                            } else if ("respDesc".equalsIgnoreCase(parser.getName())) {
                                message = parser.nextText();
                            } else if ("merchantOrderId".equalsIgnoreCase(parser.getName())) {
                                orderId = parser.nextText();
                            } else if ("merchantOrderAmt".equalsIgnoreCase(parser.getName())) {
                                // The amount is divided by 100: "1050" gives 10.5 and the string
                                // "10.5". A non-numeric value throws, falls to the outer catch,
                                // and no callback is made.
                                orderAmount = Float.parseFloat(parser.nextText()) / 100f + "";
                            } else if ("merchantOrderTime".equalsIgnoreCase(parser.getName())) {
                                orderTime = parser.nextText();
                            }
                            break;
                    }
                    event = parser.next();
                }
                // Only the code "0000" is rewritten to "200"; any other code, including null, is
                // passed on unchanged.
                if ("0000".equals(code)) {
                    code = "200";
                }
                AnzhiCallback callback = AnzhiUserCenter.getInstance().getCallback();
                String returnInfo = ParamsEncoder.formatPayResult("12", orderId, orderAmount, code, message, orderTime);
                // The result string is built even when no callback is set and is delivered only if
                // one exists; an exception from the callback is logged here and does not reach the
                // outer catch.
                if (callback != null) {
                    try {
                        callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(), returnInfo);
                    } catch (Exception e) {
                        Logger.e("", e);
                    }
                }
            } catch (Exception e) {
                Logger.d("", "Error BankManager checkResponse !!");
            }
        }
    }

    @Override
    public boolean onJsCallConfirm(WebView view, String url, String message,
            JsResult result) {
        // The page text is shown after the pay_dialog_msg prefix. The dialog cannot be cancelled,
        // so settling the JsResult is left to the two button listeners; returning true reports the
        // dialog as handled here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString("pay_dialog_msg") + message);
        builder.setNeutralButton(getString("ok"),
                new JsAlertConfirmListener(this,result));
        builder.setNegativeButton(getString("cancel"),
                new JsAlertCancelListener(this, result));
        builder.setCancelable(false);
        builder.show();
        return true;
    }

    @Override
    public boolean onJsCallAlert(WebView view, String url, String message,
            JsResult result) {
        // Single-button alert that also cannot be cancelled, so the OK listener is the only way
        // the dialog closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(getString("ok"),
                new JsConfirmConfirmListener(this, result));
        builder.setCancelable(false);
        builder.show();
        return true;
    }

    @Override
    public boolean onJsCallPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        // Unlike the other two dialogs, this one can be cancelled, so JsPromptOnCancelListener is
        // added to settle the JsPromptResult when it closes without a button.
        View dialog_view = View
                .inflate(this, getLayoutId("anzhi_javascript_prompt_dialog"), null);
        TextView message_view = (TextView) findViewByName(dialog_view,
                "JavaScriptPromptMessage");
        message_view.setText(message);
        EditText input_view = (EditText) findViewByName(dialog_view,
                "JavaScriptPromptInput");
        input_view.setText(defaultValue);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialog_view);
        builder.setNeutralButton(getString("ok"),
                new JsPromptConfirmListener(this, result));
        builder.setNegativeButton(getString("cancel"),
                new JsPromptCancelListener(this, result));
        builder.setOnCancelListener(new JsPromptOnCancelListener(this, result));
        builder.show();
        return true;
    }
}
