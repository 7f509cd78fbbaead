/*
 * Lists the user's orders in a RecyclerView with paged loading. Every onResume clears the list and
 * requests the first page, and each response batch is sorted and appended to the orders field.
 * Every outcome of a request, success or failure, posts a refresh message to OrderHandler, which
 * rebuilds the adapter data from the whole orders list on the main thread. The
 * EndlessScrollListener triggers further pages and toggles the loading and load-all footers, while
 * item clicks open course details for course-type rows.
 */
package cn.com.brirerel.mooc.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.MyOrderBeanPack;
import cn.com.brirerel.mooc.bean.OrderListBean;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    // 请求结束后刷新列表的消息
    private static final int                SUCCESS_STATE_CODE_REFRESH = 100;

    /**
     * Holds this activity so the anonymous listeners and callbacks below can use it as a Context.
     */
    private Context                         context;
    private DataModelAdapter                adapter;
    private RecyclerView                    recyclerView;
    private EndlessScrollListener           loadMoreHelper;
    /**
     * Accumulates every page loaded since the last onResume; populateList rebuilds the adapter
     * from this full list each time.
     */
    private List<OrderListBean> orders = new ArrayList<>();
    private OrderHandler handler             = new OrderHandler(this);

    /**
     * Only rows of type 25 react to clicks, and their object is cast to CourseBean; the order rows
     * built by buildOrderModels use type 316, which this branch does not handle.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            DataModel dataModel = adapter.getData().get(pos);
            if (dataModel.type == 25) { // 单个课程
                CourseBean courseBean = (CourseBean) dataModel.object;

                Intent intent = CourseParticularsActivity.newInstance(context, courseBean, null, 99);

                if (ActivityHelper.canStartActivity(context, intent, false)) {
                    ActivityHelper.startActivity(context, intent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }

            }
        }

        @Override
        public void onItemLongClick(View view, int pos) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        context = this;

        applyStatusBarPadding();
    }

    /**
     * Sets up the whole screen: the coloured toolbar, title, back button, the list with its
     * adapter, and the scroll listener. It runs from onCreate, which comes before onResume, so
     * loadMoreHelper is set by the time onResume dereferences it.
     */
    private void applyStatusBarPadding() {
        RelativeLayout rlToolbar = (RelativeLayout) findViewById(R.id.rl_course_collection_header);
        setViewBgColor(rlToolbar, colorBlue);

        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(R.string.str_my_order);

        ImageView ivFinish = (ImageView) findViewById(R.id.iv_toolbar_back);
        ivFinish.setImageResource(R.drawable.icon_return_selector);
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_order);
        LinearLayoutManager mgr = new LinearLayoutManager(context);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mgr);
        adapter = new DataModelAdapter(context);
        adapter.setLoadMoreEnabled(true);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        loadMoreHelper = new EndlessScrollListener(mgr, context, recyclerView) {
            @Override
            public void onLoadMore(final int page, int count) {
                // Posted so the footer update runs after the current scroll callback rather than
                // inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.showLoadingFooter();
                    }
                });
                // The listener's count is multiplied by 20 before it is sent as the request size.
                requestOrders(page, count * 20);
            }

            @Override
            public void onLoadFinished(final boolean isLoadAll) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.hideLoadingFooter();

                        if (isLoadAll) {
                            adapter.showLoadAllFooter();
                        }
                    }
                });
            }
        };
    }

    /**
     * Called only from OrderHandler, which was created on the main thread, so this always runs
     * there.
     */
    private void refresh() {
        populateList();
    }

    private void populateList() {
        adapter.hideLoadingFooter();

        // An empty result replaces the list with a single TYPE_EMPTY row carrying the no-data
        // text, so the screen never shows a blank list.
        if (orders == null || orders.size() <= 0) {
            List<DataModel> noDataTips = new ArrayList<>();
            DataModel dataModel = new DataModel();
            dataModel.type = DataModel.TYPE_EMPTY;
            dataModel.object = "暂无数据";
            noDataTips.add(dataModel);
            adapter.setData(noDataTips);
        } else {
            List<DataModel> modelList = buildOrderModels();
            adapter.setData(modelList);
        }

        adapter.notifyDataSetChanged();

        handler.obtainMessage(203).sendToTarget();
    }

    /**
     * Wraps each order as a DataModel of type 316 in list order, so the adapter shows orders in
     * the sequence in which they were appended.
     */
    private List<DataModel> buildOrderModels() {
        List<DataModel> list = new ArrayList<DataModel>();

        for (OrderListBean order : orders) {
            DataModel dataModel = new DataModel();
            dataModel.type = 316;
            dataModel.object = order;
            list.add(dataModel);
        }

        return list;
    }

    /**
     * The offset sent to CourseApi is page * 20; for example, page 2 starts at record 40. Every
     * callback path, including each error, sends the refresh message so the loading footer is
     * hidden and the list is redrawn.
     */
    private void requestOrders(int page, int count) {
        final RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));

                handler.obtainMessage(SUCCESS_STATE_CODE_REFRESH).sendToTarget();
            }

            @Override
            public void onError(Object object) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));

                handler.obtainMessage(SUCCESS_STATE_CODE_REFRESH).sendToTarget();
            }

            @Override
            public void onErrorCode(int code) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));

                handler.obtainMessage(SUCCESS_STATE_CODE_REFRESH).sendToTarget();
            }

            @Override
            public void onSuccess(Object object) {
                MyOrderBeanPack pack = (MyOrderBeanPack) object;

                List<OrderListBean> orderList = pack.getOrderList();

                if (orderList != null && orderList.size() > 0) {
                    // Sorts only this batch, newest createTime first: for times 5 and 9, the
                    // comparator returns 1 for (5, 9), which puts 9 first. Earlier batches already
                    // in orders are not re-sorted.
                    Collections.sort(orderList, new Comparator<OrderListBean>() {
                        @Override
                        public int compare(OrderListBean o1, OrderListBean o2) {
                            return o1.getCreateTime() < o2.getCreateTime() ? 1 : o1.getCreateTime() > o2.getCreateTime() ? -1 : 0;
                        }
                    });

                    // The total count is updated only when the batch is non-empty, so an empty
                    // batch leaves the previous total in place.
                    loadMoreHelper.setTotalCount(pack.getTotalCount());

                    orders.addAll(orderList);
                }

                handler.obtainMessage(SUCCESS_STATE_CODE_REFRESH).sendToTarget();
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));

                handler.obtainMessage(SUCCESS_STATE_CODE_REFRESH).sendToTarget();
            }

            @Override
            public void onProgress(int progress) {

            }
        };

        CourseApi.getMyOrders(context, page * 10 * 2, count, requestCallback);
    }

    /**
     * Static, and holds the activity through a WeakReference, so queued messages do not keep a
     * finished activity alive; a message that arrives after the activity is collected is dropped.
     */
    private static class OrderHandler extends Handler {

        private final WeakReference<MyOrderActivity> activityRef;

        private OrderHandler(MyOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyOrderActivity instance = activityRef.get();

            if (instance != null) {
                switch (msg.what) {
                    case SUCCESS_STATE_CODE_REFRESH:
                        instance.refresh();
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting the page and clearing orders makes each return to the screen reload from the
        // first page instead of appending duplicates.
        loadMoreHelper.currentPage = 0;
        orders.clear();

        // Requests 20 records starting at offset 0.
        requestOrders(loadMoreHelper.currentPage, 20);
    }

    /**
     * Builds the intent that opens this screen; it carries no extras.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, MyOrderActivity.class);
    }
}
