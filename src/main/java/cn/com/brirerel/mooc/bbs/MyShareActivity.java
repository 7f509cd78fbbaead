/*
 * Shows the signed-in user's own shares in a paged, swipeable list, where a tap opens a share and
 * a confirmed swipe action deletes it. reload runs on every resume and pull-to-refresh; it resets
 * the scroll listener, clears shareList and fetches the first page. Each page's beans are appended
 * to shareList, and message 100 sends the handler into updateAdapterData, which turns them into
 * fresh DataModel rows. A delete calls the server, then removes the row from the adapter list and
 * from shareList at the same index and raises removedCount, which onLoadMore subtracts from later
 * start offsets. totalCount takes the server total from each page, drops by one per delete, and is
 * pushed into pageScrollListener after each change.
 */
package cn.com.brirerel.mooc.bbs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.bbs.bean.BbsSharePage;
import cn.com.brirerel.mooc.bbs.bean.BbsShareBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.SwipeMenuRecyclerView;
import cn.com.brirerel.openlibrary.picker.lib.decoration.DividerDecoration;
import cn.com.brirerel.openlibrary.picker.ucrop.util.DensityUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享
 */
@Route(path = "/ui/bbs_share_my")
public class MyShareActivity extends Activity {

    private MyShareHandler handler;
    DataModelAdapter2 adapter;
    private SwipeMenuRecyclerView recyclerView;
    private EndlessScrollListener pageScrollListener;
    /**
     * The ll_rv container around the list. The confirm dialog's cancel button dispatches a click
     * to it.
     */
    private LinearLayout listContainer;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Beans gathered since the last reload. deleteItem removes from it at the same index as the
     * adapter rows, keeping the two aligned, and compares their sizes.
     */
    List<BbsShareBean> shareList = new ArrayList<>();
    private String userId;
    private String userToken;
    /**
     * Share count taken from each page's total and lowered by one after each successful delete.
     */
    private int totalCount;

