/*
 * Shows the courses that CourseDao returns for the cart, in a list that has separate loading,
 * filled and empty states. onCreate sets up the toolbar and list, then runs BbsApi.requestCourses
 * on a pooled worker thread. Its callbacks replace mCourseBean and post an empty message to
 * CartHandler. CartHandler handles that message on the main thread and calls
 * applyStatusBarPadding, which picks the visible state and refills the adapter. Tapping a row
 * opens that course's detail screen if some activity can handle the intent.
 */
package cn.com.brirerel.mooc.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.DividerItemDecoration;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyCartActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout statisLayout;
    private TextView courseNumberView;
    private RecyclerView recyclerView;
    private ProgressBar loadingView;
    private LinearLayout emptyLayout;
    private DataModelAdapter adapter;
    private Context context;
    /**
     * Callbacks replace this list as a whole rather than changing it in place;
     * applyStatusBarPadding and updateAdapterData read it only after the handler message arrives.
     */
    public List<CourseBean> mCourseBean = new ArrayList<>();


    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the adapter's data, which updateAdapterData builds one row per
            // course in mCourseBean order, so row 2 is mCourseBean.get(2).
            DataModel data = adapter.getData().get(position);
            if (data.type == DataModel.TYPE_COURSE) {
                CourseBean cb = (CourseBean) data.object;
                Intent courseIntent = CourseParticularsActivity.newInstance(context, cb, null, 103);
                // The intent is checked first, so a tap that no activity can resolve shows a toast
                // instead of starting it.
                boolean canStartActivity = ActivityHelper.canStartActivity(context, courseIntent, false);
                if (canStartActivity) {
                    ActivityHelper.startActivity(context, courseIntent);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        // context must be set before initViews and before the background callbacks, because both
        // use it.
        context = this;
        // The matching remove is in onDestroy.
        ActivityRegistry.getInstance().add(this);
        BaseActivity.setViewBgColor( (RelativeLayout) findViewById(R.id.layout_cart_top_view), BaseActivity.colorBlue);
        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(R.string.str_course_has_buyed);
        ImageView backBtn = (ImageView) findViewById(R.id.iv_toolbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backBtn.setImageResource(R.drawable.ic_return);

        TextView clearBtn = (TextView) findViewById(R.id.tv_toolbar_clear);
        // INVISIBLE hides the clear button but keeps its space in the toolbar layout.
        clearBtn.setVisibility(View.INVISIBLE);

        // The views and adapter must exist before the request starts, since any callback may lead
        // to applyStatusBarPadding.
        initViews();

        // The callbacks don't touch views themselves; they hand the work to handler, whose
        // messages run on the main looper.
        HjMainActivity.getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                BbsApi.requestCourses(HJApplication.getAppContext(), 0, 0, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response object is ignored, and the list is re-read from CourseDao.
                        mCourseBean = CourseDao.getCartCourses(context);
                        handler.obtainMessage().sendToTarget();
                    }

                    @Override
                    public void onFailure(int code) {
                        // Failure and error both leave an empty list, so the user sees the empty
                        // layout; codes 2, 3 and 4 also go to handleAuthError.
                        mCourseBean = new ArrayList<>();
                        handler.obtainMessage().sendToTarget();
                        if (code == 2 || code == 3 || code == 4) {
                            ActivityHelper.handleAuthError(MyCartActivity.this);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        mCourseBean = new ArrayList<>();
                        handler.obtainMessage().sendToTarget();
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        // This callback sends no handler message, so the views keep their loading
                        // state.
                        try {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Object o) {

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().remove(this);
    }

    /**
     * Runs on the main thread from CartHandler and hides the spinner first. With 3 courses, the
     * count text is formatted with 3, the list is shown and the adapter gets 3 rows. With 0
     * courses, only the empty layout is shown.
     */
    private void applyStatusBarPadding( ) {
        loadingView.setVisibility(View.INVISIBLE);
        if ( mCourseBean.size() > 0) {
            statisLayout.setVisibility(View.VISIBLE);
            statisLayout.setVisibility(View.GONE);
            String statisCourseNumberContent = String.format(getResources().getString(R.string.str_course_total_num),  mCourseBean.size());
            courseNumberView.setText(statisCourseNumberContent);

            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
            updateAdapterData();
        } else {
            statisLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps each CourseBean in a TYPE_COURSE DataModel, in the same order, so that click positions
     * map straight back to mCourseBean.
     */
    private void updateAdapterData() {
        List<DataModel> dataModels = new ArrayList<DataModel>();
        for (CourseBean cb : mCourseBean) {
            DataModel data = new DataModel();
            data.type = DataModel.TYPE_COURSE;
            data.object = cb;
            dataModels.add(data);
        }
        adapter.setData(dataModels);
        // Even on the main thread, the refresh is posted, so it runs after the current message
        // finishes.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);  //统计时长
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call so the tracked time covers only the span
        // while the screen is in front.
        MobclickAgent.onResume(this);
    }

    private void initViews() {
        statisLayout = (RelativeLayout) findViewById(R.id.rl_statis);
        courseNumberView = (TextView) findViewById(R.id.tv_course_number);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loadingView = (ProgressBar) findViewById(R.id.pb_loading);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_all_tags_course);
        // A vertical linear list with divider lines between the rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DataModelAdapter(context);
        adapter.setEditMode(false);
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // Until the first handler message arrives, only the spinner is visible.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a plain explicit intent with no extras; callers start it themselves.
     */
    public static Intent newInstance( Context context) {
        return new Intent(context, MyCartActivity.class);
    }

    /**
     * Field initializers run while the activity is being built, before onCreate, so handler exists
     * by the time any callback can post to it. Because the no-argument Handler constructor binds
     * to the looper of the thread that builds it, the handler uses the main looper.
     */
    private CartHandler handler = new CartHandler(this);

    /**
     * A static class holding only a WeakReference, so a pending message does not keep a finished
     * activity reachable; if the activity has been collected, the message is ignored.
     */
    private static class CartHandler extends Handler {

        private final WeakReference<MyCartActivity> activityRef;
        private CartHandler(MyCartActivity activity) {
            activityRef = new WeakReference<MyCartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyCartActivity activity = activityRef.get();
            if (activity != null) {
                activity.applyStatusBarPadding();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
