/*
 * Tests the order and cart screens for one user. Two purchases are recorded for the user before
 * login, so the order and bought lists load them. The test then starts four screens straight from
 * the main screen and checks which of the courses each lists, and in what order.
 */
package cn.com.brirerel.mooc.order;

import static cn.com.brirerel.mooc.main_update.CourseLists.C1;
import static cn.com.brirerel.mooc.main_update.CourseLists.C2;
import static cn.com.brirerel.mooc.main_update.CourseLists.C3;
import static cn.com.brirerel.mooc.main_update.CourseLists.waitForCourses;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.MoocBackend.bought;
import static cn.com.brirerel.mooc.test.Screens.start;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.cart.CourseCartActivity;
import cn.com.brirerel.mooc.cart.CourseSecretActivity;
import cn.com.brirerel.mooc.cart.MyCartActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void ordersBoughtCoursesTheCartAndTheSecretCourses() {
        // the stand-in sells nothing: the user's two orders are the test's
        bought("13900000022", "c-1", 1772344800000L);
        // The two purchases carry different timestamps, which gives the order list a defined
        // order.
        bought("13900000022", "c-2", 1778378400000L);
        HjMainActivity main = logIn("13900000022", "wu202200");
        waitForHome(main);
        // No screen of the app opens these: started as their manifest entries let the host do.
        MyOrderActivity orders = start(MyOrderActivity.newInstance(main));
        // The order list shows C2 before C1, while the bought-courses list below shows them as C1,
        // C2.
        waitForCourses(orders, R.id.rv_order, C2, C1);

        CourseCartActivity bought = start(CourseCartActivity.newInstance(main));
        waitForCourses(bought, R.id.recyclerView, C1, C2);

        MyCartActivity cart = start(MyCartActivity.newInstance(main));
        // The cart holds only C3, and the secret-course list holds only C2.
        waitForCourses(cart, R.id.recyclerView, C3);
        CourseSecretActivity secret = start(CourseSecretActivity.newInstance(main));
        waitForCourses(secret, R.id.recyclerView, C2);
    }
}
