/*
 * Shows knowledge items either as a list or as a web page, and lets the user switch between the
 * two. onCreate reads the business id and token, builds the views and then starts loading, so the
 * adapter and web view exist before any result arrives. The list request fills knowledgeBeans and
 * posts message 100 to a handler, which rebuilds the adapter rows on the main thread. At the same
 * time the web view loads a server page built from the same id and token. Tapping a knowledge row
 * routes to "/ui/recommend_course" with that item's exam id.
 */
package cn.com.brirerel.mooc.knowledge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.picker.lib.decoration.DividerDecoration;
import cn.com.brirerel.openlibrary.picker.ucrop.util.DensityUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeActivity extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView;
    DataModelAdapter2 listAdapter;
    private ImageView showTypeButton;
    private String businessId;
    private String token;
    /**
     * Built in onCreate on the main thread, so the no-argument Handler binds to the main Looper
     * and refreshList runs there, whatever thread the data callback uses.
     */
    private KnowledgeHandler handler;
    /**
     * True while the list is the visible view; onClick flips it together with the icon and both
     * visibilities.
     */
    private boolean showList = true;
    /**
     * Shared between the network callback, which clears and appends to it, and refreshList, which
     * reads it after message 100.
     */
    List<KnowledgeBean> knowledgeBeans = new ArrayList<>();
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        handler = new KnowledgeHandler(this);
        businessId = ActivityHelper.getBusinessId(HJApplication.getAppContext());
        token = ActivityHelper.getToken();
        // Must precede loadKnowledge, which calls webView.loadUrl, and the refresh, which uses
        // listAdapter.
        initViews();
        loadKnowledge();
    }

    /**
     * Wraps each bean in a TYPE_KNOWLEDGE row, so 3 beans give 3 rows. An empty or null list gives
     * one TYPE_EMPTY row holding placeholder text, which the item click listener skips by its type
     * check.
     */
    private void refreshList(){
        List<DataModel> models = new ArrayList<>();
        if(knowledgeBeans !=null&&knowledgeBeans.size()>0){
            for (KnowledgeBean item:knowledgeBeans){
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_KNOWLEDGE;
                model.object = item;
                models.add(model);
            }
        }else{
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = "暂无数据";
            models.add(model);
        }
        // The adapter's data is replaced completely and then fully redrawn, so no stale rows
        // remain from an earlier load.
        listAdapter.setData(models);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadKnowledge(){
        // Cleared first so that a repeated load does not append a second copy of the items.
        knowledgeBeans.clear();
        BbsApi.getKnowledgeList(this, token, businessId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // Data that is not a List adds nothing, but message 100 is still sent, so the
                // screen then shows the single empty row.
                if(data instanceof List){
                    List listData = (List) data;
                    knowledgeBeans.addAll(listData);
                }
                handler.obtainMessage(100).sendToTarget();
            }

            // On an exception no message is posted and nothing is shown, so the list keeps its
            // current rows.
            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(),errorMessage);
            }
        });
        // The page address is the server URL joined directly with "webapp/mind.html", so that URL
        // must end with "/". For example, server "S/", business id "B" and token "T" give
        // "S/webapp/mind.html?businessId=B&token=T".
        String path = ActivityHelper.getServerUrl(this);
        String loadPath = path+"webapp/mind.html";
        String loadUrl = loadPath+"?businessId="+businessId+"&token="+token;
        // Loads in parallel with the list request that is still pending, so the web view is ready
        // whichever view the user switches to.
        webView.loadUrl(loadUrl);
    }

    private void initViews(){
        RelativeLayout rvTopView = (RelativeLayout) findViewById(R.id.layout_bbs_top_view);
        BaseActivity.setViewBgColor(rvTopView, BaseActivity.colorBlue);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("知识图谱");
        showTypeButton = (ImageView) findViewById(R.id.iv_show_type);
        showTypeButton.setVisibility(View.VISIBLE);
        showTypeButton.setOnClickListener(this);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (ivBack != null) {
            ivBack.setImageResource(R.drawable.icon_return_selector);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowledgeActivity.this.finish();
                }
            });
        }
        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled for the page. Wide viewport together with overview mode scales the
        // page to the screen width, and pinch zoom works without the on-screen zoom buttons.
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setUseWideViewPort(true); //设定支持viewport
        websettings.setLoadWithOverviewMode(true);   //自适应屏幕
        websettings.setSupportZoom(true); //设定支持缩放
        websettings.setBuiltInZoomControls(true); //启用内置缩放
        websettings.setDisplayZoomControls(false);
        recyclerView = (RecyclerView) findViewById(R.id.rv_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new DataModelAdapter2(this);
        recyclerView.setAdapter(listAdapter);
        // Rows are separated by a 0.5dp line converted to pixels for this screen.
        DividerDecoration divider = new DividerDecoration(this, 1,
                DensityUtil.dip2px(this, 0.5f), Color.parseColor("#DBDBDB"));
        recyclerView.addItemDecoration(divider);
        listAdapter.setOnItemClickListener(itemListener);
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE rather than GONE keeps both views in the layout, so switching back does not
        // cause a relayout.
        if(view.getId() == R.id.iv_show_type){
            if(showList){
                showTypeButton.setImageResource(R.drawable.ic_knowledge_list);
                recyclerView.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                showList =false;
            }else{
                showTypeButton.setImageResource(R.drawable.answermodel_menu);
                recyclerView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
                showList =true;
            }
        }
    }

    /**
     * Static, and holds the activity only weakly, so messages still queued do not keep a finished
     * activity in memory; once it has been collected the message is dropped.
     */
    private static class KnowledgeHandler extends Handler {
        private final WeakReference<KnowledgeActivity> activityRef;

        private KnowledgeHandler(KnowledgeActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KnowledgeActivity activity = this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 100 is the only code posted, by loadKnowledge's success callback.
                    case 100:
                        activity.refreshList();
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Builds a plain Intent with no extras; the screen reads everything it needs from
     * ActivityHelper.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, KnowledgeActivity.class);
        return intent;
    }

    /**
     * As a field initializer this runs during construction, before onCreate, so it is already
     * non-null when initViews registers it.
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the adapter's current rows, the same list that refreshList set.
            DataModel model = listAdapter.getData().get(position);
            if (model.type == DataModel.TYPE_KNOWLEDGE) {
                KnowledgeBean bean = (KnowledgeBean) model.object;
                String examId = bean.getExamId();
                // ReCourseActivity is registered for this path and reads the "exam_id" extra in
                // readExamId.
                ARouter.getInstance().build("/ui/recommend_course")
                        .withString("exam_id",examId)
                        .navigation();
            }

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
}
