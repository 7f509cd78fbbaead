/*
 * Shows a paged list of courses fetched by CourseApi.getSecretCourses and opens a course's detail
 * screen when one is tapped. On every resume, reFratchData clears resource_lists and requests from
 * the scroll listener's start index with a limit of 10. The success, network-error, failure and
 * error callbacks each post a message to SecretHandler, which rebuilds the adapter on the main
 * thread. Because failures also trigger a rebind, a failed request with no collected courses shows
 * a single no-data row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseBeanPack;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.DividerItemDecoration;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 秘籍记
 */
public class CourseSecretActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; the callbacks use it for resources, toasts and intents.
     */
    private Context context;

    private RecyclerView recyclerView;
    private DataModelAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Courses collected since the last refresh; the adapter is rebuilt from this list on every
     * handler message.
     */
    public List<CourseBean> resource_lists = new ArrayList<>();

    private ItemClickListener itemClickListener=new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // 条目点击
            DataModel dataModel= adapter.getData().get(position);
            // Only course rows open the detail screen, with 107 passed to the detail intent
            // unchanged; other row types do nothing.
            if (dataModel.type==DataModel.TYPE_COURSE) {
                CourseBean courseBean = (CourseBean) dataModel.object;
                Intent intent = CourseParticularsActivity.newInstance(context, courseBean, null, 107);
                if (ActivityHelper.canStartActivity(context, intent, false)) {
                    ActivityHelper.startActivity(context, intent);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }
        }
        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Created along with the activity on the main thread, so posted messages are handled there.
     */
    private SecretHandler handler=new SecretHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_secret);
        context=this;
        // Added here and removed in onDestroy.
        ActivityRegistry.getInstance().addActivity(this);
        setViewBgColor((RelativeLayout) findViewById(R.id.layout_cart_top_view), colorBlue);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        mTvToolbarTitle.setText(R.string.str_course_secret);
        ImageView mIvToolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        mIvToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvToolbarBack.setImageResource(R.drawable.ic_return);
        //隐藏标题栏右侧的TextView
        TextView mTvToolbar = (TextView) findViewById(R.id.tv_toolbar_clear);
        mTvToolbar.setVisibility(View.INVISIBLE);
        initViews();
    }



    /**
     * Clears the paging state and the collected courses before the first request, so a resume
     * never appends duplicates; the first page asks for 10 items from the listener's start index.
     */
    public void reFratchData(){
        scrollListener.reset();
        resource_lists.clear();
        loadData(scrollListener.startIndex,10);
    }

    private void loadData(int start,int limit){
        // Start and limit go to the request, so each call asks for one page, which is then
        // appended.
        CourseApi.getSecretCourses(context, start, limit, new RequestCallback() {
            @Override
            public void onNetworkError() {
                // 网络异常
                try{
                    if(context!=null) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Posting even after a network error makes the screen rebind, which with no
                // courses shows the no-data row.
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    // 请求成功
                    CourseBeanPack courseBeanPack=(CourseBeanPack)data;
                    List<CourseBean> rec_lists=courseBeanPack.courseBeanList;
                    // Records the server's total on the scroll listener and then appends this
                    // page; an exception here is only logged and skips the rebind.
                    scrollListener.setTotal(courseBeanPack.num);
                    for(CourseBean courseBean:rec_lists){
                        resource_lists.add(courseBean);
                    }
                    handler.obtainMessage().sendToTarget();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code) {
                // A failure code still triggers a rebind, so the current list, or the no-data row,
                // is shown.
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onUpdate(Object data) {

            }

            @Override
            public void onError(Exception err) {
                try{
                    if(context!=null) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                handler.obtainMessage().sendToTarget();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().removeActivity(this);
    }

    private static class SecretHandler extends Handler {
        /**
         * A weak reference, so a queued message does not hold a finished activity; if the activity
         * has been collected, the message is simply dropped.
         */
        private final WeakReference<CourseSecretActivity> activityRef;
        private SecretHandler(CourseSecretActivity activity) {
            activityRef = new WeakReference<CourseSecretActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseSecretActivity activity = activityRef.get();
            if (activity != null) {
                activity.applyStatusBarPadding();
            }
        }
    }


    /**
     * Only a rebind happens here; this screen has no loading bar or separate empty layout to
     * toggle.
     */
    private void applyStatusBarPadding() {
        bindAdapter();
    }



    /**
     * Maps every collected course to a course-type row. With none, it installs one empty-type row
     * with a no-data text, so a failed first request gives a one-row list. The whole data set is
     * replaced and redrawn each time.
     */
    private void bindAdapter() {
        List<DataModel> dataModels = new ArrayList<>();
        if(resource_lists!=null&&resource_lists.size()>0){
            for(CourseBean courseBean:resource_lists){
                DataModel dataModel=new DataModel();
                dataModel.type=DataModel.TYPE_COURSE;
                dataModel.object=courseBean;
                dataModels.add(dataModel);
            }
        }else{
            // 无数据
            DataModel dataModel=new DataModel();
            dataModel.type=DataModel.TYPE_EMPTY;
            dataModel.object="暂无数据";
            dataModels.add(dataModel);
        }
        adapter.setData(dataModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first, so the initial load happens here rather than
        // in onCreate.
        reFratchData();
    }

    private void initViews(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 初始化适配器
        adapter=new DataModelAdapter(context);
        adapter.setLoadMoreEnabled(false);
        // Taps go to itemClickListener, which reads the row back from the adapter by position.
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // On a load-more request, a loading footer is queued and the next page fetched; on
        // completion the footer is removed, and an end footer is added when hasMore is true.
        scrollListener = new EndlessScrollListener(layoutManager,context,recyclerView) {
            @Override
            public void onLoadMore(int start, int limit) {
                // Posted so the footer change runs on the view's queue instead of inside the
                // scroll callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 加载之前先运行
                        adapter.addLoadingFooter();
                    }
                });

                loadData(start, limit);
            }

            @Override
            public void onLoadComplete(boolean hasMore) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeLoadingFooter();
                        if (hasMore) {
                            adapter.addEndFooter();
                        }
                    }
                });
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // Shown at once; the list stays empty until the first handler message rebinds it.
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds an explicit intent that starts this screen from src.
     */
    public static Intent newInstance(Context src) {
        return new Intent(src, CourseSecretActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
