/*
 * Shows the user's error questions grouped by course, following the same flow as the collection
 * screen. Each resume calls loadErrors to fold the error questions from ExamDbManager into errors.
 * applyStatusBarPadding then shows either the empty layout or a RecyclerView filled from that
 * list. Tapping the all-errors row or a course row launches ExamActivity. The clear button asks
 * for confirmation, wipes the stored errors and rebuilds the screen.
 */
package cn.com.brirerel.mooc.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.ErrorCourse;
import cn.com.brirerel.mooc.exam.model.QuestionCardBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyErrorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One entry per course id. The adapter indexes into it directly, and a fresh adapter is
     * attached after every reload.
     */
    private List<ErrorCourse> errors;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView clearView;
    private TextView totalText;
    private TextView titleText;
    private RecyclerView recyclerView;
    private Context context;
    private Dialog dialog;

    private RelativeLayout allErrorLayout;
    private RelativeLayout topLayout;


    public MyErrorActivity() {
        errors = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error);
        context = this;

        allErrorLayout = (RelativeLayout) findViewById(R.id.rl_all_error);
        allErrorLayout.setOnClickListener(this);
        // The title and the clear button are looked up inside this top layout rather than the
        // whole window.
        topLayout = (RelativeLayout) findViewById(R.id.layout_exam_top_view);

        setViewBgColor(topLayout, colorBlue);
        titleText = (TextView) topLayout.findViewById(R.id.tv_toolbar_title);
        titleText.setText(R.string.str_my_error_question);
        clearView = (TextView) topLayout.findViewById(R.id.tv_toolbar_clear);
        clearView.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_my_error);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_error_empty);
        totalText = (TextView) findViewById(R.id.error_total);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_error);
    }

    /**
     * Switches between the empty and content layouts depending on whether any course was loaded.
     * In the content case, the total shows questionList's size (questions, not courses) plus a
     * suffix character, and a new ErrorAdapter is attached.
     */
    private void applyStatusBarPadding() {
        if (errors == null || (errors != null && 0 == errors.size())) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            clearView.setVisibility(View.VISIBLE);
            totalText.setText(questionList.size() + "\u9898");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new ErrorAdapter());
        }
    }

    /**
     * Set by loadErrors. applyStatusBarPadding reads its size, so loadErrors must run first.
     */
    List<QuestionCardBean> questionList;

    /**
     * Groups error questions by course id, ignoring case. There is no empty-id check here, so two
     * questions whose ids are both empty merge into one entry. Example: ids X, x and Y give two
     * entries, and the X entry's count is bumped once.
     */
    private void loadErrors() {
        errors.clear();
        questionList = ExamDbManager.getInstance("").getErrors();

        for (QuestionCardBean ec : questionList) {
            boolean isExist = false;
            for (ErrorCourse course : errors) {
                if (course.courseId.equalsIgnoreCase(ec.courseID)) {
                    course.setCount((course.count + 1));
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // The starting count is whatever the ErrorCourse constructor sets; each later
                // match adds one.
                ErrorCourse c = new ErrorCourse(ec.courseName, ec.courseID);
                errors.add(c);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads and then refreshes on every resume so the list tracks the database. The order
        // matters because the refresh reads questionList.
        loadErrors();
        applyStatusBarPadding();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.rl_all_error:
                // Launches ExamActivity with no course, passing 3 where the collection screen
                // passes 4.
                Intent intent = ExamActivity.newInstance(this, 3, null, null,
                        null, 20);
                if (ActivityHelper.canStart(MyErrorActivity.this, intent, false)) {
                    ActivityHelper.start(context, intent);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
                break;
            case R.id.tv_toolbar_clear:
                // Same confirm flow as the collection screen, but with a delete icon and false as
                // the last argument. Confirming clears the stored errors, then reloads and
                // refreshes.
                dialog = DialogUtil.showConfirmDialog(MyErrorActivity.this, null, R.drawable.popup_icon_delete,
                        getString(R.string.str_my_errors_clean),
                        getString(R.string.str_clean),
                        getString(R.string.str_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ExamDbManager.getInstance("").clearErrors();
                                loadErrors();
                                applyStatusBarPadding();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, false);
                break;
            // Eye-icon taps in rows go to the row holder, so nothing happens here.
            case R.id.iv_see:
                break;
        }
    }

    interface ErrorItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Row holder. The row and its eye icon both report the row position to the adapter's listener.
     */
    static class ErrorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView positionText;
        TextView courseTitleText;
        TextView countText;
        ImageView seeIcon;
        View divider;
        ErrorItemClickListener itemClickListener;

        public ErrorViewHolder(View itemView, ErrorItemClickListener l) {
            super(itemView);
            positionText = (TextView) itemView.findViewById(R.id.tv_position);
            courseTitleText = (TextView) itemView.findViewById(R.id.tv_exam_title);
            countText = (TextView) itemView.findViewById(R.id.error_total);
            seeIcon = (ImageView) itemView.findViewById(R.id.iv_see);
            seeIcon.setOnClickListener(this);
            divider = itemView.findViewById(R.id.view_divider);
            itemClickListener = l;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, getPosition());
            }
        }
    }

    private class ErrorAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.item_error_list, parent, false);
            RecyclerView.ViewHolder viewHolder = new ErrorViewHolder(view, new ErrorItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    ErrorCourse error = errors.get(position);
                    String courseId = error.courseId;
                    CourseBean course = CourseDao.getCourseById(HJApplication.getAppContext(), courseId);
                    // When CourseDao doesn't know the id, a CourseBean is built from the stored id
                    // and name so the exam still opens for that course. As a result, course is
                    // never null in the check below.
                    if(course == null) {
                        course = new CourseBean();
                        course.courseID = error.courseId;
                        course.courseName = error.name;
                    }
                    Intent intent = null;
                    if (course != null) {
                        intent = ExamActivity.newInstance(MyErrorActivity.this, 3, course, null,
                                null, 20);
                        // A toast replaces the launch when canStart refuses the intent.
                        if (ActivityHelper.canStart(MyErrorActivity.this, intent, false)) {
                            ActivityHelper.start(context, intent);
                        } else {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                        }
                    }

                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ErrorViewHolder viewHolder = (ErrorViewHolder) holder;
            // Rows are numbered from 1. The last row hides its divider and the other rows show it,
            // which also resets recycled holders.
            viewHolder.positionText.setText((position + 1) + "");
            viewHolder.courseTitleText.setText(errors.get(position).name);
            viewHolder.countText.setText(errors.get(position).count + "");
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return errors.size();
        }
    }

    /**
     * Builds the explicit intent that opens this screen; it carries no extras.
     */
    public static Intent newInstance(Context c) {
        return new Intent(c, MyErrorActivity.class);
    }
}
