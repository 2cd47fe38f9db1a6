/*
 * Performs a username and password login on a worker thread for LoginActivity. It first waits
 * briefly while watching the activity's loggingIn flag, which a touch on the login dialog clears
 * to cancel. If still wanted, it sends the request; on success it notifies the user center
 * callback with encoded login results and closes the activity, and on failure it hides the loading
 * dialog and shows an error toast.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.LoginProtocol;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ParamsEncoder;

class LoginTask
  implements Runnable
{
  final LoginActivity activity;
  private final String username;
  private final String password;

  LoginTask(LoginActivity activity, String username, String password)
  {
    this.activity = activity;
    this.username = username;
    this.password = password;
  }

  @Override
  public void run()
  {
    // Counts 200 ms waits: at most 5, so about one second.
    int i = 0;
    try
    {
      // Give the user up to a second to cancel before the request is sent
      while ((i < 5) && (this.activity.loggingIn))
      {
        Thread.sleep(200L);
        i++;
      }
      // Message 3 tells the activity the wait ended without cancellation.
      if (this.activity.loggingIn)
        this.activity.sendMessage(3);
    }
    catch (InterruptedException exception)
    {
      Logger.error("LoginActivity", exception);
    }
    // An interrupted wait falls through here, so the login still goes ahead unless it was
    // cancelled.
    if (this.activity.loggingIn)
    {
      LoginProtocol protocol = new LoginProtocol(this.activity, AnzhiUserCenter.getInstance().getCPInfo(), this.username, this.password, AnzhiUserCenter.getInstance().getServerId());
      // Cleared before the request runs, so a later touch cannot cancel this attempt.
      this.activity.loggingIn = false;
      if (200 == protocol.execute())
      {
        this.activity.loadingDialog.dismiss();
        UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
        AnzhiCallback callback = AnzhiUserCenter.getInstance().getCallback();
        String result = ParamsEncoder.encodeLoginParams(protocol.getCode(), protocol.getDesc(), userInfo.getLoginName(), userInfo.getNickname(), AnzhiUserCenter.getInstance().getSessionToken(), userInfo.getUid());
        this.activity.currentAccount = userInfo.getUid();
        // The encoded result goes to the callback only if one is registered; the activity still
        // finishes either way.
        if (callback != null)
          callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(), result);
        this.activity.sendMessage(34);
        this.activity.finish();
      }
      else
      {
        this.activity.post(new DismissLoginDialogRunnable(this));
        if (!BbsUrlProvider.isNetworkAvailable(this.activity))
        {
          Logger.debug("LoginActivity", "你的网络不可用---");
          this.activity.post(new ShowNetErrorRunnable(this));
        }
        String desc = protocol.getDesc();
        Logger.debug("LoginActivity", "desc---" + desc);
        // Falls back to the user_login_error string when the server gave no description.
        String message = TextUtils.isEmpty(desc) ? this.activity.getString("user_login_error") : desc;
        this.activity.showToast(message, Toast.LENGTH_SHORT);
      }
    }
    // Sent on every path, including cancellation, so the activity can always reset its login
    // state.
    this.activity.sendMessage(110);
  }
}
