/*
 * Builds one scrolling text view describing a study plan, from the plan and its detail passed as
 * serialized arguments. The plan's name comes first, followed by its finish time and ranking lines
 * when they are present. Then come a course section and an exam section, each with one bullet line
 * per name. A section is left out when its list is null or empty.
 */
package cn.com.brirerel.mooc.studyplan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.StudyPlan;
import cn.com.brirerel.mooc.bean.StudyPlanDetail;

/** Page of a study plan: its finish date and ranking, and the courses and exams it holds. */
public class StudyPlanOverviewFragment extends Fragment {

    public static StudyPlanOverviewFragment newInstance(StudyPlanDetail detail, StudyPlan plan) {
        StudyPlanOverviewFragment fragment = new StudyPlanOverviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        args.putSerializable("plan", plan);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Either argument may be null; each part below checks before using it.
        StudyPlanDetail detail = (StudyPlanDetail) getArguments().getSerializable("detail");
        StudyPlan plan = (StudyPlan) getArguments().getSerializable("plan");
        StringBuilder text = new StringBuilder();
        if (plan != null) {
            text.append(plan.name).append('\n');
            // The finish time and ranking lines are skipped individually when their value is null.
            if (plan.finishDate != null) {
                text.append("完成时间：").append(plan.finishDate).append('\n');
            }
            if (plan.ranking != null) {
                text.append("排名：").append(plan.ranking).append('\n');
            }
        }
        // With two courses and no exams, the text ends with a blank line, the course heading and
        // two bullet lines, and has no exam heading.
        if (detail != null && detail.course_list != null && !detail.course_list.isEmpty()) {
            text.append("\n课程\n");
            for (CourseBean course : detail.course_list) {
                text.append("· ").append(course.courseName).append('\n');
            }
        }
        if (detail != null && detail.exam_list != null && !detail.exam_list.isEmpty()) {
            text.append("\n考试\n");
            for (ExamineBean exam : detail.exam_list) {
                text.append("· ").append(exam.examineName).append('\n');
            }
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        TextView view = new TextView(inflater.getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        scroll.addView(view);
        return scroll;
    }
}
