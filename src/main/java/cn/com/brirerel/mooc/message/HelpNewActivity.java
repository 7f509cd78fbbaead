/*
 * Lets the user browse nested help categories one level at a time. onCreate loads the top-level
 * types. Tapping a title whose subset id is "end" opens HelpDetailActivity for it; any other title
 * fetches its subtypes. Each successful load sorts the list by ord, makes it the current
 * `categories` and pushes it onto `history`. Back, from the toolbar or the system, pops one level
 * and shows the previous list, finishing when none remain. All list display goes through handler
 * message 100, which renders `categories`.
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
import cn.com.brirerel.mooc.bean.HelpTypeBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.DividerItemDecoration;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HelpNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same weak-reference pattern as the detail screen: message 100 re-renders the current level,
     * and other codes or a collected activity are ignored.
     */
    private static class NewRefreshHandler extends Handler {
        private final WeakReference<HelpNewActivity> activityRef;

        private NewRefreshHandler(HelpNewActivity activity) {
            this.activityRef = new WeakReference<HelpNewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HelpNewActivity activity = activityRef.get();
            if (activity != null && msg.what == 100) {
                activity.applyStatusBarPadding();
            }
        }
    }

    private Activity activity;
    /**
     * Stack of the lists loaded so far, one per level, with the top level at index 0 and the
     * current level last. An entry can be null if a callback delivered null.
     */
    List<List<HelpTypeBean>> history = new ArrayList<>();
    DataModelAdapter2 adapter;
    /**
     * The level currently on screen. The two loaders set it on success, and doFinish sets it when
     * popping.
     */
    List<HelpTypeBean> categories;
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            DataModel item = adapter.getData().get(position);
            switch (item.type){
                case DataModel.TYPE_HELP_NEW_TITLE:
                    // The "end" comparison ignores case, so "END" also marks a leaf that opens the
                    // detail screen instead of another level.
                    if(((HelpTypeBean) item.object).getSubsetId().equalsIgnoreCase("end")){
                        Intent intent = HelpDetailActivity.newInstance(HelpNewActivity.this, (HelpTypeBean) item.object);
                        ActivityHelper.startActivity(activity, intent);
                    }else{
                        // For a non-leaf, its subset id is the key used to fetch the next level.
                        loadSubsets((HelpTypeBean)item.object);
                    }
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    public static boolean flag;

    private NewRefreshHandler handler = new NewRefreshHandler(this);

    /**
     * Drills one level deeper. Unlike loadTopCategories, this request posts nothing on failure,
     * error message or exception. The screen and `history` therefore stay at the current level,
     * and only a network error shows a toast.
     */
    private void loadSubsets(HelpTypeBean category) {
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
                categories = (List<HelpTypeBean>) obj;
                if (categories != null && categories.size() > 0) {
                    Collections.sort(categories, new Comparator<HelpTypeBean>() {
                        @Override
                        public int compare(HelpTypeBean first, HelpTypeBean second) {
                            if (first.getOrd() > second.getOrd()) {
                                return 1;
                            } else if (first.getOrd() < second.getOrd()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                }
                // Pushes the new level after sorting. After the top level and one drill-down,
                // `history` holds 2 lists.
                history.add(categories);
                Message msg = handler.obtainMessage(100);
                msg.sendToTarget();
            }
        };
        CourseApi.getHelpSubtypes(activity, category.getSubsetId(), getTypeCB);
    }

    /**
     * Each category becomes a TYPE_HELP_NEW_TITLE row, the type the click listener handles. A null
     * or empty level becomes one TYPE_EMPTY placeholder row.
     */
    private void applyStatusBarPadding() {
        List<DataModel> datas = new ArrayList<DataModel>();
        if(categories == null || categories.size() == 0){
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = "暂无数据";
            datas.add(model);
        }else{
            for(HelpTypeBean category : categories){
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_HELP_NEW_TITLE;
                model.object = category;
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

        RelativeLayout topView = (RelativeLayout) findViewById(R.id.layout_help_top_view);
        setViewBgColor(topView, colorBlue);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.str_help);
        }
        TextView tvClear = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (tvClear != null) {
            tvClear.setText(R.string.str_action_clear);
            tvClear.setVisibility(View.GONE);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (ivBack != null) {
            ivBack.setImageResource(R.drawable.icon_return_selector);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar arrow uses the same level-popping logic as the system back key,
                    // not a plain finish().
                    doFinish();
                }
            });
        }
        // The adapter is created before the first request is sent, so any refresh message finds it
        // set.
        initRecyclerView();
        loadTopCategories();
    }

    /**
     * Loads the root level. Failure, error code and exception all post a refresh without setting
     * `categories`, so the screen renders from whatever `categories` holds, null on first load,
     * which gives the placeholder row. A network error only shows a toast and posts nothing.
     */
    private void loadTopCategories() {
        RequestCallback getTypeCB = new RequestCallback() {
            @Override
            public void onFailure(Object obj) {
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onErrorCode(int code) {
                handler.obtainMessage(100).sendToTarget();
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
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onSuccess(Object obj) {
                categories = (List<HelpTypeBean>) obj;
                if (categories != null && categories.size() > 0) {
                    Collections.sort(categories, new Comparator<HelpTypeBean>() {
                        @Override
                        public int compare(HelpTypeBean first, HelpTypeBean second) {
                            if (first.getOrd() > second.getOrd()) {
                                return 1;
                            } else if (first.getOrd() < second.getOrd()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                }
                // First entry of `history`. If the root load did not succeed, `history` stays
                // empty and the first back press finishes the screen.
                history.add(categories);
                Message msg = handler.obtainMessage(100);
                msg.sendToTarget();
            }
        };
        CourseApi.getHelpTypes(activity, getTypeCB);
    }

    /**
     * Pops the current level and shows the one below it. Example: with history [top, sub], back
     * removes sub, leaving size 1, so `categories` becomes top and is re-rendered. The next back
     * removes top, leaving size 0, and the screen finishes. An empty history also finishes at
     * once, and any exception is printed and then finishes.
     */
    public void doFinish() {
        try {
            if (history != null && history.size() > 0) {
                history.remove(history.size()-1);
                if (history.size() == 0){
                    finish();
                    return;
                }
                categories = history.get(history.size() - 1);
                Message msg = handler.obtainMessage(100);
                msg.sendToTarget();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Routes the system back key through doFinish so it climbs one level instead of closing the
     * screen.
     */
    @Override
    public void onBackPressed() {
        doFinish();
    }


    /**
     * Nothing is refetched here; levels load only from onCreate and from title clicks.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        RecyclerView rv_my_course = (RecyclerView) findViewById(R.id.rv_help);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_my_course.setLayoutManager(linearLayoutManager);
        adapter = new DataModelAdapter2(activity);
        adapter.setOnItemClickListener(itemListener);
        rv_my_course.setAdapter(adapter);
        //简单分割线
        rv_my_course.addItemDecoration(new DividerItemDecoration(activity, 1));
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Carries no extras: the screen always starts from the top-level help types.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, HelpNewActivity.class);
        return intent;
    }

}
