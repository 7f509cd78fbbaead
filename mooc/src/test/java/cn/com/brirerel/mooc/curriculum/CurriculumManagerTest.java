/*
 * Robolectric tests of a teacher's curriculum screens, run on a tall screen configuration. Taking
 * a course offline moves it from the online tab to the offline tab; a reviewer approves two
 * waiting courses in turn; and a course gains a category that the backend then keeps. Each list is
 * searched on its own RecyclerView, so a title shown in another tab is not matched. The review
 * test adds a second waiting course by calling the backend as another teacher, and approve moves
 * the screens through their lifecycle by hand with an ActivityController.
 */
package cn.com.brirerel.mooc.curriculum;

import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.open;
import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.waitForText;
import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.main.ProfileScreens.post;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.giveBack;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.curriculumassess.CurriculumAssessManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CurriculumManagerTest {

    @Test
    public void aCourseTakenOfflineMovesToTheOfflineTab() {
        logIn("13900000060", "teach060");
        CurriculumManagerActivity manager = open(CurriculumManagerActivity.class);
        // Each tab is opened and its list waited for before the change, so all three lists are
        // filled.
        waitForText(manager.findViewById(R.id.recVw_curriculum_online), "车辆日常检查");
        tap(manager, R.id.ll_curriculum_action_offline);
        waitForText(manager.findViewById(R.id.recVw_curriculum_offline), "冬季行车安全");
        tap(manager, R.id.ll_curriculum_action_review);
        waitForText(manager.findViewById(R.id.recVw_curriculum_review), "事故现场处置");
        tap(manager, R.id.ll_curriculum_action_online);

        tap(manager, R.id.tv_confirm);
        clickText(manager, "车辆日常检查");
        tap(manager, R.id.ib_curriculum_offline);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the offline request and its answer be handled before the tabs are checked.
        idle();
        tap(manager, R.id.ll_curriculum_action_offline);
        waitForText(manager.findViewById(R.id.recVw_curriculum_offline), "车辆日常检查");
        tap(manager, R.id.ll_curriculum_action_online);
        final View online = manager.findViewById(R.id.recVw_curriculum_online);
        // The course must also leave the online list; find returns null once no shown view there
        // has its name.
        waitFor("the online tab without the course", new Callable<Boolean>() {
            public Boolean call() {
                return find(online, "车辆日常检查") == null;
            }
        });
    }

    /** The approver passes a course, comes back from its detail to the same screen and passes the next one. */
    @Test
    public void aReviewerPassesTheCoursesHandedInForReviewOneAfterTheOther() throws Exception {
        logIn("13900000060", "teach060");
        // 郑十 hands in a second course for review, through the stand-in as his app does
        String token = post("app/user/login.do", "phone", "13900000061", "password", "teach061", "sysId", "1")
                .getAsJsonObject("data").get("token").getAsString();
        // Creating a course returns its id in data, and that id names the course for the save and
        // status calls.
        String second = post("app/curriculum/create.do", "token", token).get("data").getAsString();
        post("app/curriculum/save.do", "token", token, "courseId", second, "courseName", "隧道行车安全");
        // Status 2 hands the course in for review, which together with the course already waiting
        // in the backend makes two.
        post("app/curriculum/status.do", "token", token, "courseIds", second, "status", "2");

        ActivityController<CurriculumAssessManager> controller = Robolectric.buildActivity(CurriculumAssessManager.class).setup();
        CurriculumAssessManager assess = controller.get();
        // The pending tab's title counts the waiting courses: 2 now, 1 after the first approval, 0
        // after the second.
        waitForText(assess, "待审批(2)");
        // the reviewer gets the detail of another teacher's course: its catalogue's teacher row
        waitForText(approve(controller, "装卸作业安全"), "郑十");
        // restart then resume brings the reviewer's screen back to the front after the detail, as
        // returning from it would, so the count is shown anew.
        controller.restart().resume();
        waitForText(assess, "待审批(1)");
        waitForText(approve(controller, "隧道行车安全"), "郑十");
        controller.restart().resume();
        ((ViewPager) assess.findViewById(R.id.viewpager_curriculumassess)).setCurrentItem(CurriculumAssessManager.TAB_HISTORY);
        // Lets the switch to the history tab settle before its list is searched.
        idle();
        waitForText(assess, "待审批(0)");
        // The first approved course is expected in the history.
        waitForText(assess, "装卸作业安全");
    }

    /** Taps the waiting course and confirms; the screen opens the course's detail, which covers it. */
    private static CourseParticularsActivity approve(ActivityController<CurriculumAssessManager> controller, String course) {
        CurriculumAssessManager assess = controller.get();
        clickText(assess, course);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ShadowActivity shadow = shadowOf(assess);
        // A one-element array lets the anonymous Callable keep the intent it finds.
        final Intent[] opened = new Intent[1];
        waitFor("the course opened after its approval", new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the main looper by 500 ms, so a start that is delayed after
                // the approval gets to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Intent intent = shadow.getNextStartedActivity();
                // Started intents without a component are skipped; the wait ends at the first
                // intent that names a screen.
                if (intent != null && intent.getComponent() != null) {
                    opened[0] = intent;
                }
                return opened[0] != null;
            }
        });
        assertEquals(CourseParticularsActivity.class.getName(), opened[0].getComponent().getClassName());
        // The reviewer screen is paused before the detail starts and stopped after it, the order
        // in which Android handles one screen covering another.
        controller.pause();
        CourseParticularsActivity detail = start(opened[0]);
        controller.stop();
        return detail;
    }

    /** A course of the curriculum gets one more of the teacher's categories, and the server keeps it. */
    @Test
    public void aCourseGetsACategoryOfTheTeachers() {
        logIn("13900000060", "teach060");
        CurriculumManagerActivity manager = open(CurriculumManagerActivity.class);
        tap(manager, R.id.ll_curriculum_action_offline);
        waitForText(manager.findViewById(R.id.recVw_curriculum_offline), "冬季行车安全");
        clickText(manager, "冬季行车安全");
        CurriculumUploadActivity upload = next(manager);
        // the screen asks for the teacher's categories 50 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The course's current category, loaded from the backend, shows before anything is
        // changed.
        waitForText(upload.findViewById(R.id.tv_curriculum_catogary_value), "道路运输");
        tap(upload, R.id.rl_curriculum_catogary);
        CurriculumCategoryActivity category = forResult(upload);
        waitForText(category, "安全生产");
        clickText(category, "安全生产");
        tap(category, R.id.ib_curriculum_catogary_save);
        giveBack(category);
        // The new category comes first and the existing one second, separated by a semicolon.
        assertEquals("安全生产;道路运输", ((TextView) upload.findViewById(R.id.tv_curriculum_catogary_value)).getText().toString());
        tap(upload, R.id.ib_curriculum_save);
        // Polls the backend's course list because the save completes asynchronously; p5-c2 is this
        // course's id there, and its tag string must list the two category ids, each followed by a
        // semicolon, as in "t-1;t-2;". The poll returns false while the course is missing.
        waitFor("the category on the server", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (JsonElement course : post("app/curriculum/findList.do").getAsJsonArray("data")) {
                    if ("p5-c2".equals(course.getAsJsonObject().get("courseID").getAsString())) {
                        return "t-1;t-2;".equals(course.getAsJsonObject().get("courseTag").getAsString());
                    }
                }
                return false;
            }
        });
    }
}
