/*
 * Walks the mock exam through the exam component: from the mock tab to the pre-start screen, into
 * the paper, where options are tapped and next moves between questions, then handing in through
 * the confirm dialog. The records tab then lists the attempt by objective score, and the review
 * screen marks each question's cell. Two more tests cover an attempt left open: continued with its
 * answers while within its time, or handed in on its own once past it.
 */
package com.brirerel.jetpack.evaluationexam

import android.content.DialogInterface
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brirerel.jetpack.evaluationexam.ExamScreens.answerDialog
import com.brirerel.jetpack.evaluationexam.ExamScreens.drawn
import com.brirerel.jetpack.evaluationexam.ExamScreens.logIn
import com.brirerel.jetpack.evaluationexam.ExamScreens.open
import com.brirerel.jetpack.evaluationexam.ExamScreens.row
import com.brirerel.jetpack.evaluationexam.ExamScreens.settle
import com.brirerel.jetpack.evaluationexam.evaluation.EvaluationExamActivity
import com.brirerel.jetpack.evaluationexam.exammock.ExamMockFragment
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity
import com.brirerel.jetpack.evaluationexam.exampre.ExamPreStartActivity
import com.brirerel.jetpack.evaluationexam.examrecord.ExamRecordFragment
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.next
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Taking a mock exam and handing it in, and its record and review, on the mock exam 消防安全模拟考试. */
@RunWith(RobolectricTestRunner::class)
class ExamTest {

    @Before
    fun setUp() = logIn()

    /**
     * Opens the exam screen afresh and selects a tab by index; in these tests 2 is the mock list
     * and 1 the records. settle lets that page load before rows are looked up.
     */
    private fun examScreen(tab: Int): EvaluationExamActivity =
        open<EvaluationExamActivity>("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EVALUATIONEXAMACTIVITY").also {
            it.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
            settle()
        }

    /**
     * The page is found by fragment type; requireView throws if that fragment has no view yet.
     */
    private inline fun <reified F : Fragment> EvaluationExamActivity.page(): View =
        supportFragmentManager.fragments.first { it is F }.requireView()

    /** From the mock tab to the pre-start screen of the mock exam. */
    private fun preStart(): ExamPreStartActivity {
        val exams = examScreen(2)
        row(exams.page<ExamMockFragment>(), "消防安全模拟考试").findViewById<View>(R.id.ivExamMockAction).performClick()
        return next<ExamPreStartActivity>(exams).also { settle() }
    }

    /**
     * Options are found by view tag inside the question's fragment, which is keyed by question id;
     * an unknown id fails on the !!.
     */
    private fun ExamPaperActivity.option(questionId: String, tag: String): View =
        fragments[questionId]!!.requireView().findViewWithTag(tag)

    private fun ExamPaperActivity.tap(questionId: String, vararg tags: String) {
        // Settling after each tap lets every selection take effect before the next one.
        tags.forEach { option(questionId, it).performClick(); settle() }
    }

    private fun ExamPaperActivity.toNext() {
        click(this, R.id.tv_exampaper_next)
        settle()
    }

    private fun ExamPaperActivity.handIn() {
        click(this, R.id.tv_exampaper_submit)
        answerDialog()
        assertTrue(isFinishing)
    }

    @Test
    fun takesTheMockExamHandsItInAndReviewsTheGradedRecord() {
        val preStart = preStart()
        click(preStart, R.id.tvStart)
        assertTrue(answerDialog().contains("还有"))
        val paper = next<ExamPaperActivity>(preStart)
        settle()
        // single q-201 right (B, 15 points), multiple q-203 wrong (A,B of A,B,C), true/false q-204 right (10 points)
        paper.tap("q-201", "q-201-B")
        // Two presses of next pass one question unanswered before q-203 is answered.
        paper.toNext()
        paper.toNext()
        paper.tap("q-203", "q-203-A", "q-203-B")
        paper.toNext()
        paper.tap("q-204", "正确")
        paper.handIn()

        val records = examScreen(1)
        // The record row is found by its objective score: 15 for q-201 plus 10 for q-204 is 25,
        // and the wrong multiple choice adds nothing.
        val record = row(records.page<ExamRecordFragment>(), "客观题得分 25")
        record.performClick()
        val review = next<ExamresultPracticeActivity>(records)
        settle()
        assertEquals("您的分数：25分", review.findViewById<TextView>(R.id.tv_exampaper_customscore).text.toString())

        click(review, R.id.tv_exampaper_next) // the current question's cell is drawn as current: move off q-201
        val panel = review.findViewById<GridView>(R.id.gv_panel)
        // Builds each cell straight from the grid's adapter and reads which drawable resource
        // backs its background, so the check does not depend on the grid's layout.
        fun mark(index: Int) = drawn(panel.adapter.getView(index, null, panel).findViewById<View>(R.id.rrl_panel).background)
        assertEquals(R.drawable.evaluationexam_mark_yz_bg, mark(0))
        assertEquals(R.drawable.evaluationexam_mark_zc_bg, mark(2))
        assertEquals(R.drawable.evaluationexam_mark_yz_bg, mark(3))
        assertEquals(R.drawable.evaluationexam_mark_wz_bg, mark(4))
    }

    @Test
    fun anUnfinishedAttemptWithinItsTimeIsOfferedToContinueWithItsAnswers() {
        val preStart = preStart()
        click(preStart, R.id.tvStart)
        answerDialog()
        val paper = next<ExamPaperActivity>(preStart)
        settle()
        paper.tap("q-201", "q-201-C")
        click(paper, R.id.ivBack)
        answerDialog(DialogInterface.BUTTON_NEUTRAL) // 放弃: leave without handing in
        assertTrue(paper.isFinishing)

        val again = preStart()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.tvContinue).visibility)
        assertTrue(answerDialog().contains("有未完成的考试“消防安全模拟卷”"))
        val continued = next<ExamPaperActivity>(again)
        settle()
        // The choice made before leaving is restored, so C's marker shows the selected drawable on
        // the continued paper.
        val chosen = continued.option("q-201", "q-201-C").findViewById<ImageView>(R.id.iv_option_action)
        assertEquals(R.drawable.evaluationexam_ic_option_selected, drawn(chosen.drawable))
        continued.handIn()
    }

    @Test
    fun anUnfinishedAttemptPastItsTimeIsHandedIn() {
        logIn("13800000004", "exam5678") // 赵考生 left an attempt of the 30-minute mock exam open in 2024
        preStart()
        // Reaching the pre-start screen is enough: the expired attempt is handed in on arrival, a
        // dialog says so, and its record shows an objective score of 0.
        assertTrue(answerDialog().contains("“消防安全模拟卷”由于考试时间已结束，已自动交卷"))

        val records = examScreen(1)
        row(records.page<ExamRecordFragment>(), "客观题得分 0")
    }
}
