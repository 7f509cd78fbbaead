/*
 * Checks the knowledge map: its web view loads the server's mind-map page with the session token.
 * Tapping a knowledge point opens the recommended courses, and that recommendation fills the local
 * exam database with the practice's questions. The test runs on a screen 2000dp high.
 */
package cn.com.brirerel.mooc.knowledge;

import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.open;
import static cn.com.brirerel.mooc.curriculum.AuthoringScreens.waitForText;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.test.MoocBackend;
import cn.com.brirerel.mooc.util.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class KnowledgeTest {

    @Test
    public void aKnowledgePointRecommendsCoursesAndStoresItsQuestions() {
        logIn("13900000060", "teach060");
        KnowledgeActivity map = open(KnowledgeActivity.class);
        // The expected URL is the server's base URL, businessId=1 and the token of the session
        // that logIn opened.
        assertEquals(MoocBackend.server().url() + "/mooc/webapp/mind.html?businessId=1&token=" + ActivityHelper.getToken(),
                shadowOf((WebView) map.findViewById(R.id.web_view)).getLastLoadedUrl());

        waitForText(map, "危险货物分类");
        clickText(map, "危险货物分类");
        ReCourseActivity recommended = next(null);
        waitForText(recommended, "危险货物道路运输安全");
        waitForText(recommended, "危险货物分类练习");
        final PracticeBean practice = new PracticeBean();
        practice.practiceID = "p5-e1";
        // Only the practice ID is set on the lookup bean. The wait ends once the local exam
        // database holds exactly two question cards for p5-e1.
        waitFor("the questions of the exam", new Callable<Boolean>() {
            public Boolean call() {
                return ExamDbManager.getInstance("").getQuestionCards(practice).size() == 2;
            }
        });
    }
}
