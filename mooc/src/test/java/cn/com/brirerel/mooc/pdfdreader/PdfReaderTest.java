/*
 * Drives a course catalog's PDF row before and after its download. Before the download the row
 * only toasts that the material is missing and starts no screen with a component. After it, the
 * row starts the PDF viewer with the material bean and its local path. The viewer built from that
 * intent is then given a second intent for another material through onNewIntent, and its stored
 * material must follow the newer one.
 */
package cn.com.brirerel.mooc.pdfdreader;

import static cn.com.brirerel.mooc.course.CourseScreens.catalog;
import static cn.com.brirerel.mooc.course.CourseScreens.downloadAll;
import static cn.com.brirerel.mooc.course.CourseScreens.open;
import static cn.com.brirerel.mooc.course.CourseScreens.row;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.download.library.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

    @Test
    public void aPdfOpensFromTheCatalogOnceDownloaded() {
        CourseParticularsActivity detail = open("13900000030", "cache2026", "安全生产法解读", 5);
        click(row(catalog(detail), 2));
        waitForToast("资料不存在");
        // Drains every activity started so far; none may name a component, so the missing material
        // opened no screen.
        for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }

        // Downloads p1-m5, the material that catalog row 2 is expected to hold.
        downloadAll(detail, "p1-m5");
        click(row(catalog(detail), 2));
        Intent reader = nextIntent(detail);
        assertEquals("p1-m5", ((MaterialBean) reader.getSerializableExtra("material")).materialID);
        // The path extra must equal the download manager's path for course c-2 and material p1-m5,
        // tying the reader to the file the download wrote.
        assertEquals(DownloadManager.getMaterialPath("c-2", "p1-m5"), reader.getStringExtra("material_resouce"));
        ActivityController<PDFViewActivity> pdf = Robolectric.buildActivity(PDFViewActivity.class, reader).setup();

        // started again for another material while it shows, it reads the new one
        MaterialBean other = new MaterialBean();
        other.courseID = "c-2";
        other.materialID = "p1-m9";
        // newInstance builds the same kind of intent the catalog sent and reuses the first path,
        // so only the material differs between the two intents.
        pdf.newIntent(PDFViewActivity.newInstance(detail, other, reader.getStringExtra("material_resouce")));
        assertEquals("p1-m9", ((MaterialBean) ReflectionHelpers.getField(pdf.get(), "material")).materialID);
        // Ends the viewer's lifecycle so it does not outlive the test.
        pdf.pause().stop().destroy();
    }
}
