/*
 * Submits an email binding request off the main thread, using the entered captcha and the
 * activity's stored valid code, then shows the server's description as a toast. On code 200 the
 * new email is written into the activity's user info, saved through the session manager and the
 * screen is closed; any other code only shows the description.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.protocol.UpdateBindEmailProtocol;

class BindEmailTask extends AsyncTask<Void, Void, Object[]>
{
  BindEmailTask(BindEmailActivity activity, String email, String captcha)
  {
    this.activity = activity;
    this.email = email;
    this.captcha = captcha;
  }

  protected Object[] doInBackground(Void[] params)
  {
    return bindEmail(params);
  }

  protected void onPostExecute(Object[] result)
  {
    onBindEmailResult(result);
  }

  protected Object[] bindEmail(Void[] params)
  {
    UpdateBindEmailProtocol protocol = new UpdateBindEmailProtocol(this.activity, this.activity.cpInfo, this.email, this.captcha, this.activity.validCodeInfo.getValidCode(), "0");
    int code = protocol.execute();
    String desc = protocol.getResponseDesc();
    // Element 0 holds the boxed response code and element 1 the description, the layout
    // onBindEmailResult casts back.
    return new Object[]
    { Integer.valueOf(code), desc };
  }

  protected void onBindEmailResult(Object[] params)
  {
    if (((Integer) params[0]).intValue() == 200)
    {
      Toast.makeText(this.activity, (String) params[1], Toast.LENGTH_SHORT)
          .show();
      // The user info is updated before saving, so the stored contacts carry the new address.
      this.activity.userInfo.setEmail(this.email);
      SessionManager.getInstance().saveContacts(this.activity.userInfo);
      Toast.makeText(this.activity, (String) params[1], Toast.LENGTH_SHORT)
          .show();
      this.activity.finish();
    }
    else
    {
      Toast.makeText(this.activity, (String) params[1], Toast.LENGTH_SHORT)
          .show();
    }
  }

  final BindEmailActivity activity;
  private final String captcha;
  private final String email;
}
