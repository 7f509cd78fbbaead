/*
 * Shows and edits the signed-in teacher's profile as a single RecyclerView list. loadTeacherInfo
 * fetches a TeacherInfo through CourseApi, caches it per user and posts message 100, which the
 * handler turns into refreshList, rebuilding every row from buildDataModels. Tapping a row opens
 * an editor for base info, work, project, academic or certificate entries under request codes 200
 * to 204. onActivityResult applies the returned entry to the shared teacherInfo and refreshes:
 * RESULT_OK updates, RESULT_CANCELED deletes. It reloads from the server for any other result or
 * when handling throws. onResume also rebuilds the list each time the screen becomes visible.
 */
package cn.com.brirerel.mooc.teacher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.ModelAdapter;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;

import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and used as the Context for intents, the adapter, user lookups and
     * the cache.
     */
    private Context context;

    private RecyclerView recyclerView;
    private ModelAdapter adapter;
    /**
     * Built as a field during construction, so it is bound to the Looper of the thread that
     * creates the activity. It holds the activity only through a weak reference.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Null until the first successful load. Null blocks the add rows and action 101, while
     * onActivityResult dereferences it and relies on its catch block to reload when it is still
     * null.
     */
    private TeacherInfo teacherInfo;

    /**
     * Handles per-row actions from ModelAdapter. Action 100 opens the editor for the row's type
     * with the row's own object, which is null for placeholder rows. The request code chosen, 200
     * to 204, tells onActivityResult which part of teacherInfo to change.
     */
    private ItemActionListener itemClickListener = new ItemActionListener() {
        @Override
        public void onClick(int action, int position) {
            if (action == 100) {
                DataModel model = adapter.getData().get(position);
                if (model.type == DataModel.TYPE_TEACHER_BASE_INFO) {
                    TeacherBaseInfo t = (TeacherBaseInfo) model.object;
                    Intent i = TeacherBaseInfoActivity.newInstance(context, t);
                    // Each editor is started only when ActivityHelper reports the intent can be
                    // launched; otherwise the tap does nothing.
                    if (ActivityHelper.canStartActivity(context, i, false)) {
                        startActivityForResult(i, 200);
                    }
                } else if (model.type == DataModel.TYPE_TEACHER_WORK_EXPERIENCE) {
                    WorkExperience w = (WorkExperience) model.object;
                    Intent i = WorkExperienceActivity.newInstance(context, w);
                    if (ActivityHelper.canStartActivity(context, i, false)) {
                        startActivityForResult(i, 201);
                    }
                } else if (model.type == DataModel.TYPE_TEACHER_PROJECT_EXPERIENCE) {
                    ProjectExperience p = (ProjectExperience) model.object;
                    Intent i = ProjectExperienceActivity.newInstance(context, p);
                    if (ActivityHelper.canStartActivity(context, i, false)) {
                        startActivityForResult(i, 202);
                    }
                } else if (model.type == DataModel.TYPE_TEACHER_ACADEMIC) {
                    AcademicTitle a = (AcademicTitle) model.object;
                    Intent i = AcademicActivity.newInstance(context, a);
                    if (ActivityHelper.canStartActivity(context, i, false)) {
                        startActivityForResult(i, 203);
                    }
                } else if (model.type == DataModel.TYPE_TEACHER_CERTIFICATE) {
                    CertificateTitle c = (CertificateTitle) model.object;
                    Intent i = CertificateActivity.newInstance(context, c);
                    if (ActivityHelper.canStartActivity(context, i, false)) {
                        startActivityForResult(i, 204);
                    }
                }
            } else if (action == 101) {
                DataModel model = adapter.getData().get(position);
                if (model.type == DataModel.TYPE_TEACHER_ACADEMIC) {
                    if (teacherInfo != null) {
                        AcademicTitle a = (AcademicTitle) model.object;
                        Intent i = AcademicActivity.newInstance(context, a);
                        if (ActivityHelper.canStartActivity(context, i, false)) {
                            startActivityForResult(i, 203);
                        }
                    } else {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_teacher_not_apply));
                    }
                } else if (model.type == DataModel.TYPE_TEACHER_CERTIFICATE) {
                    if (teacherInfo != null) {
                        CertificateTitle c = (CertificateTitle) model.object;
                        Intent i = CertificateActivity.newInstance(context, c);
                        if (ActivityHelper.canStartActivity(context, i, false)) {
                            startActivityForResult(i, 204);
                        }
                    } else {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_teacher_not_apply));
                    }
                }
            }
        }
    };

    /**
     * Handles whole-row clicks. The base-info row only logs, and the two add rows open empty
     * editors (null entry) under request codes 201 and 202. Every other row type is ignored.
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            DataModel model = adapter.getData().get(position);
            if (model.type == DataModel.TYPE_TEACHER_BASE_INFO) {
                //基本资料
                LogUtils.log("交通云教育_", "讲师基本信息框架。");
            } else if (model.type == DataModel.TYPE_TEACHER_WORK_EXPERIENCE_ADD) {
                if (teacherInfo != null) {
                    Intent i = WorkExperienceActivity.newInstance(context, null);
                    if (ActivityHelper.canStartActivity(context, i, false)) {
                        startActivityForResult(i, 201);
                    }
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_teacher_not_apply));
                }
            } else if (model.type == DataModel.TYPE_TEACHER_PROJECT_EXPERIENCE_ADD) {
                Intent i = ProjectExperienceActivity.newInstance(context, null);
                if (teacherInfo != null) {
                    if (ActivityHelper.canStartActivity(context, i, false)) {
                        startActivityForResult(i, 202);
                    }
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_teacher_not_apply));
                }
            }
        }

        @Override
        public void onItemLongClick(View v, int i) {

        }
    };

    /**
     * Swaps in a freshly built row list and redraws everything with notifyDataSetChanged. It is
     * called only from the handler's message 100, so it runs on the handler's thread.
     */
    private void refreshList() {
        List<DataModel> models = buildDataModels();
        if (models != null) {
            adapter.setData(models);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the rows in a fixed order. Each section gets a header row, a thin splitter and its
     * content rows; the work and project sections also get an add row, and a taller footer
     * splitter closes the list. Content rows hold references to the objects in teacherInfo's
     * lists.
     */
    private List<DataModel> buildDataModels() {
        List<DataModel> models = new ArrayList<>();
        //基本信息
        //title
        DataModel m1 = new DataModel();
        m1.type = DataModel.TYPE_TEACHER_BASE_INFO_HEADER;
        m1.object = "基本信息";
        models.add(m1);
        //分割
        DataModel m2 = new DataModel();
        m2.type = DataModel.TYPE_TEACHER_SPLITTER;
        // For splitter rows, object holds an int and extra holds a color string, both carried to
        // ModelAdapter in the row. Sections use 1 and #00000000, and the footer uses 40 and
        // #F5F5F5.
        m2.object = 1;
        m2.extra = "#00000000";
        models.add(m2);
        //基本信息内容
        DataModel m3 = new DataModel();
        m3.type = DataModel.TYPE_TEACHER_BASE_INFO;
        // Without a loaded profile, the base-info row still appears but carries null.
        if (teacherInfo != null) {
            m3.object = teacherInfo.mTeacherBaseInfo;
        } else {
            m3.object = null;
        }
        models.add(m3);
        //分割
        DataModel m4 = new DataModel();
        m4.type = DataModel.TYPE_TEACHER_SPLITTER;
        m4.object = 1;
        m4.extra = "#00000000";
        models.add(m4);

        //工作经历
        //title
        DataModel m5 = new DataModel();
        m5.type = DataModel.TYPE_TEACHER_WORK_EXPERIENCE_HEADER;
        m5.object = "工作经历";
        models.add(m5);
        //分割
        DataModel m6 = new DataModel();
        m6.type = DataModel.TYPE_TEACHER_SPLITTER;
        m6.object = 1;
        m6.extra = "#00000000";
        models.add(m6);
        //工作经历内容
        if (teacherInfo != null && teacherInfo.mWorkExperiences != null) {
            for (WorkExperience w : teacherInfo.mWorkExperiences) {
                DataModel m = new DataModel();
                m.type = DataModel.TYPE_TEACHER_WORK_EXPERIENCE;
                m.object = w;
                models.add(m);
            }
        }
        //添加工作经历
        DataModel m7 = new DataModel();
        m7.type = DataModel.TYPE_TEACHER_WORK_EXPERIENCE_ADD;
        models.add(m7);
        //分割
        DataModel m8 = new DataModel();
        m8.type = DataModel.TYPE_TEACHER_SPLITTER;
        m8.object = 1;
        m8.extra = "#00000000";
        models.add(m8);

        //项目经历
        //title
        DataModel m9 = new DataModel();
        m9.type = DataModel.TYPE_TEACHER_PROJECT_EXPERIENCE_HEADER;
        m9.object = "项目经历";
        models.add(m9);
        //分割
        DataModel m10 = new DataModel();
        m10.type = DataModel.TYPE_TEACHER_SPLITTER;
        m10.object = 1;
        m10.extra = "#00000000";
        models.add(m10);
        //项目经历内容
        if (teacherInfo != null && teacherInfo.mProjectExperiences != null) {
            for (ProjectExperience pr : teacherInfo.mProjectExperiences) {
                DataModel m = new DataModel();
                m.type = DataModel.TYPE_TEACHER_PROJECT_EXPERIENCE;
                m.object = pr;
                models.add(m);
            }
        }
        //添加项目经历
        DataModel m11 = new DataModel();
        m11.type = DataModel.TYPE_TEACHER_PROJECT_EXPERIENCE_ADD;
        models.add(m11);
        //分割
        DataModel m12 = new DataModel();
        m12.type = DataModel.TYPE_TEACHER_SPLITTER;
        m12.object = 1;
        m12.extra = "#00000000";
        models.add(m12);

        //职称
        //title
        DataModel m13 = new DataModel();
        m13.type = DataModel.TYPE_TEACHER_ACADEMIC_HEADER;
        m13.object = "职称";
        models.add(m13);
        //分割
        DataModel m14 = new DataModel();
        m14.type = DataModel.TYPE_TEACHER_SPLITTER;
        m14.object = 1;
        m14.extra = "#00000000";
        models.add(m14);
        //职称内容
        if (teacherInfo != null && teacherInfo.mAcademicTitles != null) {
            // Shows at most three titles, appending one null row as an empty slot when fewer than
            // three exist. For example, 0 titles give 1 row (the null one), 2 give 3 rows, 3 give
            // 3 rows with no slot, and 5 give only the first 3.
            int i = 0;
            for (AcademicTitle a : teacherInfo.mAcademicTitles) {
                DataModel m = new DataModel();
                m.type = DataModel.TYPE_TEACHER_ACADEMIC;
                m.object = a;
                if (i < 3) {
                    models.add(m);
                }
                i++;
            }
            if (teacherInfo.mAcademicTitles.size() < 3) {
                DataModel m = new DataModel();
                m.type = DataModel.TYPE_TEACHER_ACADEMIC;
                m.object = null;
                models.add(m);
            }
        } else {
            DataModel m = new DataModel();
            m.type = DataModel.TYPE_TEACHER_ACADEMIC;
            m.object = null;
            models.add(m);
        }
        //分割
        DataModel m15 = new DataModel();
        m15.type = DataModel.TYPE_TEACHER_SPLITTER;
        m15.object = 1;
        m15.extra = "#00000000";
        models.add(m15);

        //证书
        //title
        DataModel m16 = new DataModel();
        m16.type = DataModel.TYPE_TEACHER_CERTIFICATE_HEADER;
        m16.object = "证书";
        models.add(m16);
        //分割
        DataModel m17 = new DataModel();
        m17.type = DataModel.TYPE_TEACHER_SPLITTER;
        m17.object = 1;
        m17.extra = "#00000000";
        models.add(m17);
        //证书内容
        if (teacherInfo != null && teacherInfo.mCertificateTitles != null) {
            // Uses the same three-row cap and trailing null slot as the academic section.
            int i = 0;
            for (CertificateTitle c : teacherInfo.mCertificateTitles) {
                DataModel m = new DataModel();
                m.type = DataModel.TYPE_TEACHER_CERTIFICATE;
                m.object = c;
                if (i < 3) {
                    models.add(m);
                }
                i++;
            }
            if (teacherInfo.mCertificateTitles.size() < 3) {
                DataModel m = new DataModel();
                m.type = DataModel.TYPE_TEACHER_CERTIFICATE;
                m.object = null;
                models.add(m);
            }
        } else {
            DataModel m = new DataModel();
            m.type = DataModel.TYPE_TEACHER_CERTIFICATE;
            m.object = null;
            models.add(m);
        }
        //分割
        DataModel m18 = new DataModel();
        m18.type = DataModel.TYPE_TEACHER_SPLITTER;
        m18.object = 1;
        m18.extra = "#00000000";
        models.add(m18);

        //脚部
        DataModel m19 = new DataModel();
        m19.type = DataModel.TYPE_TEACHER_SPLITTER;
        m19.object = 40;
        m19.extra = "#F5F5F5";
        models.add(m19);
        return models;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_teacher_info);
        initViews();
        // If the response has not arrived when onResume posts its refresh, the first draw shows
        // the empty layout: null base info, the add rows and single null slots.
        loadTeacherInfo();
    }

    private void loadTeacherInfo() {
        CourseApi.getTeacherInfo(context, null, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // Success replaces the whole profile, dropping any local edits, and stores it
                // under the key teaher_info_ plus the current user id. The refresh is posted as
                // message 100 rather than called directly, so refreshList runs on the handler's
                // thread.
                teacherInfo = (TeacherInfo) o;
                String userId = ActivityHelper.getCurrentUserId(context);
                LogUtils.log("交通云教育_导师__", "teaher_info_" + userId);
                CacheManager.getInstance(context).put("teaher_info_" + userId, teacherInfo);
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onFailure(int errCode) {
                // Failure and exception both remove the cached profile under this user's key, so a
                // copy from an earlier success is not left there. Only errCode 2 is shown to the
                // user.
                String userId = ActivityHelper.getCurrentUserId(context);
                LogUtils.log("交通云教育_导师__", "teaher_info_" + userId);
                CacheManager.getInstance(context).remove("teaher_info_" + userId);
                if (errCode == 2) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_param_error));
                }
            }

            @Override
            public void onException(Exception e) {
                String userId = ActivityHelper.getCurrentUserId(context);
                CacheManager.getInstance(context).remove("teaher_info_" + userId);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCache(Object o) {

            }
        });
    }

    /**
     * Sets up the toolbar (title, a back button that finishes, hidden confirm text) and a vertical
     * list whose adapter reports taps to both listeners. The adapter must exist before any
     * refresh, which holds because onCreate calls this before loadTeacherInfo.
     */
    private void initViews() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.rl_teacher_info_header);
        BaseActivity.setViewBgColor(header, colorBlue);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(R.string.str_teacher_info);
        ImageView back = (ImageView) findViewById(R.id.iv_toolbar_back);
        back.setImageResource(R.drawable.icon_return_selector);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherInfoActivity.this.finish();
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.tv_confirm);
        tvRight.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.rv_teacher_info);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ModelAdapter(context);
        adapter.setEnabledItems(true);
        adapter.setItemClickListener(itemListener);
        adapter.setItemActionListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list every time the screen becomes visible, including on return from an
        // editor, in addition to the refreshes posted by onActivityResult.
        handler.obtainMessage(100).sendToTarget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // LeakCanary watches the destroyed activity so that a reference held past this point is
        // reported.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }

        try {
            itemListener = null;
            itemClickListener = null;

            // Queued messages are cleared so a pending refresh does not rebuild the list after
            // destruction.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those the listeners use: 200 base info, 201 work, 202 project, 203
        // academic, 204 certificate. The whole body is guarded: a null data intent or a still-null
        // teacherInfo throws, and the catch falls back to a server reload.
        try {
            if (requestCode == 200) {
                if (resultCode == RESULT_OK) {
                    TeacherBaseInfo teacherBaseInfo = (TeacherBaseInfo) data.getSerializableExtra("teacher_base_info");
                    if (teacherBaseInfo != null) {
                        teacherInfo.mTeacherBaseInfo = teacherBaseInfo;
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else {
                    loadTeacherInfo();
                }
            } else if (requestCode == 201) {
                // RESULT_OK carries the edited or new entry, which is merged in by id;
                // updateWorkExperience also re-sorts the list.
                if (resultCode == RESULT_OK) {
                    WorkExperience workExperience = (WorkExperience) data.getSerializableExtra("teacher_workexperience");
                    if (workExperience != null) {
                        teacherInfo.updateWorkExperience(workExperience);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else if (resultCode == RESULT_CANCELED) {
                    WorkExperience workExperience = (WorkExperience) data.getSerializableExtra("teacher_workexperience");
                    if (workExperience != null) {
                        teacherInfo.deleteWorkExperience(workExperience);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else {
                    // Any other result code discards local state and fetches the profile again.
                    loadTeacherInfo();
                }
            } else if (requestCode == 202) {
                if (resultCode == RESULT_OK) {
                    ProjectExperience projectExperience = (ProjectExperience) data.getSerializableExtra("teacher_projectexperience");
                    if (projectExperience != null) {
                        teacherInfo.updateProjectExperience(projectExperience);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else if (resultCode == RESULT_CANCELED) {
                    ProjectExperience projectExperience = (ProjectExperience) data.getSerializableExtra("teacher_projectexperience");
                    if (projectExperience != null) {
                        teacherInfo.deleteProjectExperience(projectExperience);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else {
                    loadTeacherInfo();
                }
            } else if (requestCode == 203) {
                // The academic and certificate branches follow the same pattern: OK updates,
                // CANCELED deletes, anything else reloads. Those lists are not sorted, so an
                // updated entry moves to the end.
                if (resultCode == RESULT_OK) {
                    AcademicTitle academicTitle = (AcademicTitle) data.getSerializableExtra("teacher_academic");
                    if (academicTitle != null) {
                        teacherInfo.updateAcademic(academicTitle);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else if (resultCode == RESULT_CANCELED) {
                    AcademicTitle academicTitle = (AcademicTitle) data.getSerializableExtra("teacher_academic");
                    if (academicTitle != null) {
                        teacherInfo.deleteAcademic(academicTitle);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else {
                    loadTeacherInfo();
                }
            } else if (requestCode == 204) {
                if (resultCode == RESULT_OK) {
                    CertificateTitle certificateTitle = (CertificateTitle) data.getSerializableExtra("teacher_certificate");
                    if (certificateTitle != null) {
                        teacherInfo.updateCertificate(certificateTitle);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else if (resultCode == RESULT_CANCELED) {
                    CertificateTitle certificateTitle = (CertificateTitle) data.getSerializableExtra("teacher_certificate");
                    if (certificateTitle != null) {
                        teacherInfo.deleteCertificate(certificateTitle);
                    }
                    handler.obtainMessage(100).sendToTarget();
                } else {
                    loadTeacherInfo();
                }
            }
        } catch (Exception e) {
            loadTeacherInfo();
        }
    }

    /**
     * Returns a plain intent with no extras; the screen loads its own data.
     */
    public static Intent newInstance(Context context) {
        Intent i = new Intent(context, TeacherInfoActivity.class);
        return i;
    }

    private void applyStatusBarPadding() {
    }

    /**
     * Forwards messages to an activity held only weakly, so queued messages do not keep a finished
     * activity reachable, and messages arriving after it has been collected are dropped. A what of
     * 100 rebuilds the list and 0x0cb calls applyStatusBarPadding.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<TeacherInfoActivity> activityRef;

        private ActivityHandler(TeacherInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeacherInfoActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 100) {
                    activity.refreshList();
                } else if (msg.what == 0x0cb) {
                    activity.applyStatusBarPadding();
                }
            }
        }
    }
}
