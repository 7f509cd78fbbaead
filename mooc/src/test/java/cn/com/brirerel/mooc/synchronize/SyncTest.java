package cn.com.brirerel.mooc.synchronize;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.ExamQuestion;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.pdfdreader.PDFViewActivity;
import cn.com.brirerel.mooc.service.CourseDownloadService;
import cn.com.brirerel.mooc.service.SynchronizeService;
import cn.com.brirerel.mooc.share.LabsCenterActivity;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/** Study time of a material read in the PDF reader, and answers given offline, synchronised per course. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Reads the material of course c-1 in the PDF reader for a moment, then leaves it (missions' study too). */
    public static void read(HjMainActivity main, String materialId) throws Exception {
        File pdf = new File(main.getCacheDir(), "handbook.pdf");
        try (InputStream in = SyncTest.class.getResourceAsStream("/files/fire-handbook.pdf")) {
            Files.copy(in, pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MaterialBean material = new MaterialBean();
        material.courseID = "c-1";
        material.materialID = materialId;
        material.materialType = BaseBean.MaterialType.PDF;
        material.materialUrl = "handbook.pdf";
        Thread.sleep(5);
        Robolectric.buildActivity(PDFViewActivity.class, PDFViewActivity.newInstance(main, material, pdf.getPath()))
                .setup().pause();
    }

    /** Runs the synchronisation services the app started, for this course, as Android would. */
    public static void runSync(String courseId) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(SynchronizeService.class.getName())
                    && courseId.equals(intent.getStringExtra("sync_obj"))) {
                Robolectric.buildService(SynchronizeService.class, intent).create().startCommand(0, 1);
            }
        }
        shadowOf(app).clearStartedServices();
    }

    private int records(String userId, String materialId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user_data.db").getPath(), null, 0);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sync_record WHERE user_id = ? AND resource_id = ? AND resource_type = ?",
                new String[]{userId, materialId, "3"})) {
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
                return "true".equals(CacheManager.get(app).getAsString("_IS_SYNC_" + courseId));
            }
        });
    }

    @Test
    public void aMaterialReadIsStoredOnceItsCourseIsSynchronised() throws Exception {
        HjMainActivity main = logIn("13900000080", "sync080");
        read(main, "p7-m1");
        LabsCenterActivity labs = Robolectric.buildActivity(LabsCenterActivity.class).setup().get();
        click(labs, R.id.btn_submit);
        runSync("c-1");
        waitForSync("c-1");
        assertEquals(1, records("p7-u1", "p7-m1"));
    }

    @Test
    public void aMaterialIsQueuedOnceAndAnswersAreMarkedWhenACourseSyncs() throws Exception {
        HjMainActivity main = logIn("13900000080", "sync080");
        read(main, "p7-m2");
        read(main, "p7-m2");
        int queued = 0;
        for (SyncRecord record : SyncManager.syncRecords) {
            if ("p7-m2".equals(record.resourceId) && "p7-u1".equals(record.userId)) queued++;
        }
        assertEquals(1, queued);

        ExamQuestion question = new ExamQuestion();
        question.questionID = "p7-q1";
        question.answer = "AC";
        ExamDbManager.getInstance("").saveQuestions(null, null, Collections.singletonList(question));
        SyncManager.addExamItem("p7-u1", "p7-e1", "p7-q1", "AB");

        // a course not of the user's platform is refused: nothing is marked synchronised
        CourseDownloadService.startSynchronizeService(app, "c-none");
        runSync("c-none");
        SyncManager.syncExamPapers();
        runSync("c-1");
        waitForSync("c-1");
        assertNull(CacheManager.get(app).getAsString("_IS_SYNC_c-none"));
        assertEquals(1, ExamDbManager.getInstance("").getErrors().size());
    }

    /** What one device of the user synchronised, the next synchronisation of another device gets. */
    @Test
    public void aSynchronisationReachesTheUsersOtherDevice() throws Exception {
        HjMainActivity main = logIn("13900000080", "sync080");
        read(main, "p7-m3");
        SyncManager.addExamItem("p7-u1", "p7-e1", "p7-q3", "B");
        SyncManager.syncAll();
        runSync("c-1");
        waitForSync("c-1");

        // the other device: nothing queued or stored yet, the question downloaded but not answered
        SyncManager.syncRecords.clear();
        SyncManager.examItems.clear();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user_data.db").getPath(), null, 0);
        db.delete("sync_record", null, null);
        db.close();
        CacheManager.get(app).remove("_IS_SYNC_c-1");
        ExamQuestion question = new ExamQuestion();
        question.questionID = "p7-q3";
        question.answer = "A";
        ExamDbManager.getInstance("").saveQuestions(null, null, Collections.singletonList(question));

        CourseDownloadService.startSynchronizeService(app, "c-1");
        runSync("c-1");
        waitForSync("c-1");
        assertEquals(1, records("p7-u1", "p7-m3"));
        assertEquals(1, ExamDbManager.getInstance("").getErrors().size());
    }
}
