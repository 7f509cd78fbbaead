package cn.com.brirerel.mooc.reader_deserted;

import static cn.com.brirerel.mooc.course.CourseScreens.catalog;
import static cn.com.brirerel.mooc.course.CourseScreens.downloadAll;
import static cn.com.brirerel.mooc.course.CourseScreens.open;
import static cn.com.brirerel.mooc.course.CourseScreens.row;
import static cn.com.brirerel.mooc.download.Downloads.waitForText;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;

@RunWith(RobolectricTestRunner.class)
public class EpubReaderTest {

    @Test
    public void anEpubOpensFromTheCatalogAtItsContentsAndTheReaderServesTheChapterAndKeepsABookmark() throws Exception {
        CourseParticularsActivity detail = open("13900000030", "cache2026", "安全生产法解读", 5);
        // Only p1-m6 is downloaded; catalog row 3 is expected to be that EPUB.
        downloadAll(detail, "p1-m6");
        click(row(catalog(detail), 3));
        TableOfContentsActivity toc = next(detail);
        ListView chapters = (ListView) toc.findViewById(R.id.lv_toc);
        assertEquals(2, chapters.getCount());
        assertEquals("第一章 总则", chapters.getItemAtPosition(0));
        // Position 1 is the second chapter; a null view and id 1 are enough to fire the list's
        // item listener.
        chapters.performItemClick(null, 1, 1);

        Intent chapter = nextIntent(toc);
        ActivityController<WebViewActivity> reader = Robolectric.buildActivity(WebViewActivity.class, chapter).setup();
        // The contents screen finishes itself once it has started the reader.
        assertTrue(toc.isFinishing());
        assertTrue(reader.get().getIntent().getStringExtra("openPageRequestData").contains("ch2.xhtml"));
        assertEquals("安全生产法读本", ((TextView) reader.get().findViewById(R.id.tv_title)).getText().toString());
        // the reader's local server hands the chapter to its page
        try (InputStream in = new URL("http://127.0.0.1:8080/OPS/ch2.xhtml").openStream()) {
            // The server is read from the test thread while the reader is alive, so it must be up
            // once setup returns.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("生产经营单位应当对从业人员进行安全生产教育和培训"));
        }

        click(reader.get(), R.id.btn_add_bookmark);
        // The reader's page answers the bookmark request with the place it shows.
        WebViewActivity.EpubInterface page = (WebViewActivity.EpubInterface)
                shadowOf((WebView) reader.get().findViewById(R.id.wv_read)).getJavascriptInterface("LauncherUI");
        // Calls the page callback directly with spine item ch2 and a CFI, as the page would after
        // the bookmark button asked for its place.
        page.getBookmarkData("{\"idref\":\"ch2\",\"contentCFI\":\"/4/2/1:0\"}");
        // Runs what the callback posted, so the bookmark is stored before the list is opened.
        idle();
        click(reader.get(), R.id.btn_show_bookmark);
        ReadSettingActivity settings = next(reader.get());
        // Polls until the bookmark list shows the ch2 entry.
        waitForText(settings, "ch2");
        // The first reader is torn down before the relaunch, so only one instance is alive.
        reader.pause().stop().destroy();

        // launched again from the recent screens, the system adds its flag to the reader's
        chapter.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        ActivityController<WebViewActivity> relaunched = Robolectric.buildActivity(WebViewActivity.class, chapter).setup();
        // The title must survive the relaunch even with the extra flag on the intent.
        assertEquals("安全生产法读本", ((TextView) relaunched.get().findViewById(R.id.tv_title)).getText().toString());
        relaunched.pause().stop().destroy();
    }
}
