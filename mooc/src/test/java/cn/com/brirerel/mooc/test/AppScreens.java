package cn.com.brirerel.mooc.test;

import static cn.com.brirerel.mooc.test.Screens.after;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.GuideActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.start.PasswordLoginActivity;
import cn.com.brirerel.mooc.start.SplashActivity;

/** The ways into the app that the tests share. */
public class AppScreens {

    /** The launcher's first start: the guide, then the login screen. */
    public static PasswordLoginActivity firstStart() {
        GuideActivity guide = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(guide, R.id.ll_guide);
        return next(next(guide));
    }

    /** A later start: the splash shows for its 2.5 s, then the start screen picks the next one. */
    public static <T extends Activity> T nextStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        return after(next(splash));
    }

    public static HjMainActivity logIn(String phone, String password) {
        PasswordLoginActivity login = firstStart();
        type(login, R.id.et_phone_input, phone);
        type(login, R.id.et_password_input, password);
        click(login, R.id.btn_login);
        return after(login);
    }

    /** Waits until the home tab shows the server's courses and the category tab its tags. */
    public static void waitForHome(final HjMainActivity main) {
        waitFor("the home courses and the categories", new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView courses = (RecyclerView) main.findViewById(R.id.rv_home_courses);
                RecyclerView categories = (RecyclerView) main.findViewById(R.id.rv_category_list);
                return courses.getAdapter().getItemCount() == 3 && categories.getAdapter().getItemCount() == 3;
            }
        });
    }
}
