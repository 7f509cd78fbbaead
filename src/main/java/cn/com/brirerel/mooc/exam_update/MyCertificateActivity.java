/*
 * Lists the user's certificates and reloads them each time the screen resumes. onCreate builds the
 * toolbar and RecyclerView. onResume clears certificates and calls loadCertificates, whose
 * callback stores the response and sends message 100 to CertificateHandler. The handler calls
 * refresh, which rebuilds the adapter rows from certificates, or shows a single empty row when
 * there are none.
 */
package cn.com.brirerel.mooc.exam_update;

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
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.bean.CertificateBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyCertificateActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private DataModelAdapter adapter;

    private Context context;

    /**
     * Written only by onResume and the request callback, and read by buildDataModels.
     */
    private List<CertificateBean> certificates = new ArrayList<>();

    /**
     * Both callbacks are empty, so taps and long presses on certificate rows do nothing.
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onItemLongClick(View v, int position) {
        }
    };

    /**
     * Created when the activity object is built, so it binds to the looper of the thread that
     * constructs the activity.
     */
    private CertificateHandler handler = new CertificateHandler(this);

    private static class CertificateHandler extends Handler {
        private final WeakReference<MyCertificateActivity> activityRef;
        private CertificateHandler(MyCertificateActivity activity) {
            activityRef = new WeakReference<MyCertificateActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyCertificateActivity activity = activityRef.get();
            if (activity != null) {
                // Only what value 100 triggers a refresh. Any other value, including the 203 that
                // refreshAdapter sends, does nothing, so a refresh never starts another one.
                if (msg.what == 100) {
                    activity.refresh();
                } else {
                    int what = msg.what;
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_certificate);
        // context must be set before applyStatusBarPadding, which passes it to the layout manager
        // and adapter.
        context = MyCertificateActivity.this;
        applyStatusBarPadding();
    }

    private void applyStatusBarPadding() {
        RelativeLayout rl_course_collection_header = (RelativeLayout) this.findViewById(R.id.rl_course_collection_header);
        setViewBgColor(rl_course_collection_header, BaseActivity.colorBlue);
        TextView tv_toolbar_title = (TextView) this.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(R.string.str_my_certificate);
        ImageView iv_toolbar_back = (ImageView) this.findViewById(R.id.iv_toolbar_back);
        iv_toolbar_back.setImageResource(R.drawable.icon_return_selector);
        iv_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCertificateActivity.this.finish();
            }
        });

        //初始化recyclerView
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_certificate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DataModelAdapter(context);
        // Rows in this list are selectable, unlike the exam lists.
        adapter.setSelectable(true);
        adapter.setItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);

    }

    private void refresh(){
        refreshAdapter();
    }

    private void refreshAdapter(){
        // Old rows are removed first, so the adapter ends with exactly the rows built below.
        adapter.clearData();
        // For example, 3 certificates give 3 rows of type 317, and 0 certificates give a single
        // TYPE_EMPTY row carrying the placeholder text.
        if(certificates != null && certificates.size()>0){
            List<DataModel> dataModels = buildDataModels();
            adapter.setDataModels(dataModels);
        }else {
            List<DataModel> dataModels = new ArrayList<>();
            DataModel dataModel = new DataModel();
            dataModel.type = DataModel.TYPE_EMPTY;
            dataModel.object = "暂无数据";
            dataModels.add(dataModel);
            adapter.setDataModels(dataModels);
        }
        // Called directly, because refresh already runs on the handler's thread.
        adapter.notifyDataSetChanged();
        handler.obtainMessage(203).sendToTarget();

    }

    private List<DataModel> buildDataModels(){
        List<DataModel> dataModels = new ArrayList<>();
        for(CertificateBean bean : certificates){
            DataModel dataModel = new DataModel();
            // Each certificate becomes one row in list order, with the bean as its object.
            dataModel.type = 317;
            dataModel.object = bean;
            dataModels.add(dataModel);
        }
        return dataModels;
    }


    /**
     * Each call replaces the contents of certificates with the response, then triggers a refresh.
     */
    private void loadCertificates(int page,int limit) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onError() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                // Errors and failures still send 100, so the list redraws from whatever
                // certificates holds.
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onSuccess(Object data) {
                // Cleared before the null check, so a null response ends in the empty row.
                certificates.clear();
                if(data != null){
                    List<CertificateBean> certificateBeans = (List<CertificateBean>) data;

                    LogUtils.d("dev001", "getData: certificateBeans = " + certificateBeans);
                    if (certificateBeans != null && certificateBeans.size() > 0) {
                        // The list was cleared above, so each response replaces the earlier entries
                        // and none are repeated.
                        certificates.addAll(certificateBeans);
                    }
                }

                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onErrorCode(int code) {
            }

            @Override
            public void onFailure(Exception error) {
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onCancel(Object extra) {

            }
        };
        // The request starts from 0 and passes the given limit through.
        CourseApi.fetchCertificates(context,0,limit,callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloading so rows from an earlier load are not kept if this request fails.
        certificates.clear();
        // Runs on the first show and every later resume, asking for 20 certificates each time.
        loadCertificates(0,20);
    }

    public static Intent newInstance(Context context) {
        return new Intent(context, MyCertificateActivity.class);
    }
}
