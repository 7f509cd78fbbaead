package cn.com.brirerel.mooc.pdfdreader;

import static cn.com.brirerel.mooc.download.Downloads.course;
import static cn.com.brirerel.mooc.download.Downloads.device;
import static cn.com.brirerel.mooc.download.Downloads.downloaded;
import static cn.com.brirerel.mooc.download.Downloads.pdf;
import static cn.com.brirerel.mooc.download.Downloads.waitForText;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static cn.com.brirerel.mooc.test.Screens.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.share.LabsCenterActivity;
import cn.com.brirerel.mooc.study.StudyRecordActivity;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

    @Test
    public void aDownloadedPdfOpensInTheReaderAndItsStudyIsRecorded() {
        device();
        HjMainActivity main = logIn("13900000030", "cache2026");
        waitForHome(main);
        MaterialBean material = pdf("c-1", "p2-m2", "第二章 包装与标志");
        downloaded(main, course("c-1", "危险货物道路运输安全"), material);

        LabsCenterActivity.openPdf(main, material, DownloadManager.getMaterialPath("c-1", "p2-m2"));
        ActivityController<PDFViewActivity> reader = Robolectric.buildActivity(PDFViewActivity.class, nextIntent(main)).setup();
        reader.pause().stop().destroy();

        StudyRecordActivity record = start(StudyRecordActivity.newInstance(main));
        waitForText(record, "危险货物道路运输安全\n第二章 包装与标志");
    }
}
