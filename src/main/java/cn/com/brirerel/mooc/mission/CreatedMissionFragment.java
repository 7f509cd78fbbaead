package cn.com.brirerel.mooc.mission;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Tab of the mission manager: the study plans the user created; a tap on a draft (type 0) opens it
 * again in the mission editor, on a published one shows the members' progress.
 */
public class CreatedMissionFragment extends MissionListFragment {

    public static Fragment newInstance() {
        return new CreatedMissionFragment();
    }

    @Override
    String path() {
        return "app/studyplan/created.do";
    }

    @Override
    Intent open(MissionForMineBean mission) {
        if (mission.type == 0) {
            return new Intent(getActivity(), MissionCreateActivity.class)
                    .putExtra("isTempSave", true).putExtra("studyPlanId", mission.studyPlanId);
        }
        return MissionProgressActivity.newInstance(getActivity(), mission.studyPlanId);
    }
}
