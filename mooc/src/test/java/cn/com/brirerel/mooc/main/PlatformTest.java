/*
 * Tests switching between cloud platforms from the home tab. choose opens the platform picker for
 * a result, waits until exactly two platforms are listed, and taps one. showsPlatform waits until
 * both the home and profile tabs show a name. The test picks a platform the user has not logged in
 * to, which leads through a password login to that platform's own courses and user id. It then
 * switches back to the first platform, which needs no login and restores the earlier user id, user
 * code and platform id.
 */
package cn.com.brirerel.mooc.main;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.after;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.giveBack;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.start.PasswordLoginActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /** Opens the platform list from the home tab and picks the platform. */
    private static ChooseCourseActivity choose(HjMainActivity main, String platform) {
        click(main, R.id.tv_home_platform);
        // forResult returns the picker, which main started for a result.
        final ChooseCourseActivity choose = forResult(main);
        waitFor("the platforms", new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = (RecyclerView) choose.findViewById(R.id.rv_course_list);
                // The adapter is still null until the platforms load, so it is checked before its
                // count.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
        clickText(choose, platform);
        return choose;
    }

    /** Waits until the home and profile tabs show the platform's name. */
    private static void showsPlatform(final HjMainActivity main, final String name) {
        waitFor("the platform on the home and profile tabs", new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(((TextView) main.findViewById(R.id.tv_home_platform)).getText().toString())
                        && name.equals(((TextView) main.findViewById(R.id.tv_profile_platform)).getText().toString());
            }
        });
    }

    @Test
    public void aNewPlatformAsksForItsLoginAndOneLoggedInBeforeSwitchesAtOnce() {
        HjMainActivity first = logIn("13900000002", "lisi2020");
        showsPlatform(first, "交通云教育");
        // The user has no session on this platform yet, so picking it opens the password login.
        PasswordLoginActivity login = next(choose(first, "安全培训云"));
        type(login, R.id.et_phone_input, "13900000002");
        type(login, R.id.et_password_input, "lisi2020");
        click(login, R.id.btn_login);
        // after(login) returns the main screen that the successful login leads to.
        final HjMainActivity main = after(login);
        // the platform's own courses and categories
        waitFor("the platform's courses and categories", new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView courses = (RecyclerView) main.findViewById(R.id.rv_home_courses);
                RecyclerView categories = (RecyclerView) main.findViewById(R.id.rv_category_list);
                return courses.getAdapter().getItemCount() == 1 && categories.getAdapter().getItemCount() == 1;
            }
        });
        // The new platform gives the same phone number its own user id.
        assertEquals("m-3", ActivityHelper.getUserId());

        // giveBack hands the picker's result to main; this platform was logged in before, so no
        // login screen appears.
        giveBack(choose(main, "交通云教育"));
        showsPlatform(main, "交通云教育");
        waitForHome(main);
        assertEquals("m-2", ActivityHelper.getUserId());
        assertEquals("13900000002", ActivityHelper.getUserCode());
        // Platform id "1" belongs to 交通云教育, the platform the user first logged in to.
        assertEquals("1", ActivityHelper.getCloudPlatformId(main));
    }
}
