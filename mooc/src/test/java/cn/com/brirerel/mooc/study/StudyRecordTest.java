/*
 * Checks that the study record screen lists the materials a user opened from a course's catalog.
 * The test opens a course's particulars screen and downloads two materials. It opens one material
 * in the PDF reader, and the other through the table of contents and the web view reader, running
 * each reader through setup, pause, stop and destroy. It then starts the record screen and reads
 * its rows, and it ends by checking the title of the study screen built from the same particulars
 * screen.
 */
package cn.com.brirerel.mooc.study;

import static cn.com.brirerel.mooc.course.CourseScreens.catalog;
import static cn.com.brirerel.mooc.course.CourseScreens.downloadAll;
import static cn.com.brirerel.mooc.course.CourseScreens.open;
import static cn.com.brirerel.mooc.course.CourseScreens.row;
import static cn.com.brirerel.mooc.download.Downloads.waitForText;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static cn.com.brirerel.mooc.test.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.pdfdreader.PDFViewActivity;
import cn.com.brirerel.mooc.reader_deserted.TableOfContentsActivity;
import cn.com.brirerel.mooc.reader_deserted.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class StudyRecordTest {

    @Test
    public void theRecordListsWhatTheReadersOpenedFromTheCatalogUnderTheirDayLatestFirst() {
        CourseParticularsActivity detail = open("13900000031", "record2026", "安全生产法解读", 5);
        downloadAll(detail, "p1-m5", "p1-m6");
        // Row 2 of the catalog opens in the PDF reader, and nextIntent picks up the intent it
        // started.
        click(row(catalog(detail), 2));
        // The reader is set up, paused, stopped and destroyed, so any work it does on leaving has
        // run before the record is read.
        Robolectric.buildActivity(PDFViewActivity.class, nextIntent(detail)).setup().pause().stop().destroy();
        // Advancing the main looper's clock by a second runs the main-thread work posted with a
        // delay of up to a second, before the second material is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(row(catalog(detail), 3));
        // Row 3 opens a table of contents instead, and clicking its first entry starts the web
        // view reader.
        TableOfContentsActivity toc = next(detail);
        ((ListView) toc.findViewById(R.id.lv_toc)).performItemClick(null, 0, 0);
        Robolectric.buildActivity(WebViewActivity.class, nextIntent(toc)).setup().pause().stop().destroy();

        StudyRecordActivity record = start(StudyRecordActivity.newInstance(detail));
        // The rows fill in asynchronously, so the test waits for the text of the last expected row
        // before it counts them.
        waitForText(record, "消防安全手册");
        RecyclerView rows = (RecyclerView) record.findViewById(R.id.rv_study_record);
        // There are three items: the day header at position 0, then two material rows, each of
        // which shows the course name, a line break, the title and the progress.
        assertEquals(3, rows.getAdapter().getItemCount());
        // The header is today's date formatted as yyyy-MM-dd in the default locale, so it matches
        // whatever day the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), text(rows, 0));
        assertEquals("安全生产法解读\n安全生产法读本    0%", text(rows, 1));
        assertEquals("安全生产法解读\n消防安全手册    0%", text(rows, 2));

        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, StudyActivity.newInstance(detail)).setup().get();
        assertEquals("课程列表", ((TextView) study.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * lookup only works for rows on screen.
     */
    private static String text(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }
}
