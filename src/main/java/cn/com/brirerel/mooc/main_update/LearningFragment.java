package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.course.CacheManagerActivity;
import cn.com.brirerel.mooc.exam_update.HjEmulateActivity;
import cn.com.brirerel.mooc.exam_update.HjExamActivity;
import cn.com.brirerel.mooc.exam_update.MyCertificateActivity;
import cn.com.brirerel.mooc.knowledge.KnowledgeActivity;
import cn.com.brirerel.mooc.practice.PracticeMoreActivity;
import cn.com.brirerel.mooc.study.StudyRecordActivity;
import cn.com.brirerel.mooc.studyplan.StudyPlanListActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 学习: the entries to the user's own learning — records, plans, practice, exams, certificates,
 * downloads, missions and the knowledge map.
 */
public class LearningFragment extends Fragment implements View.OnClickListener {
    private Activity activity;

    public static LearningFragment newInstance() {
        LearningFragment fragment = new LearningFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_learning, container, false);
        view.findViewById(R.id.tv_learning_record).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_plan).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_practice).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_exam).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_emulate).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_certificate).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_cache).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_mission).setOnClickListener(this);
        view.findViewById(R.id.tv_learning_knowledge).setOnClickListener(this);
        return view;
    }

    /**
     * Called when the user leaves this tab. The page runs nothing of its own in the background,
     * so there is nothing to stop.
     */
    public void onTabLeave() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_learning_record:
                open(StudyRecordActivity.newInstance(activity));
                break;
            case R.id.tv_learning_plan:
                open(StudyPlanListActivity.newInstance(activity));
                break;
            case R.id.tv_learning_practice:
                open(PracticeMoreActivity.newInstance(activity));
                break;
            case R.id.tv_learning_exam:
                open(HjExamActivity.newInstance(activity));
                break;
            case R.id.tv_learning_emulate:
                open(HjEmulateActivity.newInstance(activity));
                break;
            case R.id.tv_learning_certificate:
                open(MyCertificateActivity.newInstance(activity));
                break;
            case R.id.tv_learning_cache:
                open(CacheManagerActivity.newInstance(activity));
                break;
            case R.id.tv_learning_mission:
                ARouter.getInstance().build("/ui/mission_manager").navigation();
                break;
            case R.id.tv_learning_knowledge:
                open(KnowledgeActivity.newInstance(activity));
                break;
            default:
                break;
        }
    }

    private void open(Intent intent) {
        if (ActivityHelper.canStartActivity(activity, intent, false)) {
            ActivityHelper.startActivity(activity, intent);
        } else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_cant_start_activity));
        }
    }
}
