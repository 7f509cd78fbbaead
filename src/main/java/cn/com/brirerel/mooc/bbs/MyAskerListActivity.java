/*
 * Lists the signed-in user's own questions in a paged, swipeable list. Each question row opens its
 * detail screen on tap and can be deleted on the server. Every resume or pull-to-refresh calls
 * reload, which clears askerList and fetches the first page. loadPage appends each page's beans to
 * askerList and posts message 100 to the handler, whose updateAdapterData wraps askerList in fresh
 * DataModel rows. Deletion edits the adapter rows and askerList together and counts the removals
 * in removedCount, which onLoadMore subtracts when asking for later pages; totalCount follows the
 * server total and is pushed into the scroll listener after each page and each delete.
 */
package cn.com.brirerel.mooc.bbs;

import android.app.Activity;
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
import cn.com.brirerel.mooc.bbs.bean.BbsAskerBean;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerPage;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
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
 * 我创建的问题
 */
@Route(path = "/ui/bbs_asker_my")
public class MyAskerListActivity extends Activity {

    /**
     * Carries the "page arrived" signal (code 100) that makes the activity rebuild its rows. It is
     * created in onCreate with no looper argument, so updateAdapterData runs on the main thread's
     * looper.
     */
    private MyAskerListHandler handler;
    DataModelAdapter2 adapter;
    private SwipeMenuRecyclerView recyclerView;
    private EndlessScrollListener pageScrollListener;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Beans loaded since the last reload, in the order received. deleteItem keeps this list
     * index-aligned with the adapter's rows, and compares the two sizes to tell whether the rows
     * still reflect it.
     */
    List<BbsAskerBean> askerList = new ArrayList<>();
    private String userId;
    private String userToken;
    /**
     * Question count reported by the server. Each page's total replaces it, and each successful
     * delete lowers it by one.
     */
    private int totalCount;

    /**
     * Only question rows open the detail screen, which gets the bean as a serializable extra. A
     * tap on the empty placeholder row does nothing, and long presses are ignored.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            List<DataModel> items = adapter.getData();
            DataModel dataModel = items.get(position);
            if (dataModel.type == DataModel.TYPE_BBS_ASK_SWIPEITEM) {
                BbsAskerBean bean = (BbsAskerBean)dataModel.object;
                ARouter.getInstance().build("/ui/bbs_asker_detail")
                    .withSerializable("asker_detail_info", bean)
                    .navigation();
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }
    };

    /**
     * The swipe menu's delete action goes straight to deleteItem with no confirmation. Other
     * action ids are ignored.
     */
    private ItemActionListener actionListener = new ItemActionListener() {
        @Override
        public void onClick(int actionId, int position) {
            if (actionId == R.id.tv_delete) {
                deleteItem(position);
            }
        }
    };

