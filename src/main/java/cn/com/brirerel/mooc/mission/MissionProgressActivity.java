/*
 * Shows the progress list of a study plan in a RecyclerView, with pages fetched through
 * MissionApi. The intent supplies either a serialized mission bean under "DATA" or a plan id under
 * STUDYPLANID. The title prefers the bean's name, while the request prefers the STUDYPLANID extra.
 * Each resume resets paging, clears accumulated beans and requests again. The success, failure,
 * status-error and error callbacks post a message to ProgressHandler, which rebuilds every adapter
 * item on the thread that created it. With no beans, a single placeholder row is shown.
 */
package cn.com.brirerel.mooc.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.MissionApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务进度
 */
@Route(path = "/ui/mission_progress")
public class MissionProgressActivity extends BaseActivity {
    private ImageView backButton;
    private TextView confirmButton;
    private RelativeLayout toolbarLayout;
    private TextView titleView;
    BackClickListener backListener;

    private RecyclerView recyclerView;
    private DataModelAdapter adapter;
    private EndlessScrollListener scrollListener;
    private Context context;
    /**
     * Holds beans accumulated for the current load. reFratchData clears it, onSuccess appends each
     * page, and updateAdapter reads the whole list.
     */
    public List<MissionForMineProgressBean> resource_lists = new ArrayList<MissionForMineProgressBean>();
    private ProgressHandler progressHandler;
    private MissionForMineBean missionBean;
    private String studyPlanId;
    /**
     * Intent extra key for the study plan id, written by newInstance and read in
     * applyStatusBarPadding.
     */
    public static final String STUDYPLANID="STUDYPLANID";



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_progress);
        // Must run before the title logic, because it fills missionBean and studyPlanId from the
        // intent. Without it, both stay null and the title is always the default.
        applyStatusBarPadding();
        this.context = this;
        progressHandler = new ProgressHandler();
        backListener = new BackClickListener();

        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_mission_progress_toolbar);
        backButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(backListener);
        confirmButton = (TextView) toolbarLayout.findViewById(R.id.tv_confirm);
        confirmButton.setText("+");
        confirmButton.setVisibility(View.INVISIBLE);


        titleView = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);



        // Title order is the bean's name, then a cached string stored under the plan id as key,
        // then the fixed default. For example, with no bean and id "p1" whose cached value is
        // non-empty, that cached value becomes the title.
        if(missionBean!=null&&!TextUtils.isEmpty(missionBean.name)){
            titleView.setText(missionBean.name);
        }else {
            if (!TextUtils.isEmpty(studyPlanId)) {
                String name = CacheManager.getInstance(HJApplication.getAppContext()).getString(studyPlanId);
                if (!TextUtils.isEmpty(name)) {
                    titleView.setText(name);
                } else {
                    titleView.setText("任务进度");
                }
            } else {
                titleView.setText("任务进度");
            }
        }


        recyclerView = (RecyclerView) findViewById(R.id.rv_mission);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DataModelAdapter(context);
        // The adapter's own load-more is disabled, and paging is driven by scrollListener instead.
        adapter.setLoadMoreEnabled(false);
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // Only the adapter is cleared here, not resource_lists. The rebuild after the response
        // therefore shows every accumulated bean plus the new page.
        scrollListener = new EndlessScrollListener(layoutManager, context, recyclerView) {
            @Override
            public void onLoadMore(int nextPage, int pageSize) {
                adapter.clearData();
                loadPage(nextPage, pageSize);
            }

            @Override
            public void onLoadFinished(final boolean hasMore) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.hideFooter();
                        if (hasMore) {
                            adapter.showFooter();
                        }
                    }
                });
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Reads both intent extras. If "DATA" is absent, missionBean stays null and the code falls
     * back to studyPlanId.
     */
    private void applyStatusBarPadding() {
        missionBean = (MissionForMineBean) getIntent().getSerializableExtra("DATA");
        studyPlanId = getIntent().getStringExtra(STUDYPLANID);
    }

    /**
     * Resets paging and clears accumulated beans before requesting page scrollListener.currentPage
     * with size 10. Without the clear, each resume would append the same rows again.
     */
    public void reFratchData() {
        scrollListener.reset();
        resource_lists.clear();
        loadPage(scrollListener.currentPage, 10);
    }

    private void loadPage(int nextPage, int pageSize) {

        // A non-empty STUDYPLANID extra overrides the bean's studyPlanId. If both are empty, no
        // request is made and no message is sent, so the adapter keeps its current items.
        String studyplanId = "";
        if(missionBean!=null&&!TextUtils.isEmpty(missionBean.studyPlanId)){
            studyplanId = missionBean.studyPlanId;
        }
        if(!TextUtils.isEmpty(studyPlanId)){
            studyplanId = studyPlanId;
        }
        if(TextUtils.isEmpty(studyplanId)){
            return;
        }

        MissionApi.getMissionProgress(context,studyplanId, nextPage, pageSize, new RequestCallback() {
            @Override
            public void onFailure() {
                // A failing toast is caught, so the message below is still sent and the list is
                // rebuilt after a network failure.
                try {
                    if (context != null) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressHandler.obtainMessage().sendToTarget();
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    MissionProgressResult returnData = (MissionProgressResult) result;
                    List<MissionForMineProgressBean> list = returnData.list;
                    // The reported total is handed to scrollListener for its paging decisions.
                    scrollListener.setTotalCount(returnData.total);
                    // A null list throws here and is caught, and then no message is sent, so the
                    // adapter is not rebuilt for this response.
                    for (MissionForMineProgressBean bean : list) {
                        resource_lists.add(bean);
                    }

                    progressHandler.obtainMessage().sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStatusError(int status_code) {

                progressHandler.obtainMessage().sendToTarget();
            }

            @Override
            public void onError(Exception e) {
                try {
                    if (context != null) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),context.getResources().getString(R.string.str_net_exception));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                progressHandler.obtainMessage().sendToTarget();
            }

            @Override
            public void onResult(Object result) {

            }
        });
    }

    /**
     * Wraps each accumulated bean in a DataModel of the create-progress type, or adds one
     * TYPE_EMPTY row with placeholder text when none exist. It replaces all adapter items at once,
     * so it depends on resource_lists holding the full set.
     */
    private void updateAdapter() {
        List<DataModel> datas = new ArrayList<DataModel>();


        if (resource_lists != null && resource_lists.size() > 0) {
            for (MissionForMineProgressBean bean : resource_lists) {
                DataModel data = new DataModel();
                data.type = DataModel.TYPE_MISSION_FOR_CREATE_PROGRESS;
                data.object = bean;
                datas.add(data);
            }
        } else {
            DataModel data = new DataModel();
            data.type = DataModel.TYPE_EMPTY;
            data.object = "暂无数据";
            datas.add(data);
        }
        adapter.setItems(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the back button is wired to this listener; the confirm button stays invisible.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_toolbar_back) {
                MissionProgressActivity.this.finish();
            }
        }
    }


    /**
     * Every return to this screen triggers a fresh load through reFratchData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reFratchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Rebuilds the list on the main thread after each request finishes
    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateAdapter();
        }
    }

    /**
     * Puts only the plan id into the intent, so missionBean is null in the launched screen and the
     * title comes from the cache or the default.
     */
    public static Intent newInstance(Context context,String id) {
        Intent i = new Intent(context, MissionProgressActivity.class);
        i.putExtra(STUDYPLANID,id);
        return i;
    }



    private ItemActionListener emptyClickListener = new ItemActionListener() {
        @Override
        public void onClick(int position, int resId) {

        }
    };
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            DataModel data = adapter.getItems().get(pos);
        }

        @Override
        public void onItemLongClick(View view, int pos) {

        }
    };

}
