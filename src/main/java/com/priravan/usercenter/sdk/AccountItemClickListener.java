package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.priravan.usercenter.sdk.item.UserInfo;

class AccountItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LoginActivity activity;

  AccountItemClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes historyList, so the list must stay in the order the popup shows.
    this.activity.accountEdit.setText(((UserInfo)this.activity.historyList.get(position)).getLoginName());
    this.activity.accountDeleteButton.setVisibility(View.VISIBLE);
    String userToken = ((UserInfo)this.activity.historyList.get(position)).getUserToken();
    // With a saved token, the password field is filled from randomSegment; without one, the field
    // is cleared and its delete button is hidden but keeps its layout space.
    if (!TextUtils.isEmpty(userToken))
    {
      String password = this.activity.randomSegment(userToken);
      this.activity.passwordEdit.setText(password);
      this.activity.pwdDeleteButton.setVisibility(View.VISIBLE);
    }
    else
    {
      this.activity.passwordEdit.getText().clear();
      this.activity.pwdDeleteButton.setVisibility(View.INVISIBLE);
    }
    this.activity.userPopup.dismiss();
  }
}
