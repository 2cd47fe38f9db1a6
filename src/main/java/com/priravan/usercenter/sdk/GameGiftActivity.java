/*
 * Shows the gift-bag list, loading pages from a cache or a background task, and runs the claim
 * flow for a selected bag. Background work posts handler messages: 100 appends a page, 101 shows
 * the empty state, 102 marks a failed load-more, 10 shows the new-gift tip, and -1 or 200 report
 * claim results. Scrolling to the bottom while idle starts the next page only when allowLoad is
 * true. Paging stops once the adapter holds totalCount items. The static instance and the
 * NewGiftBagNotifier listener are released in onDestroy.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.data.NewGiftBagListener;
import com.priravan.usercenter.sdk.data.NewGiftBagNotifier;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.List;

/**
 * 类的作用：礼包界面
 */
public class GameGiftActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, NewGiftBagListener {
    ListView giftList;
    TextView newGiftTip; // 新礼包提示
    GameGiftAdapter adapter;
    /**
     * Set in onCreate and cleared in onDestroy, so outside code sees null once the screen is
     * destroyed.
     */
    public static GameGiftActivity instance = null;
    /**
     * Step added to loadedCount for each page message, whatever the page actually held: a last
     * page of 7 bags still adds 15.
     */
    public static int pageSize = 15;
    private View footerView;
    private LinearLayout giftBagIcon; // 礼包管理
    private ImageView giftIcon; // 礼包图标
    private RelativeLayout noGiftLayout;
    private TextView noGiftText; // 没有礼包提示
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    private PopupWindow obtainHintWindow;
    /**
     * Compared with adapter.getCount() in onScrollStateChanged to decide that paging is over; no
     * method of this class assigns it.
     */
    int totalCount;// 总的数据条数
    int loadedCount = 0;// 载入了数据多少条
    /**
     * Starts false, so no load-more can begin before the first page arrives (message 100) or a
     * load fails (message 102); loadMoreGifts clears it again while a request runs.
     */
    private boolean allowLoad = false;// 禁止重复load