    /**
     * Share rows open the share detail screen with their bean as a serializable extra. The
     * placeholder row is not a share row, so tapping it does nothing.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            List<DataModel> items = adapter.getData();
            DataModel dataModel = items.get(position);
            if (dataModel.type == DataModel.TYPE_BBS_SHARE_SWIPEITEM) {
                BbsShareBean bean = (BbsShareBean)dataModel.object;
                ARouter.getInstance().build("/ui/bbs_share_detail")
                    .withSerializable("share_detail_info", bean)
                    .navigation();
            }
        }

        @Override
        public void onItemLongClick(final View v, int position) {

        }
    };

    /**
     * dialog keeps the confirm dialog so both buttons can dismiss it. It is assigned when
     * showConfirmDialog returns, before either button can be pressed.
     */
    private ItemActionListener actionListener = new ItemActionListener() {
        private Dialog dialog;

        @Override
        public void onClick(int actionId, final int position) {
            if (actionId == R.id.tv_delete) {
                dialog = DialogUtil.showConfirmDialog(MyShareActivity.this,
                    "提示",
                    R.drawable.popup_icon_hint,
                    "是否删除？", "确定",
                    "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the delete starts. position was
                            // captured when the action fired, so the delete targets the swiped
                            // row.
                            dialog.dismiss();
                            deleteItem(position);

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Cancel only closes the dialog and dispatches a click to the list
                            // container; nothing is deleted.
                            listContainer.performClick();
                        }
                    }, true);
            }
        }
    };

    /**
     * Deletes on the server and edits the rows locally, unless a reload has replaced them since.
     * items refers to the adapter's list as it was when this method ran.
     */
    private void deleteItem(final int position) {
        final List<DataModel> items = adapter.getData();
        DataModel dataModel = items.get(position);
        // Only share rows hold a BbsShareBean with a share id, so other row types send no request.
        if (dataModel.type == DataModel.TYPE_BBS_SHARE_SWIPEITEM) {
            BbsShareBean bean = (BbsShareBean)dataModel.object;
            CourseApi.deleteShare(MyShareActivity.this, bean.getShareId(), new DataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // Lowered for every successful delete, whichever branch follows. The next
                    // page's total overwrites it.
                    totalCount = totalCount - 1;
                    pageScrollListener.setTotalCount(totalCount);
                    // With one row left, it is turned into the 1120 placeholder instead of
                    // removed, so the list is never empty. If a reload rebuilt the rows while
                    // the delete was pending, the rows are loaded again instead; while a reload
                    // is still under way (its beans not yet shown), its page rebuilds them.
                    if (items != adapter.getData()) {
                        // The adapter no longer holds the captured list, so position may refer to
                        // a different share. The local edit is skipped and the list is fetched
                        // again.
                        reload();
                    } else if (items.size() != shareList.size()) {
                        // rebuilt by the reload under way
                    } else if (items != null && items.size() <= 1) {
                        // Example: one share is left and position 0 is deleted. The row is kept
                        // but retyped to TYPE_EMPTY with the no-data text, which matches what
                        // updateAdapterData builds for an empty list.
                        DataModel dataModel = items.get(position);
                        dataModel.type = DataModel.TYPE_EMPTY;
                        dataModel.object = "暂无数据";
                        // The row's type changed, so all rows are redrawn instead of one item
                        // being notified.
                        adapter.notifyDataSetChanged();
                    } else {
                        // The same index is removed from both lists, keeping rows and beans
                        // aligned for the next delete's size check.
                        items.remove(position);
                        shareList.remove(position);
                        // onLoadMore subtracts this count so the next request accounts for the
                        // shares that moved up after this removal.
                        removedCount += 1;
                        adapter.notifyItemRemoved(position);
                        // Example: with 6 rows, deleting position 1 leaves 5, and
                        // notifyItemRangeChanged(1, 4) rebinds rows 1 to 4 at their new positions.
                        // Deleting position 5 leaves a size of 5, so there is nothing below to
                        // rebind.
                        if (position != items.size()) {
                            adapter.notifyItemRangeChanged(position, items.size() - position);
                        }
                    }

                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "分享删除成功");
                }

                @Override
                public void onFailure(String error) {
                    // Shows the server's text; rows and totals are left alone.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), error);
                }

                @Override
                public void onError(Exception e) {
                    // Exceptions show a fixed message with no change to rows or counts.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "分享删除失败");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the question list; ll_rv, rv_message and refreshLayout come from it.
        setContentView(R.layout.activity_my_share);
        handler = new MyShareHandler(this);
        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        userToken = ActivityHelper.getUserToken();
        // initViews must run first, because it creates the adapter and pageScrollListener that
        // reload in onResume depends on. The refresh layout is wired up afterwards.
        initViews();
        initRefreshLayout();
    }

    /**
     * Each call builds a new list and hands it to the adapter, so a delete still in flight sees a
     * different list and reloads instead of editing. With no beans, a single placeholder row
     * carrying the no-data text is shown.
     */
    private void updateAdapterData() {
        List<DataModel> list = new ArrayList<>();
        if (shareList != null && shareList.size() > 0) {
            for (BbsShareBean item:shareList) {
                DataModel dataModel = new DataModel();
                dataModel.type = DataModel.TYPE_BBS_SHARE_SWIPEITEM;
                dataModel.object = item;
                list.add(dataModel);
            }
        } else {
            DataModel dataModel = new DataModel();
            dataModel.type = DataModel.TYPE_EMPTY;
            dataModel.object = "暂无数据";
            list.add(dataModel);
        }

        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
    }

    /**
     * Shares removed locally since the last reload. reload sets it to zero and onLoadMore
     * subtracts it.
     */
    private int removedCount = 0;

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is dismissed immediately; the reload's result arrives later through the
            // handler.
            refreshLayout.setRefreshing(false);
            reload();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, including from a share's detail page, fetches the list
        // again from the listener's starting page.
        reload();
    }

    private void reload() {
        // reset comes before currentPage is read, so the first request uses the listener's
        // starting page. The rows on screen stay until that page arrives; meanwhile shareList is
        // empty, which is the state deleteItem detects by comparing sizes.
        pageScrollListener.reset();
        shareList.clear();
        removedCount = 0;

        // The first request after a reload always asks for 10 items.
        loadPage(pageScrollListener.currentPage, 10);
    }

    private void loadPage(int page, int pageSize) {
        BbsApi.getMyShares(MyShareActivity.this, page, pageSize, userToken,
            new DataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // Shadows the field; the beans are copied into MyShareActivity.this.shareList,
                    // which is only ever cleared, never reassigned.
                    List<BbsShareBean> shareList;
                    // A result of any other type adds nothing, keeps the totals and sends no
                    // rebuild message.
                    if (obj instanceof BbsSharePage) {
                        BbsSharePage page = (BbsSharePage) obj;
                        shareList = page.list;
                        // The page's total replaces totalCount, undoing any decrements from
                        // deletes made since the previous page.
                        totalCount = page.total;
                        pageScrollListener.setTotalCount(totalCount);

                        for(BbsShareBean bean : shareList) {
                            MyShareActivity.this.shareList.add(bean);
                        }
                        // The handler runs updateAdapterData on the main thread's queue, whichever
                        // thread called this.
                        handler.obtainMessage(100).sendToTarget();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Only the message is shown; no rebuild is requested.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), error);
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "加载失败");
                    // The footer is removed on the main thread. The rebuild message still goes
                    // out, so an empty shareList shows the placeholder row.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeLoadingFooter();
                        }
                    });
                    handler.obtainMessage(100).sendToTarget();
                }
            });
    }

    private void initViews() {
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.layout_bbs_top_view);
        BaseActivity.setViewBgColor(relativeLayout, BaseActivity.colorBlue);

        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("我创建的分享");

        TextView clearBtn = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (clearBtn != null) {
            clearBtn.setText("历史记录");
            // The toolbar's clear button gets a label but stays hidden on this screen.
            clearBtn.setVisibility(View.GONE);
        }

        ImageView backBtn = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (backBtn != null) {
            backBtn.setImageResource(R.drawable.icon_return_selector);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyShareActivity.this.finish();
                }
            });
        }

        listContainer = (LinearLayout)findViewById(R.id.ll_rv);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DataModelAdapter2(MyShareActivity.this);
        recyclerView.setAdapter(adapter);

        DividerDecoration dividerItemDecoration = new DividerDecoration(this,
            LinearLayout.VERTICAL, DensityUtil.dip2px(this, 0.5f), Color.parseColor("#DBDBDB"));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // This activity drives the listener through reset and setTotalCount and responds to its
        // onLoadMore and onLoadingChanged calls.
        pageScrollListener = new EndlessScrollListener(layoutManager, this, recyclerView) {
            @Override
            public void onLoadMore(int targetPage, int pageSize) {
                // Posted so the footer is added after the scroll callback returns.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addLoadingFooter();
                    }
                });

                // items deleted since the last reload shift the server offset back
                int startPage = targetPage * pageSize - removedCount;
                // Example: targetPage 3, pageSize 10 and two shares deleted since the reload give
                // 3 × 10 − 2 = 28, which is passed to loadPage.
                loadPage(startPage, pageSize);
            }

            @Override
            public void onLoadingChanged(final boolean isLoading) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loading footer is always removed; a true flag then adds the end
                        // footer.
                        adapter.removeLoadingFooter();
                        if (isLoading) {
                            adapter.addEndFooter();
                        }
                    }
                });
            }
        };

        recyclerView.addOnScrollListener(pageScrollListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemActionListener(actionListener);
    }

    /**
     * Holds the activity weakly, so a queued message cannot keep a finished activity in memory,
     * and a cleared reference causes the message to be dropped. Only code 100 triggers work.
     */
    private static class MyShareHandler extends Handler {

        private final WeakReference<MyShareActivity> activityRef;

        private MyShareHandler(MyShareActivity activity) {
            this.activityRef = new WeakReference<MyShareActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyShareActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 100) {
                    activity.updateAdapterData();
                }
            }
        }
    }
}
