/*
 * Shows recommended courses and exams for the exam id passed under "exam_id", in two lists that do
 * not scroll on their own. loadPark asks BbsApi for a CourseParkBean, keeps it in parkBean and
 * posts message 100, so the handler rebuilds both lists on the main thread. A pool task started at
 * the same time saves each exam as a practice and downloads its questions unless the local exam
 * database already has them. Tapping a course fetches the full course and opens its details page.
 * Tapping an exam opens ExamActivity only if its questions are already stored locally, so an exam
 * whose download has not finished does nothing when tapped.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.ExamQuestion;
import cn.com.brirerel.mooc.exam.model.QuestionCardBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ExamJsonParser;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.StringCallback;
import cn.com.brirerel.openlibrary.okhttputils.request.GetRequest;
import cn.com.brirerel.openlibrary.picker.lib.decoration.DividerDecoration;
import cn.com.brirerel.openlibrary.picker.ucrop.util.DensityUtil;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@Route(path = "/ui/recommend_course")
public class ReCourseActivity extends Activity {
    private ReCourseHandler handler;
    private RecyclerView courseRecycler;
    private RecyclerView examRecycler;
    DataModelAdapter2 courseAdapter;
    DataModelAdapter2 examAdapter;
    /**
     * Set in onCreate and used by the click listeners, the pool task and the download callbacks,
     * which all run after onCreate.
     */
    private Context context;
    private String examId;
    private String businessId;
    private String token;
    /**
     * Assigned in the recommendation callback before either the pool task or message 100 is
     * issued; both read it afterwards.
     */
    private CourseParkBean parkBean;
    public static final String TAG = "ReCourseActivity";

    /**
     * Builds each list on its own with the same rule, one row per entry or a single TYPE_EMPTY row
     * when there are none. For example, 2 courses and a null exam list give 2 course rows and 1
     * empty exam row. parkBean must be set, which holds because only message 100 calls this.
     */
    private void refreshLists(){
        List<DataModel> courseModels = new ArrayList<>();
        List<DataModel> examModels = new ArrayList<>();
        List<CourseParkBean.CourseList> courseList = parkBean.getCourseList();
        List<CourseParkBean.ExamList> examList = parkBean.getExamList();
        if(courseList!=null&&courseList.size()>0){
            for (CourseParkBean.CourseList item:courseList){
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_RE_COURSE;
                model.object = item;
                courseModels.add(model);
            }
        }else{
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = "暂无数据";
            courseModels.add(model);
        }
        courseAdapter.setData(courseModels);
        courseAdapter.notifyDataSetChanged();
        if(examList!=null&&examList.size()>0){
            for (CourseParkBean.ExamList item:examList){
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_RE_EXAM;
                model.object = item;
                examModels.add(model);
            }
        }else{
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = "暂无数据";
            examModels.add(model);
        }
        examAdapter.setData(examModels);
        examAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_course);
        // Must run before loadPark, which sends examId; if the extra is missing, getStringExtra
        // gives null and null is what gets sent.
        readExamId();
        context = this;
        handler = new ReCourseHandler(this);
        businessId = ActivityHelper.getBusinessId(HJApplication.getAppContext());
        token = ActivityHelper.getToken();
        // Must precede loadPark, because refreshLists uses both adapters.
        initViews();
        loadPark();
    }

    private void readExamId(){
        Intent intent = getIntent();
        examId = intent.getStringExtra("exam_id");
    }

    private void initViews(){
        RelativeLayout rvTopView = (RelativeLayout) findViewById(R.id.layout_bbs_top_view);
        BaseActivity.setViewBgColor(rvTopView, BaseActivity.colorBlue);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("智能推荐");
        TextView tvClear = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (tvClear != null) {
            tvClear.setText("历史记录");
            tvClear.setVisibility(View.GONE);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (ivBack != null) {
            ivBack.setImageResource(R.drawable.icon_return_selector);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReCourseActivity.this.finish();
                }
            });
        }
        courseRecycler = (RecyclerView) findViewById(R.id.rv_course);
        examRecycler = (RecyclerView) findViewById(R.id.rv_exam);
        // Vertical scrolling is turned off in both layout managers, so neither list scrolls by
        // itself.
        LinearLayoutManager courseLayout = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager examLayout = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        courseLayout.setOrientation(RecyclerView.VERTICAL);
        examLayout.setOrientation(RecyclerView.VERTICAL);
        courseRecycler.setLayoutManager(courseLayout);
        examRecycler.setLayoutManager(examLayout);
        courseAdapter = new DataModelAdapter2(this);
        examAdapter = new DataModelAdapter2(this);
        courseRecycler.setAdapter(courseAdapter);
        examRecycler.setAdapter(examAdapter);
        DividerDecoration divider = new DividerDecoration(this, 1,
                DensityUtil.dip2px(this, 0.5f), Color.parseColor("#F1F4F4"));
        // Each RecyclerView gets its own decoration instance, with the same 0.5dp, colour and
        // settings.
        DividerDecoration divider2 = new DividerDecoration(this, 1,
                DensityUtil.dip2px(this, 0.5f), Color.parseColor("#F1F4F4"));
        courseRecycler.addItemDecoration(divider);
        examRecycler.addItemDecoration(divider2);
        courseAdapter.setOnItemClickListener(courseClickListener);
        examAdapter.setOnItemClickListener(examClickListener);
    }

    private ItemClickListener courseClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Returns early whenever FastClickUtil reports a fast repeat tap, so rapid taps do not
            // start several course requests.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            DataModel model = courseAdapter.getData().get(position);
            if (model.type == DataModel.TYPE_RE_COURSE) {
                CourseParkBean.CourseList bean = (CourseParkBean.CourseList) model.object;
                final String courseId = bean.getCourseId();
                // A row without a course id is ignored, and no request is made.
                if (TextUtils.isEmpty(courseId)) return;
                CourseApi.getCourse(courseId, new RequestCallback() {
                    @Override
                    public void onResult(Object object) {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        // An unsuccessful result or a null bean opens nothing. Otherwise the
                        // details screen starts only if ActivityHelper allows it, and a toast is
                        // shown when it does not.
                        CourseBean bean = (CourseBean) object;
                        if (bean != null) {
                            Intent intent = CourseParticularsActivity.newInstance(context, bean, null, 99);
                            if (ActivityHelper.canStartActivity(context, intent, false)) {
                                ActivityHelper.startActivity(context, intent);
                            } else {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // A failure code is only logged; the user sees no message.
                        LogUtils.log("交通云教育_WAKE__", "openCourse(tid) fail: " + errorCode);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception));
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception));
                    }
                });
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    private ItemClickListener examClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            DataModel model = examAdapter.getData().get(position);
            if (model.type == DataModel.TYPE_RE_EXAM) {
                CourseParkBean.ExamList bean = (CourseParkBean.ExamList) model.object;
                // Built with the same four fields as in loadPark, so the local lookup matches the
                // practice under which the questions were saved.
                PracticeBean practice = new PracticeBean();

                practice.practiceNumber = bean.getTotalNum()+"";
                practice.practiceName = bean.getExamName();
                practice.practiceID = bean.getExamId();
                practice.practiceUrl = bean.getExam_url();
                // Reads only the local exam database. No questions there means the tap has no
                // visible effect.
                List<QuestionCardBean> questions = ExamDbManager.getInstance("").getQuestionCards(practice);
                if (questions != null && questions.size() > 0) {
                    // Any exception from building or starting the exam screen is printed and
                    // swallowed, so the tap simply does nothing.
                    try {
                        Intent intent = ExamActivity.newInstance(context, 0, questions);
                        if (ActivityHelper.canStartActivity(context, intent, false)) {
                            startActivityForResult(intent, 201);
                        } else {
                            ToastUtil.getInstance().show(context, context.getString(R.string.str_cant_start_activity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    private void loadPark(){
        // Sends examId and businessId, but not the token; the token is used only in each question
        // download URL.
        BbsApi.getRecommendCourses(this, examId, businessId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // A result that is not a CourseParkBean is ignored, with no refresh and no
                // message.
                if(data instanceof CourseParkBean){
                    parkBean = (CourseParkBean) data;
                    // Saving practices and downloading questions happen off the main thread, on
                    // the shared pool from HjMainActivity.
                    HjMainActivity.getFixedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<CourseParkBean.ExamList> examList = parkBean.getExamList();
                            // Without an exam list nothing is saved or downloaded, but the lists
                            // still refresh through the message posted after this task.
                            if (examList == null) {
                                return;
                            }
                            for (CourseParkBean.ExamList item:examList){
                                // Declared final because the download callback below captures it
                                // and saves the questions under it.
                                final PracticeBean practice = new PracticeBean();
                                practice.practiceNumber = item.getTotalNum()+"";
                                practice.practiceName = item.getExamName();
                                practice.practiceID = item.getExamId();
                                practice.practiceUrl = item.getExam_url();
                                // Saved for every exam, even when its questions are already stored
                                // and the download is skipped.
                                CourseDao.savePractice(context, practice);

                                // 本地已有题目时跳过，否则从服务器下载并保存
                                List<QuestionCardBean> questions = ExamDbManager.getInstance("").getQuestionCards(practice);
                                if (questions != null && questions.size() > 0) {
                                    continue;
                                }
                                // For example, exam_url "U?a=1", token "T" and exam id "E" give
                                // "U?a=1&token=T&examId=E".
                                String url = item.getExam_url() + "&token=" + token+"&examId="+item.getExamId();
                                // The request uses its own URL as its tag.
                                GetRequest request = OkHttpUtils.get(url).tag(url);
                                request.execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // An empty body stores nothing; the user is told the
                                        // platform parameters are wrong.
                                        if (TextUtils.isEmpty(s)) {
                                            ToastUtil.getInstance().show(context, "平台参数不正确");
                                            return;
                                        }
                                        LogUtils.log(TAG, "接口返回结果：" + s);
                                        ArrayList<ExamQuestion> questionBeanList = ExamJsonParser.parseQuestions(context, s);
                                        try {
                                            // Stored under this practice, so examClickListener's
                                            // getQuestionCards call can find the questions later.
                                            ExamDbManager.getInstance("").saveQuestions(null, practice, questionBeanList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.getInstance().show(HJApplication.getAppContext(), "题目保存失败");
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        ToastUtil.getInstance().show(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception));
                                    }
                                });
                            }
                        }
                    });
                    // Posted as soon as the task has been submitted, without waiting for the
                    // downloads, so both lists appear while questions may still be loading.
                    handler.obtainMessage(100).sendToTarget();
                }
            }

            // Errors and failures show a toast and do not refresh, so the lists keep their
            // existing rows.
            @Override
            public void onError(Exception exception) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(),errorMessage);
            }
        });
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. It is created in
     * onCreate, so it uses the main Looper and refreshLists runs on the main thread.
     */
    private static class ReCourseHandler extends Handler {
        private final WeakReference<ReCourseActivity> activityRef;

        private ReCourseHandler(ReCourseActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReCourseActivity activity = this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 100 is posted only by loadPark's success path, after parkBean is
                    // set.
                    case 100:
                        activity.refreshLists();
                    default:
                        break;
                }
            }
        }
    }
}
