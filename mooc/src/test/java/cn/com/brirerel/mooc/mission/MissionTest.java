package cn.com.brirerel.mooc.mission;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.giveBack;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static cn.com.brirerel.mooc.test.Screens.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.holder.MissionHeaderHolder;
import cn.com.brirerel.mooc.main_update.HjMainActivity;

/** The course picker lays out its sort panels above the list: a tall screen leaves the list its room. */
@Config(qualifiers = "h2400dp")
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

    /**
     * Robolectric keeps one class loader for the tests of a run, and ARouter initialises once per
     * class loader: its routes stay, but its context is the first test's application. This test's
     * application takes its place, as on a fresh start.
     */
    /** Waits until the screen shows this text. */
    private static void waitForText(final Activity screen, final String text) {
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return shows(screen.getWindow().getDecorView(), text);
            }
        });
    }

    /** Taps the row of the list that shows this text. */
    private static void pick(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().contains(text)) list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aTeacherSavesADraftPlanAndSeesHisMembersProgress() {
        HjMainActivity main = logIn("13900000050", "plan050");
        MissionManagerActivity manager = start(new Intent(main, MissionManagerActivity.class));
        tap(manager, R.id.iv_toolbar_more);
        MissionCreateActivity create = next(manager);
        RecyclerView form = (RecyclerView) create.findViewById(R.id.rv_mission);
        MissionHeaderHolder header = (MissionHeaderHolder) form.findViewHolderForAdapterPosition(0);
        header.nameInput.setText("叉车月度任务");
        header.startTimeText.setText("2026-12-20");
        header.endTimeText.setText("2027-01-10");

        clickText(create, "添加课程");
        CourseSelectActivity select = forResult(create);
        type(select, R.id.et_toolbar_edit, "叉车");
        tap(select, R.id.tv_toolbar_search);
        waitForText(select, "叉车操作规范");
        clickText(select, "叉车操作规范");
        tap(select, R.id.tv_course_select_sure);
        giveBack(select);
        clickText(create, "添加人员");
        final MemberSelectActivity members = forResult(create);
        waitFor("the members", new Callable<Boolean>() {
            public Boolean call() {
                return shows(members.getWindow().getDecorView(), "13900000051");
            }
        });
        pick((ListView) ((ViewGroup) ((ViewGroup) members.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0), "13900000051");
        clickText(members, members.getString(android.R.string.ok));
        giveBack(members);
        waitForText(create, "李学员");

        tap(create, R.id.tv_mission_save);
        waitForToast("暂存成功。");
        closed(create);

        manager = start(new Intent(main, MissionManagerActivity.class));

        ((TabLayout) manager.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitForText(manager, "叉车月度任务");
        pick((ListView) manager.getSupportFragmentManager().getFragments().get(1).getView(), "安全月学习任务");
        MissionProgressActivity progress = next(manager);
        waitForText(progress, "李学员");
    }

    /** Without the task permission a member sees no way to create a mission, and of those given to him only the published ones (not the draft above). */
    @Test
    public void aMemberSeesOnlyThePublishedMissionsGivenToHim() {
        HjMainActivity main = logIn("13900000051", "learn051");
        MissionManagerActivity manager = start(new Intent(main, MissionManagerActivity.class));
        assertEquals(View.INVISIBLE, manager.findViewById(R.id.iv_toolbar_more).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.tablayout).getVisibility());
        waitForText(manager, "安全月学习任务");
        assertFalse(shows(manager.getWindow().getDecorView(), "叉车月度任务"));
    }
}
