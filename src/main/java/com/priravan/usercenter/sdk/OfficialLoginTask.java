/*
 * Logs in through the host's official login callback off the main thread, with a progress dialog
 * shown around the work. loginOfficial passes the first two parameters to the callback's login and
 * signs the raw result through the user center. onLoginResult then hands the signed response to
 * the callback and reads its code: 200 finishes all official login screens, other codes show
 * code_desc as a toast.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OfficialLoginTask extends AsyncTask<String, Void, String>
{
  OfficialLoginTask(BaseOfficialLoginActivity activity)
  {
    this.activity = activity;
  }

  protected String doInBackground(String[] params)
  {
    return loginOfficial(params);
  }

  protected void onPostExecute(String result)
  {
    onLoginResult(result);
  }

  protected String loginOfficial(String[] params)
  {
    String result = null;
    AnzhiUserCenter center = AnzhiUserCenter.getInstance();
    OfficialLoginCallback callback = center.getOfficialCallback();
    // With no callback registered the result stays null, which onLoginResult treats as empty and
    // skips after dismissing the dialog.
    if (callback != null)
    {
      // params must hold at least two values, passed in order as the two login arguments.
      String raw = callback.login(params[0], params[1]);
      result = center.buildSignedParams(this.activity, raw);
    }
    return result;
  }

  @Override
  protected void onPreExecute()
  {
    this.activity.showProgressDialogNoFullScreen();
  }

  protected void onLoginResult(String response)
  {
    this.activity.dismissProgress();
    if (!TextUtils.isEmpty(response))
    {
      try
      {
        AnzhiUserCenter center = AnzhiUserCenter.getInstance();
        OfficialLoginCallback callback = center.getOfficialCallback();
        if (callback != null)
        {
          Logger.d("BaseOfficialLoginActivity", "official login result = "
              + response);
          JSONObject json = new JSONObject(response);
          // The callback receives the response only after it parses as JSON; a malformed response
          // is logged and never delivered.
          callback.onOfficialLoginResult(response);
          // optInt returns 0 for a missing code, so such a response counts as a failure.
          int code = json.optInt("code");
          String codeDesc = json.optString("code_desc");
          if (code == 200)
          {
            BaseOfficialLoginActivity.finishAll();
          }
          else
          {
            this.activity.showToast(codeDesc,Toast.LENGTH_SHORT);
          }
        }
      }
      catch (JSONException e)
      {
        Logger.error("BaseOfficialLoginActivity", e);
      }
    }
  }

  final BaseOfficialLoginActivity activity;
}
