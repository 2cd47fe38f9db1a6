/*
 * Reacts to each text edit by passing the focused view's id and the new text to the activity's
 * changeButtonStatusByInput.
 */
package com.priravan.usercenter.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputWatcher
  implements TextWatcher
{
  InputWatcher(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
  }

  public void beforeTextChanged(CharSequence s, int start, int count,
      int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    View current = this.activity.getCurrentFocus();
    // Without a focused view there is no id to pass, so the change is ignored.
    if (current != null)
    {
      int id = current.getId();
      this.activity.changeButtonStatusByInput(id, s);
    }
  }

  final BaseActivity activity;
}
