package cn.com.brirerel.mooc.reader_deserted;

import static cn.com.brirerel.mooc.download.Downloads.waitForText;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.readium.sdk.android.Container;
import org.readium.sdk.android.ManifestItem;
import org.readium.sdk.android.Package;
import org.readium.sdk.android.SpineItem;
import org.readium.sdk.android.components.navigation.NavigationPoint;
import org.readium.sdk.android.components.navigation.NavigationTable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.reader_deserted.util.ContainerHolder;

@RunWith(RobolectricTestRunner.class)
public class EpubReaderTest {

    /** An opened book as the EPUB engine hands it over: two chapters. */
    private static Container book() {
        NavigationTable toc = new NavigationTable("目录", "toc.ncx");
        toc.getChildren().add(new NavigationPoint("第一章 爆炸品", "ch1.xhtml"));
        toc.getChildren().add(new NavigationPoint("第二章 易燃液体", "ch2.xhtml"));
        Container book = new Container(30L, "p2-book.epub", new Package("OPS/", toc,
                Collections.singletonMap("ch1.xhtml", new ManifestItem("application/xhtml+xml")),
                Collections.singletonMap("ch1", new SpineItem(false))));
        ContainerHolder.getInstance().put(book.getNativePtr(), book);
        return book;
    }

    @Test
    public void theReaderOpensAChapterKeepsABookmarkAndRecordsTheStudy() {
        HjMainActivity main = logIn("13900000030", "cache2026");
        waitForHome(main);
        MaterialBean material = new MaterialBean();
        material.courseID = "c-1";
        material.materialID = "p2-m4";
        material.materialName = "危险货物运输手册";
        material.materialType = BaseBean.MaterialType.EPUB;
        main.startActivity(TableOfContentsActivity.newIntance(main, "危险货物运输手册", book(), material));
        TableOfContentsActivity toc = next(main);
        ListView chapters = (ListView) toc.findViewById(R.id.lv_toc);
        chapters.performItemClick(null, 1, 1);

        ActivityController<WebViewActivity> reader = Robolectric.buildActivity(WebViewActivity.class, nextIntent(toc)).setup();
        assertTrue(toc.isFinishing());
        assertTrue(reader.get().getIntent().getStringExtra("openPageRequestData").contains("ch2.xhtml"));

        click(reader.get(), R.id.btn_add_bookmark);
        // The reader's page answers the bookmark request with the place it shows.
        WebViewActivity.EpubInterface page = (WebViewActivity.EpubInterface)
                shadowOf((WebView) reader.get().findViewById(R.id.wv_read)).getJavascriptInterface("LauncherUI");
        page.getBookmarkData("{\"idref\":\"ch2\",\"contentCFI\":\"/4/2/1:0\"}");
        idle();

        click(reader.get(), R.id.btn_show_bookmark);
        ReadSettingActivity settings = next(reader.get());
        waitForText(settings, "ch2");

        reader.pause().stop();
        assertEquals(Collections.singletonList("p2-m4"), CourseDao.getStudyMaterialIds(HJApplication.getAppContext()));
    }
}