    /**
     * When true, the next loadMoreGifts restores the spinner and loading text that message 102
     * replaced with the retry text.
     */
    private boolean loadFailed = false; // 加载失败
    private int pageNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnzhiUserCenter.getInstance().setNbrCallback(
                new HideGiftViewListener(this));
        instance = this;
        // Runs after super.onCreate; the messages it leads to use the adapter and views built in
        // createView.
        loadGiftData();
    }


    @Override
    public void usebackCall() {
        backCall(true, "GameGift");
    }

    @Override
    public View createView() {
        // Listener added here and removed in onDestroy.
        NewGiftBagNotifier.getInstance(this).addListener(this);
        View v = getLayoutInflater().inflate(
                getLayoutId("anzhi_game_gift"), null);
        giftList = (ListView) findViewByName(v, "lv_gift");
        noGiftLayout = (RelativeLayout) findViewByName(v, "no_obtain_gift");
        noGiftText = (TextView) findViewByName(v, "tv_no_obtain_gift");
        footerView = View.inflate(GameGiftActivity.this,
                getLayoutId("anzhi_loadmore"), null);
        loadMoreText = (TextView) findViewByName(footerView, "loadMoreButton");
        loadMoreProgress = (ProgressBar) findViewByName(footerView, "progressBar");
        footerView.setVisibility(View.GONE);
        // Added with no data and not selectable; since there are no header views, list positions
        // match adapter indices in onItemClick.
        giftList.addFooterView(footerView, null, false); // 不是礼包项，点击不进入 onItemClick
        giftList.setOnScrollListener(GameGiftActivity.this);
        giftList.setOnItemClickListener(this);

        adapter = new GameGiftAdapter(this, this);
        giftList.setAdapter(adapter);
        return v;
    }


    @Override
    public String getActionTitle() {
        return getString("anzhi_game_gift");
    }

    @Override
    public View getMyActionBar() {
        View view = super.getMyActionBar();
        giftBagIcon = (LinearLayout) findViewByName(view, "gift_bag_icon");
        newGiftTip = (TextView) findViewByName(view, "gift_bag_new");
        giftIcon = (ImageView) findViewByName(view, "bt_gift");
        giftBagIcon.setVisibility(View.VISIBLE);
        giftBagIcon.setOnClickListener(this);
        giftBagIcon.requestFocus();
        return view;
    }

    @Override
    protected void onResume() {
        GiftAdapterRefreshRunnable runnable = new GiftAdapterRefreshRunnable(
                this);
        postDelayed(runnable, 200);
        super.onResume();
    }


    @Override
    public void onHandlerMessage(Message msg) {
        // The selected bag and receive task are read before the switch; claim messages -1 and 200
        // act on the bag the adapter last selected.
        GameGiftBag bag = adapter.getSelectedBag();
        GiftRequestRunnable task = adapter.getReceiveTask();
        switch (msg.what) {
            case -1:
                adapter.claiming = false;
                Logger.d("GameGiftActivity", "获取礼包失败----");
                showObtainFailDialog(bag.getActivityName() + "领取失败", "立即领取");
                break;
            case 10:
                newGiftTip.setVisibility(View.VISIBLE);
                break;
            case 100:
                dismissProgress();
                List<GameGiftBag> data = (List<GameGiftBag>) msg.obj;
                adapter.addBags(data);
                adapter.notifyDataSetChanged();
                // Counts one full page per message and reopens allowLoad for the next bottom
                // scroll.
                loadedCount += pageSize;
                allowLoad = true;

                break;
            case 101:
                dismissProgress();
                noGiftText.setText(getStringId("anzhi_no_gift"));
                noGiftLayout.setVisibility(View.VISIBLE);
                // 没有礼包状态
                break;
            case 102:
                // The footer now offers a retry, allowLoad lets the next bottom scroll try again,
                // and loadFailed makes loadMoreGifts restore the loading state.
                loadMoreProgress.setVisibility(View.INVISIBLE);
                loadMoreText.setText("加载失败，请重试！");
                loadFailed = true;
                allowLoad = true;

                break;
            case 200: {
                // msg.obj is a string array: [0] is the status and [1] the text for the fail
                // dialog. For status 1, [2] holds the gift key and [3] the obtain time. For status
                // 2, [2] holds a delay in milliseconds.
                String[] message = (String[]) msg.obj;
                int giftStatus = Integer.valueOf(message[0]);
                String content = message[1];
                adapter.claiming = giftStatus == 2; // 再次请求时领取仍在进行
                switch (giftStatus) {
                    case 0:// 获取礼包失败
                        Logger.d("GameGiftActivity",
                                "获取礼包失败----");
                        showObtainFailDialog(bag.getActivityName() + "领取失败",
                                content);
                        break;
                    case 1:// 获取礼包成功
                        Logger.d("GameGiftActivity",
                                "获取礼包成功----");
                        bag.setGiftKey(message[2]);
                        bag.setObtainTime(message[3]);
                        bag.setGiftState("已领取");
                        adapter.notifyDataSetChanged();
                        PopupWindow popup = showObtainSuccessHint();
                        // The success popup is dismissed after 3000 ms, and the bag is saved on
                        // the thread pool rather than the UI thread.
                        postDelayed(new DismissPopupRunnable(this, popup), 3000);
                        cachedThreadPool.execute(new SaveGiftBagRunnable(
                                this, bag));
                        break;
                    case 2:// 再次请求获取礼包
                        Logger.d("GameGiftActivity",
                                "再次请求获取礼包----");
                        // Retry: the receive task switches to request type 0 and is posted again
                        // after the delay from [2], so "3000" waits three seconds; claiming stays
                        // true meanwhile.
                        adapter.getReceiveTask().setRequestType(0);
                        postDelayed(new GiftTaskRunnable(this, task), Long.valueOf(message[2]));
                        break;
                }
                return;
            }
        }
    }


    @Override
    public void onClick(View v) {

        if (v == giftBagIcon) {
            // 进入到礼包管理界面
            Intent giftbagRecord = new Intent(GameGiftActivity.this,
                    GiftbagRecordActivity.class);
            startActivity(giftbagRecord);
            // AfterOpenRecordRunnable runs 500 ms after the record screen is started.
            postDelayed(new AfterOpenRecordRunnable(this), 500);

        }

    }


    // 获取礼包信息失败
    public void showObtainFailDialog(String msg, String giftStatus) {
        // The dialog has only a cancel button. Its second argument goes to SetGiftStateListener:
        // the text "立即领取" for message -1, or the server text for status 0.
        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
                .setNegativeButton("取消", new SetGiftStateListener(this, giftStatus))
                .show();
    }

    // 获取礼包信息成功
    public PopupWindow showObtainSuccessHint() {
        View view = View.inflate(GameGiftActivity.this,
                getLayoutId("anzhi_obtain_gift_sc_hint"), null);
        obtainHintWindow = new PopupWindow(this);
        // The background drawable is set together with outside-touchable and focusable so that a
        // touch outside or the back key can close the popup; it is anchored below giftIcon.
        obtainHintWindow.setBackgroundDrawable(new BitmapDrawable());
        obtainHintWindow.setWidth(LayoutParams.WRAP_CONTENT);
        obtainHintWindow.setHeight(LayoutParams.WRAP_CONTENT);
        obtainHintWindow.setOutsideTouchable(true);
        obtainHintWindow.setFocusable(true);
        obtainHintWindow.setContentView(view);
        obtainHintWindow.showAsDropDown(giftIcon);
        return obtainHintWindow;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        GameGiftBag bag = adapter.getItem(position);

        // Detail loading runs in GiftBagDetailTask with the bag and its list position.
        GiftBagDetailTask task = new GiftBagDetailTask(this);
        task.setGiftBag(bag);
        task.setPosition(position);
        task.execute();
    }


    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the window goes away. The listener and static
        // instance are then released and the adapter's image loader is cleared.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        NewGiftBagNotifier.getInstance(this).removeListener(this);
        adapter.imageLoader.clear();
        instance = null;
        super.onDestroy();
    }


    /**
     * 获取Adapter
     */
    public GameGiftAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void onNewGiftBag() {
        // Handled through the handler as message 10 instead of touching newGiftTip here.
        sendMessage(10);
    }


    /**
     * 加载数据
     */
    public void loadGiftData() {
        // The full-screen progress is dismissed by message 100 or 101. A cached list from
        // GiftListHolder is used even when empty, which leads to message 101; only a null cache
        // starts GameGiftLoadTask.
        showProgressDialogFullScreen();
        List<GameGiftBag> data = GiftListHolder.getList();
        if (data != null) {
            if(data.size() > 0) {
                sendMessage(100, data);
            } else {
                sendMessage(101);
            }
        } else {
            Logger.d("GameGiftActivity",
                    "直接加载的数据........");
            cachedThreadPool.execute(new GameGiftLoadTask(this));
        }
    }

    /**
     * 加载更多
     */
    public void loadMoreGifts() {
        // The footer becomes visible on the first load-more. allowLoad is cleared before the task
        // starts so that repeated idle scrolls at the bottom queue no extra tasks.
        footerView.setVisibility(View.VISIBLE);
        if (loadFailed) {
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setText("正在加载中...");
        }
        allowLoad = false;
        cachedThreadPool.execute(new GameGiftLoadTask(this));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.d("GameGiftActivity",
                "lastVisibleItem" + giftList.getLastVisiblePosition());
        Logger.d("GameGiftActivity",
                "mLvGift.getCount()" + giftList.getCount());
        // giftList.getCount() includes the footer while it is attached, so the bottom test passes
        // when the footer, or the last row once the footer is removed, is visible and scrolling
        // has stopped.
        int lastVisibleItem = giftList.getLastVisiblePosition();
        int totalItemCount = giftList.getCount();
        Logger.d("GameGiftActivity",
                "isAllowload" + allowLoad);
        if (totalItemCount - 1 == lastVisibleItem
                && scrollState == SCROLL_STATE_IDLE) {// 判断滚动到底部

            // With totalCount 30 and 30 bags in the adapter, paging ends: the footer and the
            // scroll listener are removed, so this method is not called again. With 15 bags and
            // allowLoad true, the next page is requested.
            if (totalCount == adapter.getCount()) {
                giftList.removeFooterView(footerView);
                Logger.d("GameGiftActivity",
                        "加载完毕");
                giftList.setOnScrollListener(null);// 取消滚动监听
            } else if (allowLoad) {
                loadMoreGifts();
            }
        }
    }


}
