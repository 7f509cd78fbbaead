/*
 * Helpers that walk the app as a user would, to a course's detail and its downloads, and then wait
 * for the results. open logs in, waits for the home list to lay out, taps the course by its name
 * and waits until the catalog has the expected row count; row finds a catalog row by adapter
 * position once the list is laid out. downloadAll uses the download page on a Wi-Fi connection,
 * while runDownloads runs the started download services by hand until the questions are stored.
 */
package cn.com.brirerel.mooc.course;

import static cn.com.brirerel.mooc.main_update.CourseLists.laidOut;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.DownloadDisposeActivity;
import cn.com.brirerel.mooc.download.Downloads;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.service.CourseDownloadService;

/** A course's detail as the user reaches it from the home tab: its catalog, its download page. */
public class CourseScreens {

    /** Opens the course from the home tab and waits for its catalog (teacher, materials, exams, practices). */
    public static CourseParticularsActivity open(String phone, String password, String course, final int rows) {
        HjMainActivity main = logIn(phone, password);
        waitForHome(main);
        // The home list must be laid out before its course row can be found and clicked by its
        // text.
        laidOut(main.findViewById(R.id.rv_home_courses));
        clickText(main, course);
        final CourseParticularsActivity detail = next(main);
        // The catalog is filled from the backend, so the row count is polled; a different count,
        // such as 4 instead of 5, keeps the wait going.
        waitFor("the catalog", new Callable<Boolean>() {
            public Boolean call() {
                return catalog(detail).getAdapter().getItemCount() == rows;
            }
        });
        return detail;
    }

    public static RecyclerView catalog(CourseParticularsActivity detail) {
        return (RecyclerView) detail.findViewById(R.id.rv_course_catalog);
    }

    /** The row's view, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // layout is done first.
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapDownload(CourseParticularsActivity detail) {
        tap(detail, R.id.ll_course_detail_download);
    }

    /** Downloads all the course's materials on Wi-Fi from its download page, and waits for those named. */
    public static void downloadAll(final CourseParticularsActivity detail, String... materialIds) {
        Downloads.device();
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        tapDownload(detail);
        DownloadDisposeActivity page = next(detail);
        // Selects every material before download starts them.
        tap(page, R.id.tv_download_dispose_select);
        Downloads.download(page);
        for (String id : materialIds) {
            // The status is looked up by material id, so a bean carrying only the id is built for
            // each material.
            final MaterialBean material = new MaterialBean();
            material.materialID = id;
            waitFor("the download of " + id, new Callable<Boolean>() {
                public Boolean call() {
                    // Each named material is waited for in turn until it reaches STATUS_FINISHED;
                    // materials that are not named are not waited for.
                    return DownLoadService.getDownloadManager(detail).getDownloadStatus(detail, material) == DownloadManager.STATUS_FINISHED;
                }
            });
        }
    }

    /** Runs the downloads the app asked for, as Android runs a started service, until the course's questions are stored. */
    public static void runDownloads(String courseId, final int questions) {
        Intent intent;
        // Robolectric records started services without running them; every recorded intent is
        // taken off the queue, but only CourseDownloadService intents are run.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(CourseDownloadService.class.getName())) {
                // Flags 0 and start id 1, as for a first start of the service.
                Robolectric.buildService(CourseDownloadService.class, intent).create().startCommand(0, 1);
            }
        }
        final CourseBean course = new CourseBean();
        course.courseID = courseId;
        waitFor("the practice's questions", new Callable<Boolean>() {
            public Boolean call() {
                // Polls the exam database until it holds exactly this many questions for the
                // course, for example 3 for c-1.
                return ExamDbManager.getInstance("").getQuestionsByCourse(course).size() == questions;
            }
        });
    }
}
