/*
 * Runs a screen for composing a study mission. The screen has a header row with a name, start and
 * end dates and an introduction, then a course section and a member section, all drawn by one
 * RecyclerView adapter. Selected courses and members are held in two lists owned by the activity.
 * Picker screens opened through ARouter send back replacement lists in onActivityResult, and the
 * delete and fold actions edit or collapse those lists. refreshCourses and refreshMembers then
 * rebuild the adapter sections from them. When the intent carries isTempSave, a previously saved
 * plan is fetched into the header and lists. publish and tempSave share one validation chain and
 * submit the same fields.
 */
package cn.com.brirerel.mooc.mission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.holder.MissionHeaderHolder;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main.BaseClickListener;
import cn.com.brirerel.mooc.main_update.DividerItemDecoration;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.missionutils.MemberModel;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.MissionApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.RTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the activity with ARouter under this path, so other screens open it by route rather
 * than by class.
 */
@Route(path = "/ui/mission_new")

/*
 新建任务 Or 任务暂存
*/

public class MissionCreateActivity extends BaseActivity {

    // toolbar
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView confirmButton;
    private TextView titleView;
    /**
     * One listener instance serves the back button, the publish button and the save button, and
     * dispatches on the clicked view's id.
     */
    ToolbarClickListener toolbarClickListener;

    private RecyclerView missionList;
    private DataModelAdapter adapter;

    /**
     * Holds this activity, so anonymous callbacks can show toasts and dialogs without qualifying
     * the outer instance.
     */
    private Context context;

    private RTextView publishButton;

    /**
     * Kept as a field so the dialog's own button listeners can dismiss it; each back press or
     * back-button click replaces it with a new dialog.
     */
    private Dialog confirmDialog;

    private RTextView saveButton;

    /**
     * Source of truth for the member section: it is sent to the picker, rebuilt into rows and
     * submitted. It is never reassigned, only cleared and refilled, so the ArrayList cast to
     * Serializable keeps holding.
     */
    private List<MemberModel> members = new ArrayList<MemberModel>();
    /**
     * Same role as members for the course section; its entries also feed the total class count and
     * the comma-joined course ids.
     */
    private List<CourseBean> courses = new ArrayList<CourseBean>();
    /**
     * Fold flags start unfolded. When false, the refresh methods hand the adapter an empty row
     * list while the underlying list keeps its entries.
     */
    public boolean bCourseunfold = true;
    public boolean bMemberunfold = true;

    /**
     * Receives clicks on widgets inside rows. actionId is the clicked view's id and position is
     * the row's adapter position.
     */
    private ItemActionListener itemClickListener = new ItemActionListener() {

        @Override
        public void onClick(int actionId, int position) {
            if(actionId == R.id.tv_mission_course_add)
            {
                // Passes the current courses so the picker can start from them. Request code
                // 0x00DD is matched in onActivityResult to take the returned list.
                ARouter.getInstance().build("/ui/course_select").
                        withString("catagory","CATAGORY_TYPE_SEARCH").
                        withString("sort","SORT_DEFAULT").
                        withSerializable("DATA",(Serializable)MissionCreateActivity.this.courses).
                        navigation(MissionCreateActivity.this, 0x00DD);
            }
            else if(actionId == R.id.tv_mission_member_add)
            {
                // Same pattern for members, with request code 0x00DE.
                ARouter.getInstance().build("/ui/member_select").
                        withSerializable("DATA",(Serializable)MissionCreateActivity.this.members).
                        navigation(MissionCreateActivity.this, 0x00DE);
            }
            else if(actionId == R.id.iv_mission_course_delete)
            {
                // The row at this position wraps the CourseBean in its object field. That object
                // is removed from the list, then the course rows are rebuilt.
                DataModel dataModel = MissionCreateActivity.this.adapter.getData().get(position);
                CourseBean tmpCourse = (CourseBean)dataModel.object;
                MissionCreateActivity.this.courses.remove(tmpCourse);
                MissionCreateActivity.this.refreshCourses();
            }
            else if(actionId == R.id.iv_mission_member_delete)
            {
                DataModel dataModel = MissionCreateActivity.this.adapter.getData().get(position);
                MemberModel tmpMember = (MemberModel)dataModel.object;
                MissionCreateActivity.this.members.remove(tmpMember);
                MissionCreateActivity.this.refreshMembers();
            }else if(actionId== R.id.iv_mission_course_unfold)
            {
                // Toggling only changes whether rows are shown; the course list is left as it is.
                MissionCreateActivity.this.bCourseunfold = !MissionCreateActivity.this.bCourseunfold;
                MissionCreateActivity.this.refreshCourses();
            }
            else if(actionId== R.id.iv_mission_member_unfold)
            {
                MissionCreateActivity.this.bMemberunfold = !MissionCreateActivity.this.bMemberunfold;
                MissionCreateActivity.this.refreshMembers();
            }
        }
    };

