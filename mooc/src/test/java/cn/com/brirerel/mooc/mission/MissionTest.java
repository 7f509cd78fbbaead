/*
 * Tests of mission plans, run on a tall screen so the course picker's list has room below its sort
 * panels. A teacher builds a plan with one course and one member, saves it as a draft, reopens it
 * from the created tab, publishes it, and then opens another plan's progress. A second test shows
 * a member's percent rising after his study is synchronised. A third shows that a member without
 * the permission sees no create control and no draft. The helpers poll the window's view tree for
 * text and click list rows by their item text.
 */
package cn.com.brirerel.mooc.mission;

import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.after;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.giveBack;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static cn.com.brirerel.mooc.test.Screens.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.holder.MissionHeaderHolder;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.start.PasswordLoginActivity;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.synchronize.SyncTest;
import com.brirerel.test.AppLauncher;

/** The course picker lays out its sort panels above the list: a tall screen leaves the list its room. */
@Config(qualifiers = "h2400dp")
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

    /** Waits until the screen shows this text. */
    private static void waitForText(final Activity screen, final String text) {
        // find searches the whole decor view on every poll, so text shown by any view or dialog of
        // the screen counts.
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return find(screen.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** Taps the row of the list that shows this text. */
    private static void pick(ListView list, String text) {
        // Every row whose item text contains the given text is clicked, not just the first match.
        // The view passed is the list child at the same index.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().contains(text)) list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    @Test
    public void aTeacherSavesADraftPlanReopensAndPublishesItAndSeesHisMembersProgress() {
        HjMainActivity main = logIn("13900000050", "plan050");
        MissionManagerActivity manager = start(new Intent(main, MissionManagerActivity.class));
        tap(manager, R.id.iv_toolbar_more);
        MissionCreateActivity create = next(manager);
        RecyclerView form = (RecyclerView) create.findViewById(R.id.rv_mission);
        // The form's first adapter item is the header holder. The name and the dates are set
        // straight on its views.
        MissionHeaderHolder header = (MissionHeaderHolder) form.findViewHolderForAdapterPosition(0);
        header.nameInput.setText("叉车月度任务");
        header.startTimeText.setText("2026-12-20");
        header.endTimeText.setText("2027-01-10");

        clickText(create, "添加课程");
        // forResult returns the screen the form started for a result. giveBack delivers that
        // screen's result to the form.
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
                return find(members.getWindow().getDecorView(), "13900000051") != null;
            }
        });
        // The member list has no id, so it is reached as the first child of the first child of the
        // content frame.
        pick((ListView) ((ViewGroup) ((ViewGroup) members.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0), "13900000051");
        clickText(members, members.getString(android.R.string.ok));
        giveBack(members);
        // Once the member screen's result arrives, the chosen member's name appears in the form.
        waitForText(create, "李学员");

        tap(create, R.id.tv_mission_save);
        waitForToast("暂存成功。");
        // Saving a draft shows its toast and closes the form.
        closed(create);

        // A fresh manager screen is started so its lists reload and include the saved draft.
        manager = start(new Intent(main, MissionManagerActivity.class));

        ((TabLayout) manager.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitForText(manager, "叉车月度任务");
        ListView created = (ListView) manager.getSupportFragmentManager().getFragments().get(1).getView();
        pick(created, "叉车月度任务");
        // the draft's form is laid out before its answer comes, as on a phone
        MissionCreateActivity draft = AppLauncher.setUp(Robolectric.buildActivity(MissionCreateActivity.class, nextIntent(manager))).get();
        waitForText(draft, "叉车操作规范");
        waitForText(draft, "李学员");
        // The start date typed into the header survives the save and comes back in the draft.
        assertEquals("2026-12-20", ((MissionHeaderHolder) ((RecyclerView) draft.findViewById(R.id.rv_mission))
                .findViewHolderForAdapterPosition(0)).startTimeText.getText().toString());
        tap(draft, R.id.tv_mission_publish);
        waitForToast("创建成功。");
        closed(draft);

        // The created list still holds another plan, whose row opens that plan's progress screen.
        pick(created, "安全月学习任务");
        MissionProgressActivity progress = next(manager);
        // A progress row's text is the member's name, a newline, and the percent.
        waitForText(progress, "赵学员\n100%");
    }

    /** A member's percent rises once his study of the plan's course (one of its two materials) is synchronised. */
    @Test
    public void aMembersProgressRisesWithHisSynchronisedStudy() throws Exception {
        MissionProgressActivity before = start(MissionProgressActivity.newInstance(logIn("13900000050", "plan050"), "p4-plan-1"));
        // Before any sync the member stands at 50%, having studied one of the plan's two
        // materials.
        waitForText(before, "李学员\n50%");

        HjMainActivity member = logInAs("13900000051", "learn051");
        // The member reads material p1-m2. The sync is then started and course c-1's sync is run
        // and awaited, so the server has the study before the teacher looks again.
        SyncTest.read(member, "p1-m2");
        SyncManager.sync();
        SyncTest.runSync("c-1");
        SyncTest.waitForSync("c-1");

        // The teacher logs back in through the login screen, since the member's session replaced
        // his.
        MissionProgressActivity after = start(MissionProgressActivity.newInstance(logInAs("13900000050", "plan050"), "p4-plan-1"));
        waitForText(after, "李学员\n100%");
    }

    /** Another user logs in on the login screen. */
    private static HjMainActivity logInAs(String phone, String password) {
        // A new login screen is filled and submitted. after() returns the main screen that the
        // login opened.
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.et_phone_input, phone);
        type(login, R.id.et_password_input, password);
        click(login, R.id.btn_login);
        return after(login);
    }

    /** Without the task permission a member sees no way to create a mission, and of those given to him only the published ones (not a draft). */
    @Test
    public void aMemberSeesOnlyThePublishedMissionsGivenToHim() {
        HjMainActivity main = logIn("13900000051", "learn051");
        MissionManagerActivity manager = start(new Intent(main, MissionManagerActivity.class));
        // The create control stays in the layout but is hidden, and the tabs are removed entirely.
        assertEquals(View.INVISIBLE, manager.findViewById(R.id.iv_toolbar_more).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.tablayout).getVisibility());
        waitForText(manager, "安全月学习任务");
        // The published mission was waited for first, so the list has loaded when the draft is
        // checked as absent.
        assertNull(find(manager.getWindow().getDecorView(), "冬季行车任务"));
    }
}
