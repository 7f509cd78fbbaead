package cn.com.brirerel.mooc.study;

import static cn.com.brirerel.mooc.download.Downloads.course;
import static cn.com.brirerel.mooc.download.Downloads.device;
import static cn.com.brirerel.mooc.download.Downloads.download;
import static cn.com.brirerel.mooc.download.Downloads.downloadPage;
import static cn.com.brirerel.mooc.download.Downloads.network;
import static cn.com.brirerel.mooc.download.Downloads.pdf;
import static cn.com.brirerel.mooc.download.Downloads.waitForFile;
import static cn.com.brirerel.mooc.download.Downloads.waitForText;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.brirerel.mooc.test.Screens.start;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.DownloadDisposeActivity;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.pdfdreader.PDFViewActivity;
import cn.com.brirerel.mooc.share.LabsCenterActivity;
import cn.com.brirerel.mooc.study.StudyRecordActivity;

@RunWith(RobolectricTestRunner.class)
public class StudyRecordTest {

    private static void read(HjMainActivity main, MaterialBean material) {
        LabsCenterActivity.openPdf(main, material, DownloadManager.getMaterialPath(material.courseID, material.materialID));
        Robolectric.buildActivity(PDFViewActivity.class, nextIntent(main)).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theRecordListsTheMaterialsReadUnderTheirDayLatestFirst() {
        device();
        network(ConnectivityManager.TYPE_WIFI);
        HjMainActivity main = logIn("13900000031", "record2026");
        waitForHome(main);
        MaterialBean first = pdf("c-2", "p2-m5", "第一讲 总则");
        MaterialBean second = pdf("c-2", "p2-m6", "第二讲 生产经营单位的安全生产保障");
        DownloadDisposeActivity page = downloadPage(main, course("c-2", "安全生产法解读"), first, second);
        download(page);
        closed(page);
        waitForFile("c-2", "p2-m5");
        waitForFile("c-2", "p2-m6");
        read(main, first);
        read(main, second);

        StudyRecordActivity record = start(StudyRecordActivity.newInstance(main));
        waitForText(record, "第一讲 总则");
        RecyclerView rows = (RecyclerView) record.findViewById(R.id.rv_study_record);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), text(rows, 0));
        assertEquals("安全生产法解读\n第二讲 生产经营单位的安全生产保障    0%", text(rows, 1));
        assertEquals("安全生产法解读\n第一讲 总则    0%", text(rows, 2));


        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, StudyActivity.newInstance(main)).setup().get();
        assertEquals("课程列表", ((TextView) study.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    private static String text(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }
}
