/*
 * Checks that the reading of a PDF material and the answers of a mock exam reach the local
 * database and the server when a course synchronises. Tests queue work by driving screens. runSync
 * then runs, as Android would, the SynchronizeService intents the app started for a course, and
 * waitForSync polls the disk cache flag that marks the course synchronised. The cache outlives
 * each test, and SyncManager's lists are static. For that reason the @Before step clears c-1's
 * flag, and the last test clears the queues, the sync_record table and the flag by hand so that
 * the run looks like a second device of the same user.
 */
package cn.com.brirerel.mooc.synchronize;

import static cn.com.brirerel.mooc.exam.ExamScreens.answer;
import static cn.com.brirerel.mooc.exam.ExamScreens.shows;
import static cn.com.brirerel.mooc.exam.ExamScreens.tap;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.allAnswered;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.exam.ExamineDetailActivity;
import cn.com.brirerel.mooc.exam.MyErrorActivity;
import cn.com.brirerel.mooc.exam_update.HjEmulateActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.pdfdreader.PDFViewActivity;
import cn.com.brirerel.mooc.practice.PracticeMoreActivity;
import cn.com.brirerel.mooc.service.CourseDownloadService;
import cn.com.brirerel.mooc.service.SynchronizeService;
import cn.com.brirerel.mooc.share.LabsCenterActivity;
import cn.com.brirerel.mooc.test.MoocBackend;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/** Study time of a material read in the PDF reader, and answers given offline, synchronised per course. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * This is the running test's application; its database path and its cache are what the checks
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Reads the material of course c-1 in the PDF reader for a moment, then leaves it (missions' study too). */
    public static void read(HjMainActivity main, String materialId) throws Exception {
        // A PDF from the test resources is copied into the cache directory, replacing any earlier
        // copy, so the reader has a file to show.
        File pdf = new File(main.getCacheDir(), "handbook.pdf");
        try (InputStream in = SyncTest.class.getResourceAsStream("/files/fire-handbook.pdf")) {
            Files.copy(in, pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MaterialBean material = new MaterialBean();
        // The material always belongs to course c-1; only its id varies between calls.
        material.courseID = "c-1";
        material.materialID = materialId;
        material.materialType = BaseBean.MaterialType.PDF;
        material.materialUrl = "handbook.pdf";
        Thread.sleep(5);
        // Only setup and pause are run, so the reader stays created and paused after this helper
        // returns.
        Robolectric.buildActivity(PDFViewActivity.class, PDFViewActivity.newInstance(main, material, pdf.getPath()))
                .setup().pause();
    }

    /** Runs the synchronisation services the app started, for this course, as Android would. */
    public static void runSync(final String courseId) {
        final Application app = RuntimeEnvironment.getApplication();
        // This first waits until some started intent carries the course id in its sync_obj extra,
        // with the 10 second limit of waitFor.
        waitFor("the synchronisation service of " + courseId, new Callable<Boolean>() {
            public Boolean call() {
                for (Intent intent : shadowOf(app).getAllStartedServices()) {
                    if (courseId.equals(intent.getStringExtra("sync_obj"))) return true;
                }
                return false;
            }
        });
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(SynchronizeService.class.getName())
                    && courseId.equals(intent.getStringExtra("sync_obj"))) {
                // Each matching intent gets its own service instance, which is created and given
                // one start command with flags 0 and start id 1.
                Robolectric.buildService(SynchronizeService.class, intent).create().startCommand(0, 1);
            }
        }
        // The clear removes every started intent, including those of other courses, so a later
        // call cannot run the same intents again.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Counts the sync_record rows for a user, a resource id and resource type "3". It opens
     * user_data.db directly and closes it in finally, even if the query throws.
     */
    private int records(String userId, String materialId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user_data.db").getPath(), null, 0);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sync_record WHERE user_id = ? AND resource_id = ? AND resource_type = ?",
                new String[]{userId, materialId, "3"})) {
            // COUNT(*) always yields one row, so moveToFirst succeeds and the result is 0 when
            // nothing matches.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    public static void waitForSync(final String courseId) {
        final Application app = RuntimeEnvironment.getApplication();
        waitFor("the synchronisation of " + courseId, new Callable<Boolean>() {
            public Boolean call() {
                // A course counts as synchronised only once the cache holds the string "true"
                // under _IS_SYNC_ followed by the course id. Any other value keeps the wait going
                // until it times out.
                return "true".equals(CacheManager.get(app).getAsString("_IS_SYNC_" + courseId));
            }
        });
    }

    /** A new install has synchronised no course (the disk cache outlives a test's app on the JVM). */
    @Before
    public void noCourseSynchronised() {
        CacheManager.get(app).remove("_IS_SYNC_c-1");
    }

    @Test
    public void aMaterialReadIsStoredOnceItsCourseIsSynchronised() throws Exception {
        HjMainActivity main = logIn("13900000080", "sync080");
        read(main, "p7-m1");
        // After the read, the test clicks submit on the labs screen; runSync then waits for an
        // intent for c-1 and runs it.
        LabsCenterActivity labs = Robolectric.buildActivity(LabsCenterActivity.class).setup().get();
        click(labs, R.id.btn_submit);
        runSync("c-1");
        waitForSync("c-1");
        // Exactly one stored row for the material shows that the read was written once.
        assertEquals(1, records("p7-u1", "p7-m1"));
    }

    /** A mock exam of course c-1 from the exam list, answered with one of its three questions wrong. */
    private static void answerMockExam() {
        // The mock exam list is opened directly. Tapping the exam's title opens its details, whose
        // mock exam button starts the exam.
        HjEmulateActivity mocks = Robolectric.buildActivity(HjEmulateActivity.class).setup().get();
        tap(mocks, "危险货物运输结业考试");
        ExamineDetailActivity detail = next(mocks);
        click(detail, R.id.btn_emulated_exam);
        // With three answers and one of them wrong, the score text must read 70.
        assertEquals("得分70分", answer((ExamActivity) next(detail), "A", "AB", "B"));
    }

    /** Opens the practices, whose download of course c-1's questions synchronises the course; the wrong answers. */
    private static String errorsAfterThePracticeSyncs() {
        PracticeMoreActivity practice = Robolectric.buildActivity(PracticeMoreActivity.class).setup().get();
        shows(practice, "危险货物道路运输安全");
        // the downloads the screen started; the synchronisation that a finished download starts stays to run
        Application app = RuntimeEnvironment.getApplication();
        // The intents are copied before the clear, so only the intents that the downloads
        // themselves start remain for runSync to find.
        List<Intent> started = new ArrayList<>(shadowOf(app).getAllStartedServices());
        shadowOf(app).clearStartedServices();
        for (Intent intent : started) {
            // Only CourseDownloadService intents are run; any other intent the screen started is
            // dropped with the clear.
            if (intent.getComponent().getClassName().equals(CourseDownloadService.class.getName())) {
                Robolectric.buildService(CourseDownloadService.class, intent).create().startCommand(0, 1);
            }
        }
        runSync("c-1");
        waitForSync("c-1");
        // The global error entry opens the error screen, whose total text is returned for the
        // callers to compare.
        click(practice, R.id.rl_global_error);
        MyErrorActivity errors = next(practice);
        return ((TextView) errors.findViewById(R.id.error_total)).getText().toString();
    }

    @Test
    public void aMaterialIsQueuedOnceAndAnswersAreMarkedWhenACourseSyncs() throws Exception {
        // This records an order of c-1 for the phone at the current time, so the server treats the
        // course as bought.
        MoocBackend.bought("13900000080", "c-1", System.currentTimeMillis());
        HjMainActivity main = logIn("13900000080", "sync080");
        read(main, "p7-m2");
        // Reading the same material twice must still queue a single record, which is counted below
        // in SyncManager's static list.
        read(main, "p7-m2");
        int queued = 0;
        for (SyncRecord record : SyncManager.syncRecords) {
            if ("p7-m2".equals(record.resourceId) && "p7-u1".equals(record.userId)) queued++;
        }
        assertEquals(1, queued);
        answerMockExam();

        // a course not of the user's platform is refused: nothing is marked synchronised
        CourseDownloadService.startSynchronizeService(app, "c-none");
        runSync("c-none");
        // The flag for c-none stays unset, so no synchronised mark was cached for the refused
        // course.
        assertNull(CacheManager.get(app).getAsString("_IS_SYNC_c-none"));
        // The one wrong answer of the mock exam shows as one error after the practice has
        // synchronised c-1.
        assertEquals("1题", errorsAfterThePracticeSyncs());
    }

    /** What one device of the user synchronised, the next synchronisation of another device gets. */
    @Test
    public void aSynchronisationReachesTheUsersOtherDevice() throws Exception {
        MoocBackend.bought("13900000080", "c-1", System.currentTimeMillis());
        HjMainActivity main = logIn("13900000080", "sync080");
        read(main, "p7-m3");
        answerMockExam();
        click(Robolectric.buildActivity(LabsCenterActivity.class).setup().get(), R.id.btn_submit);
        runSync("c-1");
        waitForSync("c-1");
        // the first device's other synchronisations (its exam's, its labs') answer too
        allAnswered();

        // the other device: nothing queued or stored yet
        SyncManager.syncRecords.clear();
        SyncManager.examItems.clear();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user_data.db").getPath(), null, 0);
        db.delete("sync_record", null, null);
        db.close();
        CacheManager.get(app).remove("_IS_SYNC_c-1");

        // The wrong answer and the read record can now come only from the server, through the
        // practice's synchronisation of c-1.
        assertEquals("1题", errorsAfterThePracticeSyncs());
        assertEquals(1, records("p7-u1", "p7-m3"));
    }
}
