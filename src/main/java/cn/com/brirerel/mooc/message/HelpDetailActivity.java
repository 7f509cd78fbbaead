/*
 * Shows the help entries for one help category, passed in the launching Intent. onCreate reads the
 * category, sets up the toolbar and creates the list adapter. Every onResume asks CourseApi for
 * that category's details. On success the callback stores them in `details`, sorts them by ord and
 * posts message 100. The handler then rebuilds the adapter rows on its own thread. The adapter
 * must exist before that message arrives, and `category` must be read before onResume uses its id.
 */
package cn.com.brirerel.mooc.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.HelpDetailBean;
import cn.com.brirerel.mooc.bean.HelpTypeBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.CourseApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HelpDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handler created during field initialisation, so it delivers on the thread that builds the
     * activity. It holds the activity through a WeakReference, so a queued message does not keep a
     * destroyed screen reachable.
     */
    private static class DetailRefreshHandler extends Handler {
        private final WeakReference<HelpDetailActivity> activityRef;

        private DetailRefreshHandler(HelpDetailActivity activity) {
            this.activityRef = new WeakReference<HelpDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HelpDetailActivity activity = activityRef.get();
            // The reference is null once the activity has been collected, and any message code
            // other than 100 is ignored, so both cases do nothing.
            if (activity != null && msg.what == 100) {
                activity.applyStatusBarPadding();
            }
        }
    }

    private Activity activity;
    DataModelAdapter2 adapter;
    List<HelpDetailBean> details;
    HelpTypeBean category;
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            DataModel item = adapter.getData().get(position);
            int type = item.type;
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    public static boolean flag;

    private DetailRefreshHandler handler = new DetailRefreshHandler(this);


    /**
     * Despite its name, this replaces the whole adapter list from `details`. Null or empty details
     * give a single TYPE_EMPTY row holding placeholder text. Otherwise each detail becomes one
     * TYPE_HELP_NEW_ITEM row, in the list's current (sorted) order, so 3 details give 3 rows. It
     * relies on `adapter` already being set by initRecyclerView.
     */
    private void applyStatusBarPadding() {
        List<DataModel> datas = new ArrayList<DataModel>();
        if (details == null || details.size() == 0) {
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = "暂无数据";
            datas.add(model);
        } else {
            for (HelpDetailBean detail : details) {
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_HELP_NEW_ITEM;
                model.object = detail;
                datas.add(model);
            }
        }
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_my_help);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Done first because onResume calls category.getId() for its request.
        loadCategoryFromIntent();
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.layout_help_top_view);
        setViewBgColor(topView, colorBlue);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.str_help);
        }
        TextView tvClear = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (tvClear != null) {
            tvClear.setText(R.string.str_action_clear);
            // The clear action shares the toolbar layout but is kept hidden on this screen.
            tvClear.setVisibility(View.GONE);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (ivBack != null) {
            ivBack.setImageResource(R.drawable.icon_return_selector);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Creates `adapter`, which applyStatusBarPadding needs before the first refresh message.
        initRecyclerView();
    }

    /**
     * Reads the key written by newInstance, so launching through that factory ensures the extra is
     * present.
     */
    private void loadCategoryFromIntent() {
        category = (HelpTypeBean) getIntent().getSerializableExtra("HELP_CATEGORY_BEAN");
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Built and sent on every resume, so returning to this screen fetches the details again.
        // Only a network error is shown to the user; other failures leave the current rows
        // untouched.
        RequestCallback getTypeCB = new RequestCallback() {
            @Override
            public void onFailure(Object obj) {

            }

            @Override
            public void onErrorMessage(int resId) {

            }

            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onSuccess(Object obj) {
                // The callback's result is cast unchecked and is expected to be a List of
                // HelpDetailBean; it replaces any earlier list.
                details = (List<HelpDetailBean>) obj;
                if (details != null && details.size() > 0) {
                    // Sorts ascending by ord: ords 3,1,2 become 1,2,3. Equal ords compare as 0,
                    // and Collections.sort is stable, so ties keep their received order.
                    Collections.sort(details, new Comparator<HelpDetailBean>() {
                        @Override
                        public int compare(HelpDetailBean first, HelpDetailBean second) {
                            if (first.getOrd() > second.getOrd()) {
                                return 1;
                            } else if (first.getOrd() < second.getOrd()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                }
                // The adapter is not touched here. A message is posted instead, so the rebuild
                // runs on the handler's thread whatever thread calls onSuccess.
                Message msg = handler.obtainMessage(100);
                msg.sendToTarget();
            }
        };
        CourseApi.getHelpDetails(activity, category.getId(), getTypeCB);
    }

    private void initRecyclerView() {
        RecyclerView rv_my_course = (RecyclerView) findViewById(R.id.rv_help);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_my_course.setLayoutManager(linearLayoutManager);
        adapter = new DataModelAdapter2(activity);
        adapter.setOnItemClickListener(itemListener);
        rv_my_course.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Puts the category under the same key that loadCategoryFromIntent reads back with
     * getSerializableExtra.
     */
    public static Intent newInstance(Context context, HelpTypeBean category){
        Intent intent = new Intent(context, HelpDetailActivity.class);
        intent.putExtra("HELP_CATEGORY_BEAN", category);
        return intent;
    }

}
