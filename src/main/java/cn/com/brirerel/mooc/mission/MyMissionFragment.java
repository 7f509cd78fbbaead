package cn.com.brirerel.mooc.mission;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.com.brirerel.mooc.studyplan.StudyPlanActivity;

/** Tab of the mission manager: the study plans given to the user; a tap opens the plan. */
public class MyMissionFragment extends MissionListFragment {

    public static Fragment newInstance() {
        return new MyMissionFragment();
    }

    @Override
    String path() {
        return "app/studyplan/mine.do";
    }

    @Override
    Intent open(MissionForMineBean mission) {
        return StudyPlanActivity.newInstance(getActivity(), mission.studyPlanId, mission.name, null);
    }
}
