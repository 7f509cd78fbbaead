/*
 * Shows the signed-in user's recorded courses and routes each tap by the course's approval status.
 * onCreate reads the token and user id, starts fetching the hint text for the record button, and
 * builds the views. onResume reloads the list every time, so it refreshes after returning from
 * another screen. loadData turns each MyCourseBean into a DataModel whose type marks status "5"
 * rows as deletable. Taps go through openCourse, which fetches the full CourseBean and then either
 * opens the course details (status "4") or fills courseInfo and opens the create screen in modify
 * mode (status "5"). Delete actions call the server and remove the row when the server succeeds.
 */
package cn.com.brirerel.mooc.course_recording;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.MissionApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.view.SwipeMenuRecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/my_recording_course")
public class MyCourseActivity extends Activity
{
    /*
     * 错误提示框
     */
    private Dialog hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);

        // token and userId must be set here because onResume, which always follows onCreate,
        // passes them to loadData.
        token = ActivityHelper.getToken();
        userId = ActivityHelper.getUserId(HJApplication.getAppContext());

        // Asynchronous: hintMessage is filled only when the callback runs.
        loadServerData();

        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on first show and on every return to this screen, so edits and deletions made
        // elsewhere show up.
        loadData();
    }

    private void loadServerData()
    {
        // Success stores the server text only if it is a String; failure stores the failure
        // message instead. onError leaves hintMessage unchanged, so the record button's dialog
        // shows whatever value is held at the time of the tap, which is null at first.
        MissionApi.loadRecordHint(this, new DataCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                if (object instanceof String)
                {
                    hintMessage = (String) object;
                }
            }

            @Override
            public void onFailure(String s)
            {
                hintMessage = s;
            }

            @Override
            public void onError(Exception e)
            {

            }
        });
    }

    private ImageView backButton;
    private TextView confirmButton;
    private TextView titleView;

    private String hintMessage;
    private SwipeMenuRecyclerView recyclerView;

    private DataModelAdapter adapter;

    private LinearLayout emptyLayout;
    private TextView createCourseButton;
    private TextView recordVideoButton;

    private String userId;
    private String token;

    private void initViews()
    {
        View toolbar = findViewById(R.id.icl_top_toolbar);

        backButton = (ImageView) toolbar.findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(clickListener);

        confirmButton = (TextView) toolbar.findViewById(R.id.tv_confirm);
        confirmButton.setVisibility(View.INVISIBLE);

        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText("我录的课程");

        // loadData switches between emptyLayout and recyclerView depending on whether any courses
        // came back.
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_my_course);
        recyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        adapter = new DataModelAdapter(this);
        adapter.setItemClickable(true);
        adapter.setOnItemClickListener(new ItemClickListener()
        {
            @Override
            public void onItemClick(View view, int i)
            {
                List<DataModel> modelList = adapter.getDataList();

                // loadData stores a MyCourseBean in every model, so this cast holds for rows it
                // built.
                DataModel model = modelList.get(i);

                MyCourseBean myCourseBean = (MyCourseBean) model.object;

                String courseId = myCourseBean.getCourseId();
                String approved = myCourseBean.getApproved();

                // Status "3" stops here with a toast. Every other status goes to openCourse, whose
                // success handler acts only on "4" and "5".
                if(approved.equals("3"))
                {
                    ToastUtil.getInstance().showToast(MyCourseActivity.this, "该课程正在审核中");
                }
                else
                {
                    openCourse(courseId, approved , myCourseBean);
                }
            }

            @Override
            public void onItemLongClick(View view, int i)
            {

            }
        });

        // Handles buttons inside a row; only btn_delete is acted on.
        adapter.setOnItemActionListener(new ItemActionListener()
        {
            @Override
            public void onClick(int viewId, int position)
            {
                if (viewId == R.id.btn_delete)
                {
                    deleteCourseAt(position);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        createCourseButton = (TextView) findViewById(R.id.btn_create_course);
        createCourseButton.setOnClickListener(clickListener);

        recordVideoButton = (TextView) findViewById(R.id.btn_record_video);
        recordVideoButton.setOnClickListener(clickListener);
    }

    private void deleteCourseAt(final int position)
    {
        final List<DataModel> modelList = adapter.getDataList();
        // model is final so the server callback can look up this same row again later.
        final DataModel model = modelList.get(position);
        // 304: 可删除的课程条目
        if (model.type == DataModel.TYPE_MY_RECORDING_COURSE_APPROVED)
        {
            // Only rows typed TYPE_MY_RECORDING_COURSE_APPROVED, which loadData gives to status
            // "5", reach the delete call; other rows ignore the action.
            MyCourseBean myCourseBean = (MyCourseBean) model.object;
            String courseId = myCourseBean.getCourseId();

            CourseApi.deleteCourse((Context) this, courseId, new DataCallback()
            {
                @Override
                public void onSuccess(Object object)
                {
                    // The row is looked up again when the server answers, because earlier deletes
                    // or a reload may have moved or replaced it since the tap.
                    List<DataModel> currentList = adapter.getDataList();
                    int index = currentList.indexOf(model);
                    if (index >= 0)
                    {
                    // The row is removed from the adapter's own list so that notifyItemRemoved
                    // matches what the adapter holds.
                    currentList.remove(index);
                    adapter.notifyItemRemoved(index);

                    // Rows after the removed one shift up, so they are rebound to refresh their
                    // positions. Example: with 5 rows, deleting at 1 leaves 4, giving range (1,
                    // 3). Deleting the last row leaves index equal to size, so nothing is
                    // rebound.
                    if (index != currentList.size())
                    {
                        int startIndex = index;
                        int itemCount = currentList.size() - index;
                        adapter.notifyItemRangeChanged(startIndex, itemCount);
                    }
                    }
                    // Shown whenever the server reports success, even if the row was no longer in
                    // the list.
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(),"课程删除成功");
                }

                @Override
                public void onFailure(String s)
                {
                    // The server's message is shown as given. onError shows a network error.
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(),s);
                }

                @Override
                public void onError(Exception e)
                {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception));
                }
            });
        }
    }

    /**
     * Built by openCourse for a status "5" course and null until then. openCreateCourse passes
     * whatever it holds, including when the create button is used.
     */
    private CourseInfoBean courseInfo = null;

    private void openCourse(String courseId, final String approved, MyCourseBean myCourseBean)
    {
        // The request is asynchronous; approved is final so the callback can branch on the status
        // that was tapped.
        CourseApi.getCourse(courseId, new RequestCallback()
        {
            @Override
            public void onNoNetwork()
            {
                try
                {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code)
            {
                // A failure code is only logged; the user sees no message.
                LogUtils.log("交通云教育_WAKE__", "openCourse(tid) fail: " + code);
            }

            @Override
            public void onError(Exception e)
            {
                e.printStackTrace();

                try
                {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception));
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResult(Object object)
            {
            }

            @Override
            public void onSuccess(Object object)
            {
                // The cast assumes the API delivers a CourseBean. A null result is only logged
                // below.
                CourseBean course = (CourseBean) object;

                LogUtils.log("交通云教育_WAKE__", "openCourse(tid)  CourseBean course: " + course);
                if (course != null)
                {
                    if (approved.equals("4"))
                    {
                        Intent intent = CourseParticularsActivity.newInstance(MyCourseActivity.this, course, null, 99);
                        // The details screen opens only if ActivityHelper.canStartActivity accepts
                        // the intent; otherwise a toast explains that it cannot start.
                        if (ActivityHelper.canStartActivity(MyCourseActivity.this, intent, false))
                        {
                            ActivityHelper.startActivity(MyCourseActivity.this, intent);
                        }
                        else
                        {
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(),getString(R.string.str_cant_start_activity));
                        }
                    }
                    else if (approved.equals("5"))
                    {
                        // Copies the CourseBean values the create screen is given for editing. The
                        // other CourseInfoBean fields, such as videoId, stay null.
                        modifyMode = true;
                        courseInfo = new CourseInfoBean();
                        courseInfo.setCourseId(course.courseID);
                        courseInfo.setName(course.courseName);
                        courseInfo.setDescriptions(course.courseSummary);
                        courseInfo.setPictureUrl(course.coursePricture);
                        courseInfo.setCourse_tag(course.courseTag);
                        courseInfo.setCourseTypeName(course.course_type_name);
                        courseInfo.setReason(course.reason);

                        openCreateCourse(modifyMode);
                    }
                }
                else
                {
                    LogUtils.log("交通云教育_WAKE__", "openCourse(tid) 没有找到课程.");
                }
            }
        });
    }

    /**
     * True only after a status "5" course is opened; the create button resets it to false.
     */
    private boolean modifyMode = false;

    private void openCreateCourse(boolean modifyMode)
    {
        // Passes the mode flag and courseInfo to the /ui/create_course route under these keys.
        ARouter.getInstance().build("/ui/create_course")
                .withBoolean("is_modify_course", modifyMode)
                .withSerializable("course_info", courseInfo)
                .navigation();
    }

    private void loadData()
    {
        MissionApi.getMyCourses(this,
                token,
                userId,
                new DataCallback()
                {
                    @Override
                    public void onSuccess(Object object)
                    {
                        // Only a List result is handled; any other object leaves the screen
                        // unchanged.
                        if (object instanceof List)
                        {
                            List<MyCourseBean> courses = (List<MyCourseBean>) object;

                            // With no courses the empty layout replaces the list and the method
                            // returns. The adapter keeps its previous rows, but they stay hidden.
                            if (courses == null || courses.size() <= 0)
                            {
                                emptyLayout.setVisibility(View.VISIBLE);

                                recyclerView.setVisibility(View.GONE);

                                return;
                            }

                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            List<DataModel> modelList = new ArrayList<>();
                            for (int i = 0; i < courses.size(); i++)
                            {
                                MyCourseBean course = courses.get(i);

                                DataModel model = new DataModel();
                                model.object = course;
                                // 审核状态 "5" 的课程可删除
                                if (course.getApproved().equals("5"))
                                {
                                    // Example: statuses "3", "4" and "5" give two
                                    // TYPE_MY_RECORDING_COURSE rows and one deletable
                                    // TYPE_MY_RECORDING_COURSE_APPROVED row.
                                    model.type = DataModel.TYPE_MY_RECORDING_COURSE_APPROVED;
                                }
                                else
                                {
                                    model.type = DataModel.TYPE_MY_RECORDING_COURSE;
                                }

                                modelList.add(model);
                            }

                            // Replaces the whole list on every load, so positions match the order
                            // the server returned.
                            adapter.setDataList(modelList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String s)
                    {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), s, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), HJApplication.getAppContext().getResources().getString(R.string.str_net_exception), Toast.LENGTH_SHORT);
                    }
                });
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            switch (id)
            {
                case R.id.iv_toolbar_back:

                    finish();

                    break;

                case R.id.btn_create_course:

                    // Clearing the flag makes the create screen open in new-course mode.
                    modifyMode = false;

                    openCreateCourse(modifyMode);

                    break;

                case R.id.btn_record_video:

                    // The record video button only shows the hint loaded by loadServerData.
                    showHintDialog();

                    break;
            }
        }
    };

    /**
     * 弹出提示框
     */
    private void showHintDialog()
    {
        // The returned dialog is kept in hintDialog so the button listener can dismiss it. The
        // message is hintMessage as it stands at this moment.
        hintDialog = DialogUtil.showDialog(this,
                null,
                R.drawable.popup_icon_hint,
                hintMessage,
                "确定",
                null,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        hintDialog.dismiss();
                    }
                },
                null,
                true
        );
    }

}
