/*
 * Tests a user's favourites and footprint lists. The collection screen first lists C1 and C2. The
 * test enters selection mode, marks C1 and cancels it, leaving only C2. It then opens C2's detail
 * page and waits for its catalog. Finally the footprint screen must list C2.
 */
package cn.com.brirerel.mooc.main_update;

import static cn.com.brirerel.mooc.main_update.CourseLists.C1;
import static cn.com.brirerel.mooc.main_update.CourseLists.C2;
import static cn.com.brirerel.mooc.main_update.CourseLists.waitForCourses;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.waitFor;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void aFavouriteIsCancelledAndACourseOpenedLeavesAFootprint() {
        HjMainActivity main = logIn("13900000021", "zhou2021");
        waitForHome(main);
        // No screen of the app opens these: started as their manifest entries let the host do.
        CourseCollectionActivity collection = start(CourseCollectionActivity.newInstance(main));
        waitForCourses(collection, R.id.rv_course_collection, C1, C2);

        // tv_confirm switches the list into selection mode, so clicking C1 marks it instead of
        // opening it.
        click(collection, R.id.tv_confirm);
        clickText(collection, C1);
        click(collection, R.id.ib_course_collection_cancel);
        waitForCourses(collection, R.id.rv_course_collection, C2);

        // A second tap leaves selection mode, so clicking C2 opens its detail screen, which next()
        // returns.
        click(collection, R.id.tv_confirm);
        clickText(collection, C2);
        final CourseParticularsActivity detail = next(collection);
        waitFor("the course's catalog", new Callable<Boolean>() {
            public Boolean call() {
                // C2's catalog is expected to hold five entries.
                return ((RecyclerView) detail.findViewById(R.id.rv_course_catalog)).getAdapter().getItemCount() == 5;
            }
        });
        CourseTrackActivity track = start(CourseTrackActivity.newInstance(main));
        // The footprint screen uses the same list id as the collection screen and shows only the
        // course opened above.
        waitForCourses(track, R.id.rv_course_collection, C2);
    }
}
