/*
 * Submits a phone binding request off the main thread, using the entered captcha and the
 * activity's stored valid code, then shows the server's description as a toast. On code 200 the
 * new number is written into the activity's user info, saved through the session manager and the
 * screen is closed; any other code only shows the description.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.protocol.UpdateBindTelProtocol;

class BindTelTask extends AsyncTask<Void, Void, Object[]>
{
  BindTelTask(BindTelActivity activity, String tel, String captcha)
  {
    this.activity = activity;
    this.tel = tel;
    this.captcha = captcha;
  }

  protected Object[] doInBackground(Void[] params)
  {
    return bindTel(params);
  }

  protected void onPostExecute(Object[] result)
  {
    onBindTelResult(result);
  }

  protected Object[] bindTel(Void[] params)
  {
    UpdateBindTelProtocol protocol = new UpdateBindTelProtocol(this.activity, this.activity.cpInfo, this.tel, this.captcha, this.activity.validCodeInfo.getValidCode(), "0");
    int code = protocol.execute();
    String desc = protocol.getResponseDesc();
    // Element 0 holds the boxed response code and element 1 the description, the layout
    // onBindTelResult casts back.
    return new Object[]
    { Integer.valueOf(code), desc };
  }

  protected void onBindTelResult(Object[] params)
  {
    if (((Integer) params[0]).intValue() == 200)
    {
      Toast.makeText(this.activity, (String) params[1], Toast.LENGTH_SHORT)
          .show();
      // The user info is updated before saving, so the stored contacts carry the new number.
      this.activity.userInfo.tel = this.tel;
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

  final BindTelActivity activity;
  private final String captcha;
  private final String tel;
}
