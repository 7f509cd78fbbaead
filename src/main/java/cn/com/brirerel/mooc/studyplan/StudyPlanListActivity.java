/*
 * Lists the available study plans. onCreate binds the list and toolbar, then requests the plans
 * once. Every response path (success, failure, error, network error) ends in showPlans: a
 * non-empty result becomes one TYPE_STUDY_PLAN row per plan, and anything else becomes a single
 * TYPE_EMPTY row carrying the no-data text. Tapping a plan row opens StudyPlanActivity with that
 * plan's id, name and object.
 */
package cn.com.brirerel.mooc.studyplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.StudyPlan;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanListActivity extends BaseActivity {
    RecyclerView recyclerView;
    private Context context;
    /**
     * Starts as an empty list and is replaced only by a successful response. If that response
     * carries null, showPlans also falls into the empty row.
     */
    private List<StudyPlan> plans = new ArrayList<>();
    private RelativeLayout toolbar;
    private DataModelAdapter adapter;
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            DataModel model = adapter.getData().get(position);
            // The placeholder row is TYPE_EMPTY, so tapping it does nothing.
            if (model.type == DataModel.TYPE_STUDY_PLAN) {
                StudyPlan plan = (StudyPlan) model.object;
                String planId = plan.plan_id;
                String planTitle = plan.name;
                // The plan name is passed as the title, so the detail screen shows it before its
                // own request returns.
                Intent intent = StudyPlanActivity.newInstance(StudyPlanListActivity.this, planId, planTitle, plan);
                if (ActivityHelper.isIntentAvailable(StudyPlanListActivity.this, intent, false)) {
                    ActivityHelper.startActivity(context, intent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_planlist);
        // Set before initToolbar, which uses context for the layout manager and adapter.
        this.context = this;
        initToolbar();
        // Must follow initToolbar, because every callback path calls showPlans, which needs the
        // adapter.
        loadStudyPlans();
    }

    private void loadStudyPlans() {
        CourseApi.getStudyPlanList(this, new RequestCallback() {
            @Override
            public void onNetworkError() {
                // Shows a toast and then renders whatever plans are held, the empty row on first
                // load; any exception is only printed.
                try {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                    showPlans();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheData(Object datum) {

            }

            @Override
            public void onSuccess(Object datum) {
                // Unchecked cast: the response is expected to be a List of StudyPlan.
                plans = (List<StudyPlan>) datum;
                showPlans();
            }

            @Override
            public void onFailure(int errorCode) {
                showPlans();
            }

            @Override
            public void onError(Exception exception) {
                showPlans();
            }
        });
    }

    private void showPlans() {
        if (plans != null && plans.size() > 0) {
            List<DataModel> models = new ArrayList<DataModel>();
            for (StudyPlan plan : plans) {
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_STUDY_PLAN;
                model.object = plan;
                models.add(model);
            }
            adapter.setDataList(models);
        } else {
            List<DataModel> models = new ArrayList<DataModel>();
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = context.getResources().getString(R.string.str_no_datum);
            models.add(model);
            adapter.setDataList(models);
        }
        // Posted to the main looper, so the refresh runs on the UI thread whatever thread the
        // callback came from.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initToolbar() {
        toolbar = (RelativeLayout) findViewById(R.id.layout_studylist_boolbar);
        BaseActivity.setViewBgColor(toolbar, BaseActivity.colorBlue);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new DataModelAdapter(context);
        adapter.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 20-pixel gap above every row; the value is in raw pixels, not
                // density-scaled.
                outRect.top = 20;
            }
        });
        ImageView iv_back = (ImageView) toolbar.findViewById(R.id.iv_toolbar_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back.setImageResource(R.drawable.ic_return);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        tv_title.setText(getResources().getString(R.string.str_study_plan));
    }

    /**
     * Adds no extras; the list screen needs no input.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, StudyPlanListActivity.class);
        return intent;
    }
}
