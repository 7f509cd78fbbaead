/*
 * Tests of the course lists reached by category, keyword, sort order, credit filter and tag. Every
 * list check goes through waitForCourses, which compares the course names shown, in order, with
 * the fixed names C1 to C3. Both tests log in as the same user first and wait for the home screen.
 * Sorting and filtering both happen on one general list screen, so each step depends on the
 * choices made before it.
 */
package cn.com.brirerel.mooc.main_update;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.tap;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;

import static cn.com.brirerel.mooc.main_update.CourseLists.C1;
import static cn.com.brirerel.mooc.main_update.CourseLists.C2;
import static cn.com.brirerel.mooc.main_update.CourseLists.C3;
import static cn.com.brirerel.mooc.main_update.CourseLists.waitForCourses;

@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest {
    /**
     * Clicks a grid cell with no view, using range as both position and id. Position 0 is the free
     * range and position 1 is the under-50-credit range, as the call sites note.
     */
    private static void pickCredits(CourseMoreActivity more, int range) {
        ((GridView) more.findViewById(R.id.gv_score)).performItemClick(null, range, range);
    }

    @Test
    public void moreCoursesOfACategoryOrAKeywordAndAllCoursesSortedAndFilteredByCredit() {
        HjMainActivity main = logIn("13900000020", "qian2020");
        waitForHome(main);
        // a row of the category tab
        clickText(main, "职业技能");
        // next(main) is the screen the category row opened, and that category lists only C3.
        waitForCourses((CourseMoreActivity) next(main), R.id.rv_course_more, C3);
        // A search with the keyword 法 lists only C2, the one course name that contains that
        // character.
        CourseMoreActivity searched = start(CourseMoreActivity.newInstance(main, CourseMoreActivity.CATAGORY_TYPE_SEARCH,
                CourseMoreActivity.SORT_HOT, null, "法"));
        waitForCourses(searched, R.id.rv_course_more, C2);

        // The general list with the hot sort shows all three courses, in the order C2, C1, C3.
        CourseMoreActivity more = start(CourseMoreActivity.newInstance(main, CourseMoreActivity.CATAGORY_GENERAL, CourseMoreActivity.SORT_HOT));
        waitForCourses(more, R.id.rv_course_more, C2, C1, C3);

        // Each sort is picked in two taps: first open the general sort panel, then tap one option
        // in it.
        tap(more, R.id.rl_sort_general);
        tap(more, R.id.rl_sort_general_impl_score_high2low);
        // High-to-low and low-to-high give exact reverses, C3 C1 C2 and C2 C1 C3. Together they
        // pin C3 as the highest-credit course and C2 as the lowest.
        waitForCourses(more, R.id.rv_course_more, C3, C1, C2);
        tap(more, R.id.rl_sort_general);
        tap(more, R.id.rl_sort_general_impl_score_low2high);
        waitForCourses(more, R.id.rv_course_more, C2, C1, C3);
        tap(more, R.id.rl_sort_general);
        tap(more, R.id.rl_sort_genernal_impl_newest_high);
        waitForCourses(more, R.id.rv_course_more, C3, C2, C1);

        tap(more, R.id.rl_sort_score);
        // A credit range takes effect only after the select label is tapped. With the free range,
        // only C2 remains.
        pickCredits(more, 0); // 免费
        tap(more, R.id.tv_sort_score_select);
        waitForCourses(more, R.id.rv_course_more, C2);
        tap(more, R.id.rl_sort_score);
        pickCredits(more, 1); // 50积分以下
        tap(more, R.id.tv_sort_score_select);
        // C2 is missing from the under-50 list even though it is free, so the ranges do not
        // overlap.
        waitForCourses(more, R.id.rv_course_more, C3, C1);
    }

    @Test
    public void aTagListsItsCoursesAndASearchIsRemembered() {
        HjMainActivity main = logIn("13900000020", "qian2020");
        waitForHome(main);
        // Opens the tag screen for tag t-3 in load mode. It lists the same single course, C3, as
        // the category row in the first test.
        TagsCourseActivity tags = start(TagsCourseActivity.newInstance(main, "t-3", "职业技能", TagsCourseActivity.TAG_TYPE_LOAD));
        waitForCourses(tags, R.id.recyclerView, C3);

        // The toolbar field is clicked before typing, and the search label is tapped to run the
        // search.
        click(tags, R.id.et_toolbar_edit);
        type(tags, R.id.et_toolbar_edit, "安全");
        click(tags, R.id.tv_toolbar_search);
        // of the user's platform only: not the other platform's C4
        waitForCourses(tags, R.id.recyclerView, C1, C2);
        final TagsCourseActivity searched = tags;
        // The history list is polled until it holds exactly one entry, the keyword just searched.
        waitFor("the search in the history", new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) searched.findViewById(R.id.rv_search_history)).getAdapter().getItemCount() == 1;
            }
        });
    }
}