    /**
     * Deletes on the server, then edits the rows locally, unless a reload has replaced them since
     * the tap. items and position are captured at click time.
     */
    private void deleteItem(final int position) {
        final List<DataModel> items = adapter.getData();
        DataModel dataModel = items.get(position);
        // Only question rows carry a bean with a question id, so the placeholder row never reaches
        // the server.
        if (dataModel.type == DataModel.TYPE_BBS_ASK_SWIPEITEM) {
            BbsAskerBean bean = (BbsAskerBean)dataModel.object;
            CourseApi.deleteQuestion(MyAskerListActivity.this, bean.getQuestionId(), new DataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // The decrement happens for every successful delete, even when the rows are
                    // reloaded below. The scroll listener's total stays one lower until the next
                    // page replaces it with the server's figure.
                    totalCount--;
                    pageScrollListener.setTotalCount(totalCount);
                    // The last remaining row becomes the 1120 placeholder in place rather than
                    // being removed, so the list still shows one row. If a reload rebuilt the rows
                    // while the delete was pending, the rows are loaded again instead; while a
                    // reload is still under way (its beans not yet shown), its page rebuilds them.
                    if (items != adapter.getData()) {
                        // Example: the user deletes a row and then pulls to refresh before the
                        // reply comes back, and the refreshed page has already rebuilt the rows.
                        // position may now point at a different question, so nothing is removed
                        // locally and the list is fetched again.
                        reload();
                    } else if (items.size() != askerList.size()) {
                        // rebuilt by the reload under way
                    } else if (items != null && items.size() <= 1) {
                        // Reached when the deleted question was the only row, for example items
                        // and askerList each holding one bean with position 0. The existing row
                        // object is retyped instead of being replaced.
                        DataModel dataModel = items.get(position);
                        dataModel.type = DataModel.TYPE_EMPTY;
                        dataModel.object = "暂无数据";
                        // The row's type changed, not just its content, so every row is redrawn
                        // instead of a single item being notified.
                        adapter.notifyDataSetChanged();
                    } else {
                        // Removing the same index from both lists keeps them aligned, so the size
                        // comparison above stays valid for the next delete.
                        items.remove(position);
                        askerList.remove(position);
                        // Each local removal moves every later server item one place earlier.
                        // onLoadMore subtracts this count from its start offset to account for
                        // that.
                        removedCount += 1;
                        adapter.notifyItemRemoved(position);
                        // Example: with 5 rows, deleting position 2 leaves 4 rows, and
                        // notifyItemRangeChanged(2, 2) rebinds rows 2 and 3 at their new
                        // positions. Deleting position 4 leaves a size of 4, equal to position, so
                        // there is nothing below to rebind.
                        if (position != items.size()) {
                            adapter.notifyItemRangeChanged(position, items.size() - position);
                        }
                    }

                    // The success toast shows whichever branch ran above.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "问答删除成功");
                }

                @Override
                public void onFailure(String error) {
                    // Shows the server's failure text; no rows or counts change.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), error);
                }

                @Override
                public void onError(Exception e) {
                    // Exceptions get a fixed message, and rows and counts stay as they were.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "问答删除失败");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout file as MyShareActivity, which provides refreshLayout, the toolbar
        // views and rv_message.
        setContentView(R.layout.activity_my_share);
        handler = new MyAskerListHandler(this);
        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        userToken = ActivityHelper.getUserToken();
        // initViews must run before any reload, because it creates the adapter and
        // pageScrollListener that reload and loadPage use. onResume, which reloads, comes after
        // onCreate.
        initViews();
        initRefreshLayout();
    }

    /**
     * Builds a new row list on every call, so adapter.getData() returns a different list object
     * afterwards, and deleteItem checks that identity against the list it captured. An empty
     * askerList yields a single placeholder row with the no-data text instead of an empty list.
     */
    private void updateAdapterData() {
        List<DataModel> list = new ArrayList<>();
        if (askerList != null && askerList.size() > 0) {
            for (BbsAskerBean item:askerList) {
                DataModel dataModel = new DataModel();
                dataModel.type = DataModel.TYPE_BBS_ASK_SWIPEITEM;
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
        // The pull distance is given in pixels.
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
    }

    /**
     * Rows deleted locally since the last reload. reload resets it to zero and onLoadMore reads
     * it.
     */
    private int removedCount = 0;

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is hidden at once rather than when the page arrives; the reload carries
            // on in the background.
            refreshLayout.setRefreshing(false);
            reload();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen, such
        // as a question's detail screen, and also loads it the first time after onCreate.
        reload();
    }

    private void reload() {
        // reset comes first so that currentPage, read below, is the listener's starting page.
        // Clearing askerList leaves the rows on screen until the first page triggers
        // updateAdapterData; that gap is what deleteItem detects by comparing sizes.
        pageScrollListener.reset();
        askerList.clear();
        removedCount = 0;

        // The first request after a reload always asks for 10 items.
        loadPage(pageScrollListener.currentPage, 10);
    }

    /**
     * page is passed to the API unchanged. reload supplies the listener's current page, and
     * onLoadMore supplies its computed start value.
     */
    private void loadPage(int page, int pageSize) {
        BbsApi.getMyQuestions(MyAskerListActivity.this, page, pageSize, userToken,
            new DataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // This local list shadows the field, so the loop below appends into the field
                    // through MyAskerListActivity.this. The field itself is only ever cleared,
                    // never reassigned.
                    List<BbsAskerBean> askerList;
                    // Any other result type changes nothing: no beans are added, the totals stay
                    // the same and no rebuild message is sent.
                    if (obj instanceof BbsAskerPage) {
                        BbsAskerPage page = (BbsAskerPage) obj;
                        askerList = page.list;
                        // The page's total replaces totalCount, discarding any decrements
                        // deleteItem made since the previous page.
                        totalCount = page.total;
                        pageScrollListener.setTotalCount(totalCount);

                        for(BbsAskerBean bean : askerList) {
                            MyAskerListActivity.this.askerList.add(bean);
                        }
                        // Rows are rebuilt through the handler rather than directly, so
                        // updateAdapterData runs on the main thread's queue whichever thread
                        // delivered this callback.
                        handler.obtainMessage(100).sendToTarget();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failure only shows the text. No rebuild message is sent, so the rows stay
                    // as they were.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), error);
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "加载失败");
                    // The footer removal is posted to run on the main thread. The rebuild message
                    // still follows, so the list shows whatever askerList holds, or the
                    // placeholder row when it is empty.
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
        tvTitle.setText("我创建的问题");

        TextView clearBtn = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (clearBtn != null) {
            clearBtn.setText("历史记录");
            // The toolbar's clear button is given a label but then hidden.
            clearBtn.setVisibility(View.GONE);
        }

        ImageView backBtn = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (backBtn != null) {
            backBtn.setImageResource(R.drawable.icon_return_selector);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAskerListActivity.this.finish();
                }
            });
        }

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DataModelAdapter2(MyAskerListActivity.this);
        recyclerView.setAdapter(adapter);

        DividerDecoration dividerItemDecoration = new DividerDecoration(this,
            LinearLayout.VERTICAL, DensityUtil.dip2px(this, 0.5f), Color.parseColor("#DBDBDB"));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The listener decides when to call onLoadMore and onLoadingChanged; this activity feeds
        // it through reset and setTotalCount.
        pageScrollListener = new EndlessScrollListener(layoutManager, this, recyclerView) {
            @Override
            public void onLoadMore(int targetPage, int pageSize) {
                // Posting delays the footer insertion until after the scroll callback that called
                // onLoadMore has returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addLoadingFooter();
                    }
                });

                // items deleted since the last reload shift the server offset back
                int startPage = targetPage * pageSize - removedCount;
                // Example: targetPage 2, pageSize 10 and three rows deleted since the reload give
                // 2 × 10 − 3 = 17, which is passed to loadPage.
                loadPage(startPage, pageSize);
            }

            @Override
            public void onLoadingChanged(final boolean isLoading) {
                // The loading footer is always removed first; when the flag is true, the end
                // footer is added in its place.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeLoadingFooter();
                        if (isLoading) {
                            adapter.addEndFooter();
                        }
                    }
                });
            }
        };

        // The listeners are attached last, once the adapter and the scroll listener exist.
        recyclerView.addOnScrollListener(pageScrollListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemActionListener(actionListener);
    }

    /**
     * Holds the activity only through a weak reference, so a message still queued after the
     * activity is gone does not keep it in memory and is dropped once the reference is cleared.
     * Only code 100 is acted on.
     */
    private static class MyAskerListHandler extends Handler {

        private final WeakReference<MyAskerListActivity> activityRef;

        private MyAskerListHandler(MyAskerListActivity activity) {
            this.activityRef = new WeakReference<MyAskerListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyAskerListActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 100) {
                    activity.updateAdapterData();
                }
            }
        }
    }
}
