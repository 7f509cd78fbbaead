/*
 * Tests the help screens and the feedback form. The help list loads asynchronously, so every click
 * waits for its text first, going from category to subcategory to the detail screen. The feedback
 * test reaches the form from the settings screen. It picks a type, types text and attaches a
 * picture, submits, and then reads the server's feedback list to find the submitted text.
 */
package cn.com.brirerel.mooc.message;

import static cn.com.brirerel.mooc.main.ProfileScreens.pickPicture;
import static cn.com.brirerel.mooc.main.ProfileScreens.post;
import static cn.com.brirerel.mooc.main.ProfileScreens.waitForText;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.tap;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.MySettingActivity;
import cn.com.brirerel.mooc.message.HelpNewActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void theHelpListOpensItsSubcategoriesAndTheirTexts() {
        HelpNewActivity help = start(HelpNewActivity.newInstance(logIn("13900000071", "help071")));
        waitForText(help, "账号与登录");
        clickText(help, "账号与登录");
        waitForText(help, "如何切换平台");
        clickText(help, "如何切换平台");
        // Clicking a subcategory opens the detail screen that shows its text.
        HelpDetailActivity detail = next(help);
        waitForText(detail, "切换平台");
    }

    @Test
    public void feedbackGoesToTheServerWithItsPicture() throws Exception {
        HjMainActivity main = logIn("13900000071", "help071");
        MySettingActivity settings = start(MySettingActivity.newInstance(main));
        tap(settings, R.id.rl_feedback);
        final FeedbackActivity feedback = next(settings);
        tap(feedback, R.id.tv_type_other);
        type(feedback, R.id.et_feedback, "视频无法全屏播放");
        // The placeholder drawable is kept so the wait below can recognise the picked picture by
        // reference.
        final Drawable placeholder = ((ImageView) feedback.findViewById(R.id.iv_feedback)).getDrawable();
        tap(feedback, R.id.iv_feedback);
        pickPicture(feedback);
        waitFor("the uploaded picture", new Callable<Boolean>() {
            public Boolean call() {
                Drawable shown = ((ImageView) feedback.findViewById(R.id.iv_feedback)).getDrawable();
                // The image counts as uploaded only once it is non-null and a different object
                // from the placeholder.
                return shown != null && shown != placeholder;
            }
        });
        tap(feedback, R.id.tv_submit);
        waitForToast(feedback.getString(R.string.str_op_success));
        // The first entry of the first page of ten must be the text just submitted.
        assertEquals("视频无法全屏播放", post("app/feedback/findList.do", "start", "0", "count", "10")
                .getAsJsonArray("data").get(0).getAsString());
    }
}
