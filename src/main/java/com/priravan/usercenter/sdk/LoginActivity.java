/*
 * Runs the account and password login screen. createView finds the widgets and starts loading the
 * saved login history on the shared thread pool. onHandlerMessage case 100 takes the resulting
 * user list and fills the fields, or opens registration when there is nothing to log in with.
 * Tapping login validates the trimmed input, shows a non-cancelable progress dialog and runs
 * LoginTask on the pool, while messages 110 and 3 make the login button clickable again.
 * Credentials found in the "config" preferences take priority over history and are erased once
 * read. The auto-login checkbox is stored in "login_info", the same file and key that LogoActivity
 * checks.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One onClick handles every clickable widget. Buttons are told apart by view id and the two clear
 * icons by reference, and the auto-login box reports to onCheckedChanged.
 */
public class LoginActivity extends BaseActivity implements
        OnClickListener, OnCheckedChangeListener {

    /**
     * Opened in createView. fillSavedAccount reads its defaultAccount and defaultPassword entries
     * once and then clears the whole file.
     */
    protected SharedPreferences configPrefs;

    private SharedPreferences loginPrefs;
    private FormValidator validator;

    public EditText passwordEdit;
    public EditText accountEdit;

    private Button loginButton;
    private Button registerButton;
    private CheckBox autoLoginBox;
    private Button officialButton;
    private ImageButton qqButton;
    private ImageButton weiboButton;

    private View optionsView;
    ImageView selectUserButton;
    ImageView accountDeleteButton;
    ImageView pwdDeleteButton;
    PopupWindow userPopup;
    private ListView optionsList;
    private TextView regTextView;

    private boolean initialized = false;

    Dialog loadingDialog;
    private Button cancelLoginButton;
    /**
     * Prefix for the per-account flags read from messagePrefs on message 34: for account "abc" the
     * keys are "abcmessage" and "abcgift".
     */
    String currentAccount;
    boolean loggingIn;
    /**
     * Opened in onCreate on the "new_message" file. It holds only the boolean flags keyed by
     * currentAccount.
     */
    private SharedPreferences messagePrefs;
    public HistoryAdapter historyAdapter;
    List historyList;

    private CPInfo cpInfo;

    /*
     * (non-Javadoc)
     *
     * @see com.priravan.usercenter.sdk.BaseActivity#getActionTitle()
     */
    @Override
    public String getActionTitle() {
        return getString("title_login");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.priravan.usercenter.sdk.BaseActivity#onCreate(android.os.Bundle )
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is already set whatever the base class triggers;
        // createView reads AUTO_LOGIN from it to set the checkbox.
        loginPrefs = getSharedPreferences("login_info", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        messagePrefs = getSharedPreferences("new_message",
                Context.MODE_PRIVATE);
    }

    /**
     * 读取第三方保存的账号密码并填入输入框，未找到账号时返回 true。
     *
     * @return
     */
    private boolean fillSavedAccount() {

        String defaultAccount = configPrefs.getString("defaultAccount", null);
        Logger.d("LoginActivity", defaultAccount
                + " accout ");
        String defaultPassword = configPrefs.getString("defaultPassword", null);

        // true means "nothing was filled", and that is the result whenever defaultAccount is null
        // or empty, even if a password is stored.
        boolean signal = true;

        if (!TextUtils.isEmpty(defaultAccount)) {

            accountEdit.setText(defaultAccount);

            // A password is filled only together with an account; a stored password with no
            // account is ignored, though the file is still kept.
            if (!TextUtils.isEmpty(defaultPassword)) {

                passwordEdit.setText(defaultPassword);
            }
            // 清除掉第三方有关数据
            configPrefs.edit().clear().commit();
            // false tells case 100 in onHandlerMessage that the fields already hold values, so
            // history must not overwrite them. commit() writes synchronously, so the cleared
            // values are gone before the caller continues.
            signal = false;
        }
        return signal;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.priravan.usercenter.sdk.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private PopupWindow createPopup() {

        // A new focusable popup holding the shared optionsView history list. Its width is
        // accountEdit's width at this moment, so the list lines up with the field.
        final PopupWindow popupWindow = new PopupWindow(optionsView,
                accountEdit.getWidth(), LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Without a background drawable the popup would not close on an outside touch or the back
        // key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.priravan.usercenter.sdk.BaseActivity#createView()
     */
    @Override
    public View createView() {

        // Opened here rather than in onCreate; fillSavedAccount depends on it and only runs once
        // history arrives.
        configPrefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
        validator = new FormValidator(this);
        View layoutView = View.inflate(this, getLayoutId("anzhi_login"), null);
        // 找到界面上的各个控件
        accountEdit = (EditText) findViewByName(layoutView, "edit_user");
        // Both edit fields share mWatcher; changeButtonStatusByInput tells them apart by view id
        // to show or hide each clear icon.
        accountEdit.addTextChangedListener(mWatcher);
        accountDeleteButton = (ImageView) findViewByName(layoutView,
                "iv_account_delete");
        accountDeleteButton.setOnClickListener(this);
        pwdDeleteButton = (ImageView) findViewByName(layoutView,
                "iv_pwd_delete");
        pwdDeleteButton.setOnClickListener(this);
        passwordEdit = (EditText) findViewByName(layoutView, "edit_pwd");
        passwordEdit.addTextChangedListener(mWatcher);
        loginButton = (Button) findViewByName(layoutView, "btn_login");
        loginButton.setOnClickListener(this);
        autoLoginBox = (CheckBox) findViewByName(layoutView, "cb_auto_login");
        // Defaults to true, so a user who never touched the box has auto-login on. This matches
        // the default LogoActivity.checkAutoLogin reads.
        autoLoginBox.setChecked(loginPrefs.getBoolean("AUTO_LOGIN", true));
        autoLoginBox.setOnCheckedChangeListener(this);

        registerButton = (Button) findViewByName(layoutView, "btn_register");
        registerButton.setOnClickListener(this);

        regTextView = (TextView) findViewByName(layoutView, "reg_textview");
        regTextView.setOnClickListener(this);

        officialButton = (Button) findViewByName(layoutView, "official");
        officialButton.setOnClickListener(this);
        CPInfo cp = AnzhiUserCenter.getInstance().getCPInfo();
        // The official login button is hidden only when a CPInfo exists and disallows it; with no
        // CPInfo it stays visible.
        if (cp != null && !cp.isOpenOfficialLogin()) {

            officialButton.setVisibility(View.GONE);
        }
        qqButton = (ImageButton) findViewByName(layoutView, "btn_qq");
        qqButton.setOnClickListener(this);
        weiboButton = (ImageButton) findViewByName(layoutView, "btn_weibo");
        weiboButton.setOnClickListener(this);
        selectUserButton = (ImageView) findViewByName(layoutView,
                "btn_select_user");
        selectUserButton.setOnClickListener(this);
        // Inflated once and reused by every popup createPopup builds. Item clicks go to
        // AccountItemClickListener, which is given this activity.
        optionsView = View.inflate(this, getLayoutId("anzhi_options"), null);
        optionsList = (ListView) findViewByName(optionsView, "list");
        optionsList.setOnItemClickListener(new AccountItemClickListener(this));
        // History loads on the pool thread; the fields and the selector are filled later, when the
        // user list reaches onHandlerMessage as message 100.
        cachedThreadPool.execute(new LoadLoginHistoryRunnable(this));
        return layoutView;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == loginButton.getId()) {

            // Both values are trimmed, so leading or trailing spaces never reach validation or
            // LoginTask.
            String account = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();

            if (validator.validateUserNameAndPassword(account, password)) {
                startLogin(account, password);
            }

        } else if (view.getId() == registerButton.getId()) {
            // 启动注册界面 RegisterActivity
            startActivity(new Intent(this, RegisterActivity.class));

        } else if (view.getId() == regTextView.getId()) {
            // 忘记密码

            Intent forget = new Intent(this, FindPwdActivity.class);
            // The reset callback is registered before the find-password screen opens. Request code
            // 5 is the value onActivityResult checks to put the recovered account back.
            AnzhiUserCenter.getInstance().setResetPwdCallback(
                    new ClearInputCallback(this));

            startActivityForResult(forget, 5);

        } else if (view.getId() == officialButton.getId()) {

            // An activity class configured on AnzhiUserCenter replaces the built-in
            // UcenterOfficialLoginActivity when one is set.
            if (AnzhiUserCenter.getInstance().getOfficialLoginActivity() == null) {
                Intent intent = new Intent(this,
                        UcenterOfficialLoginActivity.class);
                startActivity(intent);
            } else {

                startActivity(new Intent(this, AnzhiUserCenter.getInstance()
                        .getOfficialLoginActivity()));
            }

        } else if (view.getId() == qqButton.getId()) {

            startActivity(new Intent(this, OpenLoginforQQActivity.class));

        } else if (view.getId() == weiboButton.getId()) {

            startActivity(new Intent(this, OpenLoginforWeiboActivity.class));

        } else if (view.getId() == selectUserButton.getId()) {

            // A fresh popup on every tap keeps its width in step with accountEdit, for example
            // after onConfigurationChanged has dismissed the previous one.
            userPopup = createPopup();
            userPopup.showAsDropDown(accountEdit, 0, 0);
            // The soft keyboard is hidden so it does not cover the drop-down list.
            InputMethodManager m = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            if (m.isActive()) {
                m.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
            }
        } else {
            // The clear icons are not matched in the id chain above; they are compared by
            // reference, and each hides itself after emptying its field.
            if (accountDeleteButton == view) {
                accountEdit.getText().clear();
                accountDeleteButton.setVisibility(View.INVISIBLE);
            } else if (pwdDeleteButton == view) {
                passwordEdit.getText().clear();
                pwdDeleteButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseActivity#usebackCall()
     */
    @Override
    public void usebackCall() {
        backCall(true, "Login");
    };

    @Override
    public void onConfigurationChanged(Configuration config) {

        // The popup was sized and anchored for the old layout, so it is closed; the next tap on
        // the selector builds a new one.
        if (userPopup != null) {

            userPopup.dismiss();
        }
        super.onConfigurationChanged(config);
    }

    /**
     * 开始登陆。
     *
     * @param account  用户名
     * @param password 密码
     */
    private void startLogin(String account, String password) {

        // The button stays unclickable until handler message 110 or 3 restores it, so a second tap
        // cannot start a parallel LoginTask.
        loggingIn = true;
        loginButton.setClickable(false);
        // A new dialog is built for every attempt, which also replaces cancelLoginButton, the
        // field that case 3 hides.
        loadingDialog = createLoginDialog(account);
        loadingDialog.show();

        cachedThreadPool.execute(new LoginTask(this, account, password));
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.priravan.usercenter.sdk.BaseActivity#onHandlerMessage(android.os
     * .Message)
     */
    @Override
    public void onHandlerMessage(Message msg) {

        switch (msg.what) {

            case 34:

                ServiceHelper helper = ServiceHelper.getInstance(this);

                // Each flag is checked for the current account, and the listener is told only when
                // both the flag is set and a listener is registered. ServiceHelper.refresh runs
                // either way.
                if (messagePrefs.getBoolean(currentAccount + "message", false)
                        && AnzhiUserCenter.getInstance().getOnreferdate() != null) {
                    AnzhiUserCenter
                            .getInstance()
                            .getOnreferdate()
                            .onRemind(new RemindMrg("message", true), 1);
                }

                if (messagePrefs.getBoolean(currentAccount + "gift", false)
                        && AnzhiUserCenter.getInstance().getOnreferdate() != null) {

                    AnzhiUserCenter
                            .getInstance()
                            .getOnreferdate()
                            .onRemind(new RemindMrg("gift", true), 1);
                }
                helper.refresh();
                break;

            case 100:

                // msg.obj is expected to hold the loaded login history as an ArrayList of
                // UserInfo.
                List<UserInfo> userList = (ArrayList<UserInfo>) msg.obj;

                // Called before the history is used, so credentials from the config preferences
                // always win over the first history entry.
                boolean noSavedAccount = fillSavedAccount();

                Logger.d("HISTORY_ACCOUNT", "size:" + userList.size());
                if (userList != null && userList.size() > 0) {

                    selectUserButton.setVisibility(View.VISIBLE);

                    historyAdapter = new HistoryAdapter(this, userList);
                    optionsList.setAdapter(historyAdapter);

                    // The first history entry is used only when the config preferences supplied
                    // nothing.
                    if (noSavedAccount) {
                        //取第一条本地历史数据，填充用户名密码
                        UserInfo userinfo = userList.get(0);
                        //获取用户名
                        String loginName = userinfo.getLoginName();
                        accountEdit.setText(loginName);
                        //获取UserToken
                        String userToken = userinfo.getUserToken();
                        if (!TextUtils.isEmpty(userToken)) {
                            // The password box gets an 8-character slice of the saved user token,
                            // not a password, and only when a token exists.
                            String pwd = randomSegment(userToken);
                            passwordEdit.setText(pwd);
                        }
                    }

                    // Both clear icons are made to match the filled fields. The account icon is
                    // shown whenever history exists, the password icon only when the box has text.
                    String text = passwordEdit.getText().toString();
                    boolean isNotEmpty = !TextUtils.isEmpty(text);
                    accountDeleteButton.setVisibility(View.VISIBLE);
                    if (isNotEmpty) {
                        pwdDeleteButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no history, a filled account only needs its icons shown. With nothing
                    // filled at all, the registration screen opens.
                    if (!noSavedAccount) {
                        String text = passwordEdit.getText().toString();
                        boolean isNotEmpty = !TextUtils.isEmpty(text);
                        accountDeleteButton.setVisibility(View.VISIBLE);
                        if (isNotEmpty) {
                            pwdDeleteButton.setVisibility(View.VISIBLE);
                        }

                    } else {
                        startActivity(new Intent(this, RegisterActivity.class));
                    }
                }

                break;

            case 110:

                // Only the login button is restored here; the progress dialog is left as it is.
                loginButton.setClickable(true);
                break;

            case 3:

                // Besides re-enabling login, this hides the cancel button of the most recent
                // dialog from createLoginDialog.
                cancelLoginButton.setVisibility(View.GONE);
                loginButton.setClickable(true);

                break;

            default:
                break;
        }
    }

    /**
     * 从 userToken 中随机截取 8 位作为密码框的占位内容。
     */
    final String randomSegment(String userToken) {

        Random random = new Random();

        // The bound is length - 7, so st + 8 never runs past the end. A 20-character token gives
        // st from 0 to 12, and st = 12 returns characters 12 to 19. The token needs at least 8
        // characters, because nextInt requires a positive bound.
        int st = random.nextInt(userToken.length() - 7);

        return userToken.substring(st, st + 8);
    }

    private Dialog createLoginDialog(String account) {

        View dialogView = View.inflate(this, getLayoutId("anzhi_login_dialog"),
                null);

        // Reassigns the shared cancelLoginButton field to this dialog's button, which message 3
        // later hides.
        cancelLoginButton = (Button) findViewByName(dialogView,
                "bt_cancal_login");
        TextView loginaccount = (TextView) findViewByName(dialogView,
                "tv_login_name");
        // The dialog shows the account being logged in, formatted into the anzhi_account_tv
        // string.
        loginaccount.setText(getString("anzhi_account_tv", account));

        Dialog loginDialog = new Dialog(this,
                getResourceId("style", "CustomDialog"));
        loginDialog.setContentView(dialogView);
        // The back key cannot close the dialog; the cancel button reacts through a touch listener
        // that is given both the activity and the dialog.
        loginDialog.setCancelable(false);
        cancelLoginButton.setOnTouchListener(new LoginDialogTouchListener(this,
                loginDialog));

        return loginDialog;

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.CompoundButton.OnCheckedChangeListener#
     * onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        // Equivalent to storing isChecked under AUTO_LOGIN in "login_info". commit() makes the
        // value available to LogoActivity on its next launch.
        if (isChecked) {
            loginPrefs.edit().putBoolean("AUTO_LOGIN", true).commit();

        } else {

            loginPrefs.edit().putBoolean("AUTO_LOGIN", false).commit();
        }
    }

    /**
     * 网络配置错误提示框
     */
    final void showNetErrorDialog() {

        // The positive button is handled by NetSettingsListener; the negative button has no
        // listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getStringId("anzhi_net_wrong"))
                .setPositiveButton(getStringId("anzhi_net_setup"),
                        new NetSettingsListener(this))
                .setNegativeButton(getStringId("anzhi_net_setup_cancel"), null)
                .create().show();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     * 在忘记密码界面dismiss之后，将用户名写入登陆界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.d("LoginActivity", "requestCode" + requestCode);
        Logger.d("LoginActivity", "resultCode" + resultCode);
        // Only the find-password request (code 5) with RESULT_OK is handled, and data is expected
        // to be non-null in that case. The recovered account replaces the field, the password box
        // is emptied and its clear icon hidden.
        if (requestCode == 5 && resultCode == RESULT_OK) {

            String account = data.getStringExtra("account");
            Logger.d("LoginActivity", "account:" + account);
            accountEdit.setText(account);
            passwordEdit.getText().clear();
            pwdDeleteButton.setVisibility(View.INVISIBLE);

        }

    }

    /* (non-Javadoc)
     * @see com.priravan.usercenter.sdk.BaseActivity#changeButtonStatusByInput(int, java.lang.CharSequence)
     */
    @Override
    protected void changeButtonStatusByInput(int editId, CharSequence s) {

        // The clear icons follow the field content. The password icon is also disabled when empty,
        // while the account icon is only hidden.
        if (accountEdit.getId() == editId) {
            if (s.length() > 0) {

                accountDeleteButton.setVisibility(View.VISIBLE);
            } else {
                accountDeleteButton.setVisibility(View.INVISIBLE);
            }
        } else if (passwordEdit.getId() == editId) {
            if (s.length() > 0) {

                pwdDeleteButton.setVisibility(View.VISIBLE);
                pwdDeleteButton.setEnabled(true);
            } else {
                pwdDeleteButton.setVisibility(View.INVISIBLE);
                pwdDeleteButton.setEnabled(false);

            }
        }

    }

}
