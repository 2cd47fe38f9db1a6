/*
 * Changes the logged-in user's password. Only the confirm field is watched, so its text alone
 * decides whether the submit button is enabled. onClick validates the old, new and confirmation
 * values and sends ModifyPwdRequest through the base class's setProtocol and doAsync pair.
 * onPostExecute shows the server's message, and on status 200 also logs the user out through
 * AnzhiUserCenter so they must sign in again.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.ModifyPwdRequest;

public class ModifyPwdActivity extends BaseActivity implements OnClickListener {

    private View modifyView;

    private AnzhiUserCenter center;
    private CPInfo cpinfo;
    private FormValidator validator;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;

    /**
     * @see {@link OnClickListener#onClick(View)}<br/>
     *      提交修改密码请求
     */
    @Override
    public void onClick(View view) {
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();
        // Nothing is sent unless validatePasswordConfirm accepts all three trimmed values. Note
        // that the request takes the new password before the old one.
        if (validator.validatePasswordConfirm(oldPwd, newPwd, confirmPwd)) {

            ModifyPwdRequest modify = new ModifyPwdRequest(this, cpinfo,
                    newPwd, oldPwd);
            // The protocol must be set before doAsync, which runs with this activity as its
            // target.
            setProtocol(modify);
            doAsync(this);

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.priravan.usercenter.sdk.BaseActivity#createView()
     */
    @Override
    public View createView() {

        center = AnzhiUserCenter.getInstance();

        cpinfo = center.getCPInfo();

        validator = new FormValidator(this);

        modifyView = View.inflate(this, getLayoutId("anzhi_pwd_modify"), null);

        oldPwdEdit = (EditText) findViewByName(modifyView, "oldPwd_et");
        newPwdEdit = (EditText) findViewByName(modifyView, "newPwd_et");
        confirmPwdEdit = (EditText) findViewByName(modifyView, "confirmPwd_et");
        // Only the confirm field gets the watcher, so only its text reaches
        // changeButtonStatusByInput.
        confirmPwdEdit.addTextChangedListener(mWatcher);
        submitButton = (Button) findViewByName(modifyView, "submit");
        submitButton.setOnClickListener(this);

        return modifyView;
    }

    @Override
    public String getActionTitle() {

        return getString("anzhi_modifyPwd");
    }

    @Override
    public void onHandlerMessage(Message msg) {

    }

    @Override
    protected void changeButtonStatusByInput(int editId, CharSequence s) {
        if (editId == confirmPwdEdit.getId()) {
            // Edits in other fields never change submitButton's state.
            changeButtonStatus(submitButton, s, 6);
        }
    }

    @Override
    protected void onPostExecute(int statusCode, String msg, Object object) {

        switch (statusCode) {
            case 200:
                showToast(msg, Toast.LENGTH_SHORT);
                // A successful change ends the session.
                AnzhiUserCenter.getInstance().logout(this);
                break;

            default:
                // On any other status the message is shown only when one was returned.
                if (msg != null) {
                    showToast(msg, Toast.LENGTH_SHORT);
                }
                break;
        }

    }

}