    private ItemClickListener itemListener = new ItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {

            DataModel dataModel = adapter.getData().get(position);

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

    };

    /**
     * Set from the intent in loadTempSave. studyPlanId stays empty for a brand-new mission and is
     * sent to submitStudyPlan on both save paths.
     */
    private boolean isTempSave = false;
    private String studyPlanId = "";

    /**
     * initFixedItems must run before loadTempSave. The fetched plan is written into the header
     * holder at adapter position 0, which exists only once the fixed rows are set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_create);

        //toolbar - button
        toolbarClickListener =new ToolbarClickListener();
        context =this;
        // Initial dialog instance; each later show call returns the instance that replaces it in
        // this field.
        loadingDialog = new LoadingDialog(context);
        // Keeps the soft keyboard closed when the screen opens, even though the header holds text
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initView
        this.toolbarLayout = (RelativeLayout) findViewById(R.id.layout_mission_create_toolbar);
        this.backButton = (ImageView)this.toolbarLayout.findViewById(R.id.iv_toolbar_back);
        this.backButton.setImageResource(R.drawable.ic_return);
        this.backButton.setOnClickListener(toolbarClickListener);
        this.confirmButton = (TextView)this.toolbarLayout.findViewById(R.id.tv_confirm);
        // The toolbar confirm button gets a label but is hidden, so the toolbar actions here are
        // back only.
        this.confirmButton.setText("+");
        this.confirmButton.setVisibility(View.INVISIBLE);
        this.titleView = (TextView)this.toolbarLayout.findViewById(R.id.tv_toolbar_title);
        this.titleView.setText("\u4efb\u52a1\u521b\u5efa");

        this.missionList = (RecyclerView)findViewById(R.id.rv_mission);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.missionList.setLayoutManager(linearLayoutManager);
        adapter = new DataModelAdapter(context);


        adapter.setOnItemActionListener(itemClickListener);
        adapter.setShowFooter(false);
        adapter.setOnItemClickListener(itemListener);
        missionList.setAdapter(adapter);
        missionList.addItemDecoration(new DividerItemDecoration(
                context, 1));

        // The bottom publish and save buttons reuse the toolbar listener, which routes them by
        // view id.
        this.publishButton = (RTextView)findViewById(R.id.tv_mission_publish);
        this.publishButton.setOnClickListener(toolbarClickListener);

        this.saveButton = (RTextView)findViewById(R.id.tv_mission_save);
        this.saveButton.setOnClickListener(toolbarClickListener);

        initFixedItems();
        loadTempSave();
    }

    /**
     * Runs only when the intent marks a saved mission. On success, a header field is overwritten
     * only when the server value is non-empty or non-zero. Both lists are replaced entirely.
     * onError shows the exception and closes the screen; onFailure shows the server's message.
     */
    private void loadTempSave() {
        isTempSave = getIntent().getBooleanExtra("isTempSave", false);
        if (isTempSave) {
            // The plan id arrives with the intent and is kept, so a later save or publish updates
            // this plan.
            studyPlanId = getIntent().getStringExtra("studyPlanId");
            MissionApi.getStudyPlanInfo(HJApplication.getAppContext(), studyPlanId,
                    new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (o instanceof StudyPlanInfoBean) {
                                StudyPlanInfoBean data = (StudyPlanInfoBean) o;
                                // The values go straight into the header row's views rather than
                                // into adapter data, so they appear in the visible inputs that
                                // publish and tempSave read back.
                                MissionHeaderHolder holder = (MissionHeaderHolder) missionList.findViewHolderForAdapterPosition(0);
                                if (!TextUtils.isEmpty(data.getName())) {
                                    holder.nameInput.setText(data.getName());
                                }
                                // A zero timestamp is treated as unset and leaves the date text
                                // untouched.
                                if (data.getAvailableBegain() != 0) {
                                    holder.startTimeText.setText(DateUtil.formatDate(data.getAvailableBegain()));
                                }
                                if (data.getAvailableEnd() != 0) {
                                    holder.endTimeText.setText(DateUtil.formatDate(data.getAvailableEnd()));
                                }
                                if (!TextUtils.isEmpty(data.getIntroduction())) {
                                    holder.introInput.setText(data.getIntroduction());
                                }

                                // Clearing first drops any selections made before the fetch
                                // returned. Each server course is copied into a new CourseBean
                                // carrying only name, id and class count.
                                courses.clear();
                                List<StudyPlanInfoBean.CourseList> clis = data.getCourseList();
                                for (int i = 0; i < clis.size(); i++) {
                                    CourseBean cb = new CourseBean();
                                    cb.courseName = clis.get(i).getCourseName();
                                    cb.courseID = clis.get(i).getCourseId();
                                    cb.course_totalClassNum = clis.get(i).getCourse_totalClassNum();
                                    courses.add(cb);
                                }
                                refreshCourses();
                                // Members are rebuilt the same way, carrying only name and phone.
                                members.clear();
                                List<StudyPlanInfoBean.UserList> usl = data.getUserList();
                                for (int h = 0; h < usl.size(); h++) {
                                    MemberModel mm = new MemberModel();
                                    mm.name = usl.get(h).getName();
                                    mm.telephone = usl.get(h).getPhone();
                                    members.add(mm);
                                }
                                refreshMembers();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), String.valueOf(e));
                            finish();
                        }

                        @Override
                        public void onFailure(String errorInfo) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), errorInfo);
                        }
                    });
        }
    }

    /**
     * Dispatches the toolbar and bottom-button clicks by view id through BaseClickListener's
     * onSingleClick.
     */
    class ToolbarClickListener extends BaseClickListener {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId())
            {
                case R.id.iv_toolbar_back:
                    // Back asks for confirmation first. The confirm button dismisses the dialog
                    // and finishes; cancel only dismisses it. This matches onBackPressed.
                    confirmDialog = DialogUtil.showConfirmDialog(MissionCreateActivity.this, "\u63d0\u793a",
                            R.drawable.popup_icon_hint, "\u662f\u5426\u653e\u5f03\u521b\u5efa\uff1f", "\u786e\u5b9a", "\u53d6\u6d88",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            }, true
                    );
                    break;
                case R.id.tv_mission_publish:
                    publish();
                    break;
                case R.id.tv_mission_save:
                    tempSave();
                    break;
            }
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. The name must be
     * non-empty and 2 to 20 characters after trimming, and both dates must be non-empty. The start
     * must parse, as yyyy-MM-dd, to strictly less than the end. The total class count from
     * ActivityHelper must be non-empty and at least one member must be selected. Only then is the
     * plan submitted.
     */
    private void tempSave() {
        MissionHeaderHolder holder = (MissionHeaderHolder) missionList.findViewHolderForAdapterPosition(0);
        // The holder is null when the header row is not laid out, for example when it has been
        // scrolled away. The list scrolls to the top and the user must press again.
        if (holder == null) {
            missionList.scrollToPosition(0);
            return;
        }
        String name = holder.nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u540d\u79f0");
        }else if (name.length() < 2 || name.length() > 20)
                ToastUtil.getInstance().show(context, "\u4efb\u52a1\u540d\u79f0,\u9650\u5236\u5b57\u6570\u57282\u2014\u201420\u4e4b\u95f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        else{
                String sTime = holder.startTimeText.getText().toString().trim();
                if (TextUtils.isEmpty(sTime)) {
                    ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u8d77\u59cb\u65f6\u95f4");
                } else {
                    String eTime = holder.endTimeText.getText().toString().trim();
                    if (TextUtils.isEmpty(eTime)) {
                        ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u7ed3\u675f\u65f6\u95f4");
                    } else {
                        // Equal dates are rejected. A start and end on the same day parse to equal
                        // millis, so the >= check fires and the end must be at least one day
                        // later.
                        if (DateUtil.parseToMillis(sTime, "yyyy-MM-dd") >= DateUtil.parseToMillis(eTime, "yyyy-MM-dd")) {
                            ToastUtil.getInstance().show(context, "\u8bf7\u6b63\u786e\u8bbe\u7f6e\u7ed3\u675f\u65f6\u95f4");
                        } else {
                            String totalCourse = ActivityHelper.getTotalClassNum(courses);
                            if (TextUtils.isEmpty(totalCourse)) {
                                ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u5b8c\u6210\u8bfe\u65f6\u6570");
                            } else {
                                String remark = holder.introInput.getText().toString().trim();
                                if (!TextUtils.isEmpty(remark) && remark.length() > 200) {
                                    remark = remark.substring(0, 199);
                                }
                                // The course ids string is built before the member check, but it
                                // is used only if that check passes.
                                String course = buildCourseIds();

                                if (members.size() <= 0) {
                                    ToastUtil.getInstance().show(context, "\u9700\u8981\u9009\u62e9\u7528\u6237\u548c\u8bfe\u7a0b");
                                } else {
                                    // Any loading dialog still showing is closed first, so two do
                                    // not stack.
                                    dismissLoading();
                                    // show returns the dialog that is displayed. Storing it back
                                    // in the field lets dismissLoading close that instance.
                                    loadingDialog = loadingDialog.show(this, "\u6b63\u5728\u6682\u5b58\uff0c\u8bf7\u7a0d\u540e\u2026", true, null);
                                    loadingDialog.setCanceledOnTouchOutside(false);
                                    // "0" marks a temporary save
                                    MissionApi.submitStudyPlan(context,
                                                    name,
                                                    sTime,
                                                    eTime,
                                                    remark,
                                                    course,
                                                    totalCourse,
                                                    members,
                                                    "0",
                                                    studyPlanId,
                                                    new RequestCallback() {
                                                        @Override
                                                        public void onComplete() {
                                                            // Several callbacks each dismiss the dialog.
                                                            // dismissLoading checks isShowing, so repeated calls
                                                            // have no extra effect.
                                                            dismissLoading();
                                                        }

                                                        @Override
                                                        public void onResponse(Object o) {
                                                            dismissLoading();
                                                        }

                                                        @Override
                                                        public void onSuccess(Object o) {
                                                            dismissLoading();
                                                            ToastUtil.getInstance().show(context, "\u6682\u5b58\u6210\u529f\u3002");
                                                            // The screen closes only on success. On failure or
                                                            // error it stays open with the input intact so the
                                                            // user can retry.
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onFailure(int errorCode) {
                                                            ToastUtil.getInstance().show(context, "\u6682\u5b58\u5931\u8d25\u3002");
                                                            dismissLoading();
                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            ToastUtil.getInstance().show(context, "\u6682\u5b58\u5931\u8d25\u3002");
                                                            dismissLoading();
                                                        }
                                                    });
                                }

                            }
                        }
                    }
                }
            }
    }

    /**
     * Joins non-empty course ids with commas, skipping empty ones; an empty list gives "". The
     * comma decision compares each entry by reference with the last list element. Example: ids
     * "a", "", "c" give "a" then a comma (not last), skip "", then "c" with no comma (last), so
     * the result is "a,c".
     */
    private String buildCourseIds() {
        StringBuilder course = new StringBuilder();
        if (courses != null && courses.size() > 0) {
            for (CourseBean one : courses) {
                if (!TextUtils.isEmpty(one.courseID)) {
                    course.append(one.courseID);
                    if (one != courses.get(courses.size() - 1)) {
                        course.append(",");
                    }
                }
            }
        }
        return course.toString();
    }

    /**
     * Runs the same validation chain as tempSave and submits the same fields. It differs only in
     * the status flag and the progress and result messages.
     */
    private void publish() {
        MissionHeaderHolder holder = (MissionHeaderHolder) missionList.findViewHolderForAdapterPosition(0);
        // The same null-holder handling as tempSave applies: scroll to the header and require
        // another press.
        if (holder == null) {
            missionList.scrollToPosition(0);
            return;
        }
        String name = holder.nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u540d\u79f0");
        }
        else if (name.length() < 2 || name.length() > 20)
            ToastUtil.getInstance().show(context, "\u4efb\u52a1\u540d\u79f0,\u9650\u5236\u5b57\u6570\u57282\u2014\u201420\u4e4b\u95f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        else {
            String sTime = holder.startTimeText.getText().toString().trim();
            if (TextUtils.isEmpty(sTime)) {
                ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u8d77\u59cb\u65f6\u95f4");
            } else {
                String eTime = holder.endTimeText.getText().toString().trim();
                if (TextUtils.isEmpty(eTime)) {
                    ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u7ed3\u675f\u65f6\u95f4");
                } else {
                    if (DateUtil.parseToMillis(sTime, "yyyy-MM-dd") >= DateUtil.parseToMillis(eTime, "yyyy-MM-dd")) {
                        ToastUtil.getInstance().show(context, "\u8bf7\u6b63\u786e\u8bbe\u7f6e\u7ed3\u675f\u65f6\u95f4");
                    } else {
                        String totalCourse = ActivityHelper.getTotalClassNum(courses);
                        if (TextUtils.isEmpty(totalCourse)) {
                            ToastUtil.getInstance().show(context, "\u9700\u8981\u8bbe\u7f6e\u4efb\u52a1\u5b8c\u6210\u8bfe\u65f6\u6570");
                        } else {
                            String remark = holder.introInput.getText().toString().trim();
                            if (!TextUtils.isEmpty(remark) && remark.length() > 200) {
                                remark = remark.substring(0, 199);
                            }
                            String course = buildCourseIds();

                            if (members.size() <= 0) {
                                ToastUtil.getInstance().show(context, "\u9700\u8981\u9009\u62e9\u7528\u6237\u548c\u8bfe\u7a0b");
                            } else {
                                // The previous dialog is dismissed and the newly shown instance is
                                // stored, as in tempSave.
                                dismissLoading();
                                loadingDialog = loadingDialog.show(this, "\u6b63\u5728\u521b\u5efa\uff0c\u8bf7\u7a0d\u540e\u2026", true, null);
                                loadingDialog.setCanceledOnTouchOutside(false);
                                // "1" marks a published mission
                                MissionApi.submitStudyPlan(context,
                                    name,
                                    sTime,
                                    eTime,
                                    remark,
                                    course,
                                    totalCourse,
                                    members,
                                    "1",
                                    studyPlanId,
                                    new RequestCallback() {
                                        @Override
                                        public void onComplete() {
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onResponse(Object o) {
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                            dismissLoading();
                                            ToastUtil.getInstance().show(context, "\u521b\u5efa\u6210\u529f\u3002");
                                            // As with a temporary save, the screen is left only on
                                            // success.
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(int errorCode) {
                                            ToastUtil.getInstance().show(context, "\u521b\u5efa\u5931\u8d25\u3002");
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            ToastUtil.getInstance().show(context, "\u521b\u5efa\u5931\u8d25\u3002");
                                            dismissLoading();
                                        }
                                    });
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Created in onCreate and replaced by the return value of each show call. It may still be
     * showing when a callback arrives, hence the checks in dismissLoading.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Dismisses only if a dialog exists and is showing. Any exception from dismiss is printed and
     * swallowed, so the network callbacks that call this do not fail.
     */
    private void dismissLoading(){
        try {
            if (loadingDialog != null&&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds five fixed rows: header, splitter, course-add, splitter, member-add. The header must
     * be first because publish, tempSave and loadTempSave all cast the holder at position 0 to
     * MissionHeaderHolder. Selected course and member rows are handed to the adapter separately
     * through setCourseItems and setMemberItems.
     */
    private void initFixedItems() {
        List<DataModel> data = new ArrayList<DataModel>();

        DataModel dataModel0 = new DataModel();
        DataModel dataModel1 = new DataModel();
        dataModel1.type = DataModel.TYPE_MISSION_HEADER;
        data.add(dataModel1);


        dataModel0 = new DataModel();
        dataModel0.type = DataModel.TYPE_TEACHER_SPLITTER;
        // Splitter rows carry the value 40 in object and a colour string in extra, both read by
        // the adapter.
        dataModel0.object = 40;
        dataModel0.extra = "#FFF5F5F5";
        data.add(dataModel0);

        dataModel1 = new DataModel();
        dataModel1.type = DataModel.TYPE_MISSION_COURSE_ADD;
        data.add(dataModel1);


        dataModel0 = new DataModel();
        dataModel0.type = DataModel.TYPE_TEACHER_SPLITTER;
        dataModel0.object = 40;
        dataModel0.extra = "#FFF5F5F5";
        data.add(dataModel0);

        dataModel1 = new DataModel();
        dataModel1.type = DataModel.TYPE_MISSION_MEMBER_ADD;
        data.add(dataModel1);

        adapter.setData(data);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles results from the two picker routes. A resultCode of -1 is Activity.RESULT_OK, and
     * the chosen list comes back under the same "DATA" key it was sent with.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 0x00DD)
        {
            if(resultCode == -1 && data != null)
            {
                List<CourseBean> people = (List<CourseBean>) data.getSerializableExtra("DATA");
                // The list is refilled in place rather than replaced, so the same object is sent
                // to the picker next time.
                this.courses.clear();
                this.courses.addAll(people);
                this.refreshCourses();
            }
        }
        else if(requestCode == 0x00DE)
        {
            if(resultCode == -1 && data != null)
            {
                // This local shadows the field, so the field is reached through this.
                List<MemberModel> members = (List<MemberModel>) data.getSerializableExtra("DATA");
                this.members.clear();
                this.members.addAll(members);
                this.refreshMembers();
            }
        }
    }

    /**
     * When unfolded, builds one TYPE_MISSION_MEMBER row per member, each tagged with subtype
     * TYPE_MISSION_MEMBER_ADD and wrapping the MemberModel. With members but folded, an empty list
     * is passed; with no members, null is passed.
     */
    private void refreshMembers() {

        List<DataModel> selectedMembers = new ArrayList<DataModel>();
        if(this.members != null && this.members.size()>0)
        {
            if(bMemberunfold == true) {
                for (MemberModel tmp : this.members) {
                    DataModel dataModel1 = new DataModel();
                    dataModel1.type = DataModel.TYPE_MISSION_MEMBER;
                    dataModel1.subtype = DataModel.TYPE_MISSION_MEMBER_ADD;
                    dataModel1.object = tmp;
                    selectedMembers.add(dataModel1);
                }
            }
            adapter.setMemberItems(selectedMembers);
        }else{
            adapter.setMemberItems(null);
        }

        // Posting through runOnUiThread makes the adapter update run on the UI thread whatever
        // thread reached this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MissionCreateActivity.this.adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Mirrors refreshMembers for courses. Rows are TYPE_MISSION_COURSE with subtype
     * TYPE_MISSION_COURSE_ADD; folded gives an empty list and no courses gives null.
     */
    private void refreshCourses() {
        List<DataModel> selectedCourses = new ArrayList<DataModel>();
        if(this.courses != null && this.courses.size()>0)
        {
            if(bCourseunfold==true) {
                for (CourseBean tmp : this.courses) {
                    DataModel dataModel1 = new DataModel();
                    dataModel1.type = DataModel.TYPE_MISSION_COURSE;
                    dataModel1.subtype = DataModel.TYPE_MISSION_COURSE_ADD;
                    dataModel1.object = tmp;
                    selectedCourses.add(dataModel1);
                }
            }
            adapter.setCourseItems(selectedCourses);
        }
        else
        {
            adapter.setCourseItems(null);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MissionCreateActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the default back action and never calls super. The activity finishes only when the
     * user confirms in the dialog.
     */
    @Override
    public void onBackPressed() {
        confirmDialog = DialogUtil.showConfirmDialog(MissionCreateActivity.this, "\u63d0\u793a",
                R.drawable.popup_icon_hint, "\u662f\u5426\u653e\u5f03\u521b\u5efa\uff1f",
                "\u786e\u5b9a", "\u53d6\u6d88",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                }, true
        );
    }
}
