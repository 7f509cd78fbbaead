/*
 * Exercises the practice screens against the backend that the static block starts. The first test
 * downloads a bought course's practice and opens its exam, then checks that the answered question
 * and the collected question are counted on the error and collection screens. The second test
 * narrows the question bank to a search. The helpers shows, waitFor and waitForCourses poll until
 * the asynchronous loads land, so each step runs only once the screen shows what it needs.
 */
package cn.com.brirerel.mooc.practice;

import static cn.com.brirerel.mooc.course.CourseScreens.runDownloads;
import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.main_update.CourseLists.C3;
import static cn.com.brirerel.mooc.main_update.CourseLists.laidOut;
import static cn.com.brirerel.mooc.main_update.CourseLists.waitForCourses;
import static cn.com.brirerel.mooc.exam.ExamScreens.shows;
import static cn.com.brirerel.mooc.exam.ExamScreens.tap;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.exam.MyCollectionActivity;
import cn.com.brirerel.mooc.exam.MyErrorActivity;
import cn.com.brirerel.mooc.main_update.TikuActivity;
import cn.com.brirerel.mooc.test.MoocBackend;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    static {
        // Runs once per class, before any test, so the backend answers every request the screens
        // make.
        MoocBackend.server();
    }

    @Test
    public void aJoinedCoursesPracticeIsDownloadedAndItsWrongAndCollectedQuestionsAreKept() {
        // Marks c-1 bought for this user at the current time, before the login, so the practice
        // lists it among the joined courses.
        MoocBackend.bought("13900000042", "c-1", System.currentTimeMillis());
        logIn("13900000042", "exam2026");
        PracticeMoreActivity practice = Robolectric.buildActivity(PracticeMoreActivity.class).setup().get();
        shows(practice, "危险货物道路运输安全");
        // 未参加课程: the courses of the user's platform not bought (安全生产法解读 is free)
        waitForCourses(practice, R.id.rv_practice_more_list_joinnot, C3);
        // Runs the three downloads queued for c-1, so the practice has its questions when tapped.
        runDownloads("c-1", 3);
        tap(practice, "危险货物道路运输安全");
        ExamActivity exam = next(practice);
        // 1/3 shows the exam opened at the first of its three questions.
        shows(exam, "1/3");
        // Choosing B. must count as a wrong answer, since the error total below is 1; 收藏 then
        // collects the same question.
        tap(exam, "B. ");
        tap(exam, "收藏");
        // The exam is closed before the counts are read from the practice screen.
        exam.finish();

        tap(practice, R.id.rl_global_error);
        MyErrorActivity errors = next(practice);
        assertEquals("1题", ((TextView) errors.findViewById(R.id.error_total)).getText().toString());
        tap(practice, R.id.rl_global_collect);
        MyCollectionActivity collected = next(practice);
        assertEquals("1题", ((TextView) collected.findViewById(R.id.collection_total)).getText().toString());
    }

    @Test
    public void theQuestionBankFindsQuestionsByTheirText() {
        logIn("13900000042", "exam2026");
        final TikuActivity bank = Robolectric.buildActivity(TikuActivity.class).setup().get();
        // the user searches once the bank shows its questions (a search sooner gets the first page added to its own)
        shows(bank, "运输爆炸品的车辆应悬挂什么标志？");
        type(bank, R.id.et_toolbar_edit, "叉车");
        // the keyboard's search key
        ((TextView) bank.findViewById(R.id.et_toolbar_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(bank, "叉车停放时货叉应处于什么位置？");
        // The search replaces the list, so the unrelated first-page question must disappear from
        // the laid-out view tree, not merely be joined by the match.
        waitFor("only the matching question", new Callable<Boolean>() {
            public Boolean call() {
                return find(laidOut(bank.getWindow().getDecorView()), "运输爆炸品的车辆应悬挂什么标志？") == null;
            }
        });
        tap(bank, "叉车停放时货叉应处于什么位置？");
        ExamActivity exam = next(bank);
        // 1/1 shows that the exam holds only the found question.
        shows(exam, "1/1");
    }
}
