/*
 * A process-wide singleton that shows two pieces of UI for a given Context. The first is a
 * non-cancelable notice dialog whose text NoticeLoadTask fills in asynchronously; the second is a
 * top-centered toast naming the logged-in account. It is not an Activity, so it resolves layouts,
 * view ids and strings by reflection on the host package's R classes using the stored context. For
 * that reason showNoticeDialog or setmContext must run before showLoginToast or any lookup. The
 * detail button opens NoticeDetailActivity at BbsUrlProvider's base URL plus noticeUrl and queues
 * LoadNoticeRunnable on the shared executor.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.ExecutorHolder;

import java.lang.reflect.Field;

public class NoticeAndLoginHintShow implements OnClickListener {

    /**
     * Created lazily on first use; getInstance is synchronized, so concurrent first calls still
     * share one instance.
     */
    private static NoticeAndLoginHintShow instance = null;
    /**
     * The context from the most recent showNoticeDialog or setmContext call. All resource lookups
     * and the detail intent use it.
     */
    Context context;
    TextView noticeText;
    private Button detailButton;
    private ImageView closeButton;
    String noticeUrl;
    String hintText;

    Dialog noticeDialog;
    String loginName;
    String uid;

    private NoticeAndLoginHintShow() {

    }

    public static synchronized NoticeAndLoginHintShow getInstance() {

        if (instance == null) {

            instance = new NoticeAndLoginHintShow();
        }
        return instance;
    }

    public void setmContext(Context context) {

        this.context = context;
    }

    public void setmLoginName(String loginName) {

        this.loginName = loginName;
    }

    /**
     * AnzhiUserCenter must already hold user info, because the uid is read from it before anything
     * else.
     */
    public Dialog showNoticeDialog(Context c) {
        //获取登陆成功的uid
        this.uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();

        setmContext(c);
        // A fresh dialog replaces any earlier one each time. It cannot be cancelled with the back
        // key, so it closes only through its own buttons.
        noticeDialog = new Dialog(c, getResourceId("style", "CustomDialog"));
        noticeDialog.setCancelable(false);

        noticeDialog.setContentView(createNoticeView());
        //获取公告
        loadNotice();
        return noticeDialog;
    }

    private View createNoticeView() {
        View noticeView = View.inflate(context,
                getLayoutId("anzhi_notice_dialog_portrait"), null);
        detailButton = (Button) findViewByName(noticeView, "bt_look_detail");
        closeButton = (ImageView) findViewByName(noticeView, "iv_pay_close");

        closeButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        noticeText = (TextView) findViewByName(noticeView, "notice_tv");

        return noticeView;
    }

    public void showLoginToast(String loginName) {
        setmLoginName(loginName);
        // Uses the stored context, so the toast inherits whatever context the last dialog or
        // setmContext supplied.
        View view = View.inflate(context, getLayoutId("anzhi_login_sc_hint"),
                null);

        TextView loginaccount = (TextView) findViewByName(view, "tv_login_name");
        loginaccount
                .setText(getStringRes("anzhi_account_tv", loginName));

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,0);
        toast.show();
    }

    protected int getLayoutId(String name) {

        return getResourceId("layout", name);
    }

    protected String getStringRes(String name, Object... args) {
        int id = getResourceId("string", name);
        // Formats the named string resource with args, for example inserting the login name into
        // anzhi_account_tv.
        return context.getResources().getString(id, args);
    }

    protected View findViewByName(View parent, String name) {

        return parent.findViewById(getResourceId("id", name));
    }

    /**
     * Reads the static int field name from the class package + ".R$" + type; for example type
     * "layout" with name "anzhi_login_sc_hint" reads R$layout.anzhi_login_sc_hint. Returns -1 for
     * a null argument or any reflection failure.
     */
    protected int getResourceId(String type, String name) {

        if (type == null || name == null) {
            return -1;
        }
        try {
            Class<?> clas = Class.forName(context.getPackageName() + ".R" + "$"
                    + type);

            Field field = clas.getField(name);

            Object obj = clas.newInstance();

            int id = Integer.parseInt(field.get(obj).toString());
            return id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {

            noticeDialog.dismiss();
        } else if (view == detailButton) {

            // The dialog is closed before the detail screen starts, so it does not sit over the
            // new activity.
            noticeDialog.dismiss();
            noticeDialog.cancel();
            Intent in = new Intent(context, NoticeDetailActivity.class);

            // noticeUrl is a path relative to BbsUrlProvider's base URL.
            String content_url = BbsUrlProvider.getBaseUrl() + noticeUrl;
            in.putExtra("content_url", content_url);
            context.startActivity(in);


            //公告阅读记录
            ExecutorHolder.getExecutor().execute(new LoadNoticeRunnable(this));
        }

    }

    /**
     * 异步加载公告。
     */
    private void loadNotice() {
        // The task is given this instance so it can fill the notice text once loading completes.
        NoticeLoadTask task = new NoticeLoadTask(this);
        task.execute();
    }

    public void dismissNoticeDialog() {

        if (noticeDialog != null && noticeDialog.isShowing()) {

            noticeDialog.dismiss();
            // Cleared after dismissing, so further calls do nothing until showNoticeDialog creates
            // a new dialog.
            noticeDialog = null;
        }

    }
}
