/*
 * Robolectric tests of exams against the stub backend. startOfficial walks from the exam list
 * through the exam's detail screen and the confirmation dialog to the official exam screen.
 * ExamScreens.answer taps each letter of each question, hands the exam in, and returns the message
 * of the score dialog. One test passes an official exam and then finds the certificate. The other
 * takes a mock exam, uses the last official attempt, and checks the closed exam's rank and
 * records.
 */
package cn.com.brirerel.mooc.exam;

import static cn.com.brirerel.mooc.exam.ExamScreens.answer;
import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.exam.ExamScreens.shows;
import static cn.com.brirerel.mooc.exam.ExamScreens.tap;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.exam_update.ExamineDetailPlusActivity;
import cn.com.brirerel.mooc.exam_update.HjEmulateActivity;
import cn.com.brirerel.mooc.exam_update.HjExamActivity;
import cn.com.brirerel.mooc.exam_update.MyCertificateActivity;
import cn.com.brirerel.mooc.test.MoocBackend;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    static {
        // MoocBackend.server() is called once when the class loads, so the backend is in place
        // before the first test opens a screen.
        MoocBackend.server();
    }

    /** Opens the exam from the exam list and starts the official attempt. */
    static ExamActivity startOfficial() {
        HjExamActivity list = Robolectric.buildActivity(HjExamActivity.class).setup().get();
        tap(list, "危险货物运输结业考试");
        // The list must stay open, because next(list) returns the detail screen that the list
        // started.
        assertFalse(list.isFinishing());
        ExamineDetailPlusActivity detail = next(list);
        tap(detail, "正式考试");
        // The official exam asks for confirmation first; the positive button starts the exam
        // screen that next(detail) returns.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        return next(detail);
    }

    @Test
    public void anOfficialExamIsGradedByTheServerAndAPassEarnsTheCertificate() {
        logIn("13900000040", "exam2026");
        // the multiple choice question half right earns nothing: 40 + 0 + 30
        assertEquals("得分70分", answer(startOfficial(), "A", "AB", "B"));

        // The certificate screen is opened directly; shows() lays it out until the certificate's
        // name appears.
        shows(Robolectric.buildActivity(MyCertificateActivity.class).setup().get(), "危险货物运输安全合格证");
    }

    @Test
    public void aMockExamLeavesTheOfficialAttemptsAndTheLastOfficialOneClosesTheExam() {
        logIn("13900000041", "exam2026");
        HjEmulateActivity mocks = Robolectric.buildActivity(HjEmulateActivity.class).setup().get();
        tap(mocks, "危险货物运输结业考试");
        ExamineDetailActivity detail = next(mocks);
        // Mock exams open from HjEmulateActivity into ExamineDetailActivity, not the detail screen
        // used for official attempts.
        tap(detail, R.id.btn_emulated_exam);
        assertEquals("得分100分", answer((ExamActivity) next(detail), "A", "ABD", "B"));

        // 钱一 has used one of the two official attempts before
        assertEquals("得分40分", answer(startOfficial(), "A", "A", "A"));
        HjExamActivity list = Robolectric.buildActivity(HjExamActivity.class).setup().get();
        tap(list, "危险货物运输结业考试");
        ExamineDetailPlusActivity closed = next(list);
        // After this second official attempt no attempts remain, so the official-exam button must
        // be gone.
        shows(closed, "剩余考试次数：0次");
        assertNull(find(closed.getWindow().getDecorView(), "正式考试"));
        // the rank keeps her best official score; her records hold both official attempts and the mock one
        shows(closed, "钱一    70");
        shows(closed, "分    ");
        // find returns the first view whose text contains "分    ", and its parent is cast to the
        // ListView, so that row's text view must be a direct child of the list.
        assertEquals(3, ((ListView) find(closed.getWindow().getDecorView(), "分    ").getParent()).getCount());
        // the records screen labels each attempt and shows its times as read
        tap(detail, R.id.ll_examine_record);
        ExamRecordActivity records = next(detail);
        shows(records, "模拟考试");
        shows(records, "正式考试");
        shows(records, "2026-06-09 18:13");
        shows(records, "00:10:00");
        // Today's date, in the default locale, belongs to the attempts this test has just taken.
        shows(records, new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault()).format(new Date()));
    }
}
