/*
 * Lists the courses the user has bought and opens a course's detail screen when one is tapped.
 * Each time the screen resumes, reFratchData empties resource_lists and requests the bought
 * courses. The callback appends the results and posts a message to CartHandler. On the main
 * thread, the handler hides the loading bar and shows either the course list with a count or the
 * no-data layout. The adapter is rebuilt from resource_lists on every such message, so that list
 * is the state shared between the network callback and the view code.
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
 * Description : 购物车
 */
public class CourseCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; the callbacks use it for resources, toasts and intents.
     */
    private Context context;

    private RelativeLayout statisLayout;//统计界面
    private TextView courseNumberText;//课程数量
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;//加载框
    private LinearLayout tagsLayout;//暂无数据界面
    private DataModelAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Courses gathered from all responses since the last refresh; reFratchData clears it before
     * each new request.
     */
    public List<CourseBean> resource_lists = new ArrayList<>();

    private ItemClickListener itemClickListener=new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // 条目点击
            DataModel dataModel= adapter.getData().get(position);
            // Only course rows open the detail screen, with 103 passed on to the detail intent
            // as-is; other row types do nothing.
            if (dataModel.type==DataModel.TYPE_COURSE) {
                CourseBean courseBean = (CourseBean) dataModel.object;
                Intent intent = CourseParticularsActivity.newInstance(context, courseBean, null, 103);
                // Checks first that the intent can be started; otherwise a toast is shown instead.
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
     * Created along with the activity on the main thread, so messages sent from the request
     * callback are handled there.
     */
    private CartHandler handler=new CartHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        context=this;
        // Registered here and removed in onDestroy, which keeps the registry in step with the
        // activity's lifetime.
        ActivityRegistry.getInstance().addActivity(this);
        setViewBgColor((RelativeLayout) findViewById(R.id.layout_cart_top_view), colorBlue);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        mTvToolbarTitle.setText(R.string.str_course_has_buyed);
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
     * Resets the scroll listener's paging state and clears resource_lists before asking for the
     * first 10 items; without the clear, each resume would append the same courses again.
     */
    public void reFratchData(){
        scrollListener.reset();
        resource_lists.clear();
        loadData(scrollListener.startIndex,10);
    }

    private void loadData(int start,int limit){
        CourseApi.getBoughtCourses(context, new RequestCallback() {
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
            }

            @Override
            public void onSuccess(Object data) {
                // Records the server's total on the scroll listener, appends the page to
                // resource_lists and then posts an empty message, so the view update runs in
                // CartHandler rather than here. Any exception, such as a failed cast, is only
                // logged, and then no message is sent.
                try {
                    // 请求成功
                    CourseBeanPack courseBeanPack=(CourseBeanPack)data;
                    List<CourseBean> rec_lists=courseBeanPack.courseBeanList;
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
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().removeActivity(this);
    }

    private static class CartHandler extends Handler {
        /**
         * Holds the activity weakly so that a queued message does not keep a finished activity
         * alive; if the activity has been collected, the message is dropped.
         */
        private final WeakReference<CourseCartActivity> activityRef;
        private CartHandler(CourseCartActivity activity) {
            activityRef = new WeakReference<CourseCartActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseCartActivity activity = activityRef.get();
            if (activity != null) {
                activity.applyStatusBarPadding();
            }
        }
    }


    /**
     * Reached only through CartHandler after a successful response. A non-empty list shows the
     * recycler and fills the count text; for example, 3 courses are formatted into
     * str_course_total_num with 3. An empty list shows the no-data layout instead. The statistics
     * layout is made visible and then hidden right after, so it ends up gone.
     */
    private void applyStatusBarPadding() {
        loadingBar.setVisibility(View.INVISIBLE);
        if(resource_lists.size()>0){
            statisLayout.setVisibility(View.VISIBLE);
            statisLayout.setVisibility(View.GONE);
            String total_num_format=getResources().getString(R.string.str_course_total_num);
            String total_num_string=String.format(total_num_format,resource_lists.size());
            courseNumberText.setText(total_num_string);
            recyclerView.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.INVISIBLE);
            bindAdapter();
        }else{
            statisLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.INVISIBLE);
            tagsLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Wraps each course in a course-type DataModel, replaces the adapter's data and redraws
     * everything. With no courses it installs a single empty-type row that carries a no-data text.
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
        // Pairs with the call in onResume so the analytics agent can track time spent on this
        // screen.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads on every resume, so the list is refreshed after returning from a course's detail
        // screen.
        reFratchData();
    }

    private void initViews(){
        statisLayout=(RelativeLayout)findViewById(R.id.rl_statis);
        courseNumberText=(TextView)findViewById(R.id.tv_course_number);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        loadingBar=(ProgressBar)findViewById(R.id.pb_loading);
        tagsLayout=(LinearLayout)findViewById(R.id.ll_all_tags_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 初始化适配器
        adapter=new DataModelAdapter(context);
        adapter.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // When the listener asks for more, a loading footer is queued on the view and the next
        // page is requested. On completion the loading footer is removed, and an end footer is
        // added when hasMore is true.
        scrollListener = new EndlessScrollListener(layoutManager,context,recyclerView) {
            @Override
            public void onLoadMore(int start, int limit) {
                // Posted so that the adapter change runs on the view's queue rather than inside
                // the scroll callback.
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
        // Until the first response arrives, only the loading bar is visible.
        recyclerView.setVisibility(View.INVISIBLE);
        tagsLayout.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds an explicit intent that starts this screen from src.
     */
    public static Intent newInstance(Context src) {
        return new Intent(src, CourseCartActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
