/*
 * Robolectric tests of the community question-and-answer screens, run against the test backend. In
 * the first, a logged-in user opens a question from a tab of the community centre, accepts an
 * answer through a confirmation dialog and sees it marked. In the second, another user posts a
 * question with a reward and finds it under their own questions. Text lookups search a whole view
 * tree, match only shown TextViews, and are polled through waitFor until the backend's answers
 * arrive.
 */
package cn.com.brirerel.mooc.bbs;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.junit.Assert.assertTrue;
import static cn.com.brirerel.mooc.test.Screens.tap;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.HjMainActivity;

@RunWith(RobolectricTestRunner.class)
public class BbsTest {

    /**
     * Robolectric keeps one class loader for the tests of a run, and ARouter initialises once per
     * class loader: its routes stay, but its context is the first test's application. This test's
     * application takes its place, as on a fresh start.
     */
    private static void waitForText(final View root, final String text) {
        // The searched text also serves as the label that waitFor reports.
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return find(root, text) != null;
            }
        });
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals text, or
     * null; a partial match does not count, and neither does a matching view that is not shown.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starting at the decor view covers the activity's whole window, not just its content view.
     */
    private static void waitForText(Activity screen, String text) {
        waitForText(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void theAskerAcceptsAnAnswerFromTheQuestionsOfTheCommunity() {
        HjMainActivity main = logIn("13900000051", "learn051");
        BbsCenterActivity center = start(new Intent(main, BbsCenterActivity.class));
        ((TabLayout) center.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The third tab (index 2) was selected just above; its list comes from the backend, so the
        // row is waited for before it is clicked.
        waitForText(center, "叉车倒车要注意什么？");
        clickText(center, "叉车倒车要注意什么？");
        AskerDetailActivity detail = next(center);
        waitForText(detail, "先鸣笛，请人指挥。");
        waitForText(detail, "悬赏10积分");
        // Only the asker's name and the start of the date are checked, so the exact day in the
        // backend's data does not matter.
        assertTrue(((TextView) detail.findViewById(R.id.tv_asker_name_time)).getText().toString().startsWith("李学员/2026-12-"));
        // The accept button is found by its text; the confirmation's yes button is then searched
        // in the latest dialog's own window, which is not under the activity's decor view.
        click(find(detail.getWindow().getDecorView(), "采纳"));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        // Once the backend answers, the accepted answer's author is shown with a check mark.
        waitForText(detail, "赵学员 ✓");
    }

    /** The ask screen (no present screen opens it: started by intent) posts a question with reward points; it lists under my questions. */
    @Test
    public void aQuestionAskedWithRewardPointsListsUnderMyQuestions() {
        logIn("13900000050", "plan050");
        // setup runs the creation lifecycle through resume, so the screen is ready for typing at
        // once.
        AskerCreateActivity ask = Robolectric.buildActivity(AskerCreateActivity.class).setup().get();
        type(ask, R.id.et_asker_title, "危货标签怎么贴？");
        type(ask, R.id.et_asker_q, "包装件上的标签位置有要求吗？");
        // The reward is chosen before publish is tapped, so the question is posted with reward
        // points.
        tap(ask, R.id.rtv_10);
        tap(ask, R.id.rtv_asker_publish);
        closed(ask);
        // A second ask screen is opened only to use its toolbar link to the user's own question
        // list.
        AskerCreateActivity again = Robolectric.buildActivity(AskerCreateActivity.class).setup().get();
        tap(again, R.id.tv_toolbar_clear);
        MyAskerListActivity mine = next(again);
        // Finding the new title there shows that the post reached the backend under this user.
        waitForText(mine, "危货标签怎么贴？");
    }
}
