/*
 * Drives the payment page opened by MainActivity.anzhiPay. It covers the order posted to the page,
 * results reported through the page's Android JavaScript bridge, the paymain and Tm plugin flow,
 * SMS payment, closing and recharge, and setting and clearing the pay password. recordGame wraps
 * the user center's callback so every result is captured as JSON before reaching the callback it
 * replaced. openPay follows MainActivity to LoadingActivity and then to GameChargeWebViewActivity,
 * returning the controller so a test can pause and resume the page.
 */
package com.priravan.usercenter.sdk;

import static com.priravan.usercenter.sdk.AccountTest.type;
import static com.priravan.usercenter.sdk.AccountTest.view;
import static com.priravan.usercenter.sdk.SafetyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.unionpay.upomp.tbow.activity.Tm;
import com.unionpay.upomp.tbow.activity.UPOMP;
import com.unionpay.upomp.tbow.paymain;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

	/** What the game's callback is told, on the way to MainActivity's own. */
	static List<JSONObject> recordGame() {
		final List<JSONObject> results = new ArrayList<JSONObject>();
		final AnzhiCallback game = AnzhiUserCenter.getInstance().getCallback();
		// Chains to the previous callback, so the game still receives every result. A result that
		// is not valid JSON fails the test.
		AnzhiUserCenter.getInstance().setCallback((info, result) -> {
			try {
				results.add(new JSONObject(result));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			game.onCallback(info, result);
		});
		return results;
	}

	static ActivityController<GameChargeWebViewActivity> openPay(MainActivity main) throws Exception {
		main.anzhiPay(1, 6.0f, "gems", "p1");
		// The posted order below carries which 1, price 6.0 and callbackinfo p1 from these
		// arguments.
		return nextController(next(main, LoadingActivity.class), GameChargeWebViewActivity.class);
	}

	static PayJsCallJava bridge(GameChargeWebViewActivity pay) {
		// The object the page's scripts reach under the name Android.
		return (PayJsCallJava) shadowOf(pay.getWebView()).getJavascriptInterface("Android");
	}

	@Test
	public void payScreenCarriesTheOrderAndReportsTheResult() throws Exception {
		MainActivity main = launchMain();
		List<JSONObject> results = recordGame();
		GameChargeWebViewActivity pay = openPay(main).get();
		JSONObject msg = new JSONObject(pay.getPostData()).getJSONObject("body").getJSONObject("msg");
		assertEquals("6.0", msg.getString("price"));
		assertEquals(1, msg.getInt("which"));
		assertEquals("p1", msg.getString("callbackinfo"));
		// With 1 as the fourth argument, the game gets key_pay with code 200 and the order id, and
		// a toast shows the order number.
		bridge(pay).orderResult("1", "order42", "6.0", "1", "ok", "20261216");
		JSONObject paid = results.get(0);
		assertEquals("key_pay", paid.getString("callback_key"));
		assertEquals(200, paid.getInt("code"));
		assertEquals("order42", paid.getString("order_id"));
		assertEquals("6.0", paid.getString("price"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("订单号: order42"));
		ShadowToast.reset();
		// With 3 as the fourth argument, the code is 201 and no toast appears.
		bridge(pay).orderResult("1", "order43", "6.0", "3", "cancel", "20261216");
		assertEquals(201, results.get(1).getInt("code"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void payOpensWithoutSessionButUserCentreAsksToLogIn() throws Exception {
		MainActivity main = launchMain();
		// The pay page opens without a login, but the user center afterwards goes through
		// LoadingActivity to LoginActivity.
		openPay(main);
		AnzhiUserCenter.getInstance().viewUserInfo(main);
		next(next(main, LoadingActivity.class), LoginActivity.class);
	}

	@Test
	public void unionPayAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
		MainActivity main = launchMain();
		List<JSONObject> results = recordGame();
		ActivityController<GameChargeWebViewActivity> pay = openPay(main);
		String order = "<upomp><merchantOrderId>u1</merchantOrderId><merchantOrderAmt>600</merchantOrderAmt>"
				+ "<merchantOrderTime>20261216101010</merchantOrderTime></upomp>";
		// The order XML is URL-encoded for the bridge, and the plugin receives it decoded in the
		// xml extra.
		bridge(pay.get()).pay("1", URLEncoder.encode(order, "UTF-8"), "6.0", "p1", "0", 6);
		paymain plugin = next(pay.get(), paymain.class);
		assertEquals(order, plugin.getIntent().getStringExtra("xml"));
		next(plugin, Tm.class);
		// The pay page reads the plugin's answer on resume. The default answer is unpaid, which
		// gives code 9999 with the order id u1 from the XML.
		pay.pause().resume();
		assertEquals("9999", results.get(0).getString("code"));
		assertEquals("u1", results.get(0).getString("order_id"));
		try {
			// Switches the plugin's answer to paid for this part; finally restores the default for
			// other tests.
			UPOMP.setPaidAnswer(true);
			bridge(pay.get()).pay("1", URLEncoder.encode(order, "UTF-8"), "6.0", "p1", "0", 6);
			next(next(pay.get(), paymain.class), Tm.class);
			pay.pause().resume();
			assertEquals(200, results.get(1).getInt("code"));
			assertEquals("6.0", results.get(1).getString("price"));
		} finally {
			UPOMP.setPaidAnswer(false);
		}
	}

	@Test
	public void smsPaymentChecksTheOperatorAndReportsTheSentResult() throws Exception {
		GameChargeWebViewActivity pay = openPay(launchMain()).get();
		TelephonyManager tm = (TelephonyManager) pay.getSystemService(Context.TELEPHONY_SERVICE);
		// With this operator code and type 2, the bridge calls smsDone('0') at once.
		shadowOf(tm).setSimOperator("46000");
		bridge(pay).sendMessage("10086", "pay 6", "smsDone", "2");
		assertEquals("javascript:smsDone('0')", shadowOf(pay.getWebView()).getLastLoadedUrl());
		// Type 1 sends the SMS to the given number.
		bridge(pay).sendMessage("10086", "pay 6", "smsDone", "1");
		ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		// An ordered broadcast of the result action with RESULT_OK makes the page call
		// smsDone('1').
		pay.sendOrderedBroadcast(new Intent("ucenter.action.SEND_MESSAGE_RESULT"), null, null, null,
				Activity.RESULT_OK, null, null);
		waitFor(() -> "javascript:smsDone('1')".equals(shadowOf(pay.getWebView()).getLastLoadedUrl()));
	}

	@Test
	public void closeBackAndRecharge() throws Exception {
		MainActivity main = launchMain();
		final List<String> keys = new ArrayList<String>();
		AnzhiUserCenter.getInstance().setKeybackCall(keys::add);
		GameChargeWebViewActivity pay = openPay(main).get();
		// go("1") finishes the page.
		bridge(pay).go("1");
		waitFor(() -> pay.isFinishing());
		GameChargeWebViewActivity second = openPay(main).get();
		// Back reports gamePay to the key-back callback and finishes the page.
		second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("gamePay", keys.get(0));
		assertTrue(second.isFinishing());
		GameChargeWebViewActivity third = openPay(main).get();
		// goRecharge opens the currency recharge page and finishes the pay page.
		bridge(third).goRecharge();
		next(third, CurrencyChargeWebViewActivity.class);
		assertTrue(third.isFinishing());
	}

	@Test
	public void payPasswordSetAndClearedWithTheLoggedCode() throws Exception {
		String[] account = newAccount();
		// A bound phone is needed, because setting and clearing the pay password both ask for a
		// code sent to it.
		server.bindTel(account[0], "13712345678");
		UserCenterMainActivity centre = SafetyTest.openCentre(launchMain(), account);
		view(centre, "rl_currency").performClick();
		AnzhiCurrencyActivity currency = next(centre, AnzhiCurrencyActivity.class);
		waitFor(() -> "未设置".equals(text(currency, "iv_switch")));
		view(currency, "setting_charge_pwd_layout").performClick();
		PwdSettingActivity setting = next(currency, PwdSettingActivity.class);
		type(setting, "et_pay_pwd", "246810");
		type(setting, "et_confirm_pay_pwd", "246810");
		SafetyTest.confirmWithCode(setting, "13712345678");
		// Robolectric does not pass a finished activity's result back to its caller, so it is
		// delivered by hand. Doing so turns the switch text to the set state.
		shadowOf(currency).receiveResult(new Intent(currency, PwdSettingActivity.class), Activity.RESULT_OK,
				shadowOf(setting).getResultIntent());
		assertEquals("已设置", text(currency, "iv_switch"));
		view(centre, "rl_currency").performClick();
		AnzhiCurrencyActivity again = next(centre, AnzhiCurrencyActivity.class);
		// A fresh currency screen loads the password state asynchronously, so it is polled.
		waitFor(() -> "已设置".equals(text(again, "iv_switch")));
		view(again, "setting_charge_pwd_layout").performClick();
		PwdSettingClearActivity clear = next(again, PwdSettingClearActivity.class);
		type(clear, "et_pay_pwd", "246810");
		SafetyTest.confirmWithCode(clear, "13712345678");
		shadowOf(again).receiveResult(new Intent(again, PwdSettingClearActivity.class), Activity.RESULT_OK,
				shadowOf(clear).getResultIntent());
		// Clearing with the same password and a new code turns the switch text back to unset.
		assertEquals("未设置", text(again, "iv_switch"));
	}
}
