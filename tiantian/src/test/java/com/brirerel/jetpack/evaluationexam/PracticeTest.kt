/*
 * Practises question banks opened from the practice screen. A wrong answer puts its bank in the
 * mistake book with a count, and clearing that question there removes the bank from the book. A
 * question starred while practising shows as collected and appears in the collections fragment the
 * component hands out, which opens a practice screen holding only that question.
 */
package com.brirerel.jetpack.evaluationexam

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC
import com.brirerel.jetpack.evaluationexam.ExamScreens.drawn
import com.brirerel.jetpack.evaluationexam.ExamScreens.logIn
import com.brirerel.jetpack.evaluationexam.ExamScreens.open
import com.brirerel.jetpack.evaluationexam.ExamScreens.row
import com.brirerel.jetpack.evaluationexam.ExamScreens.settle
import com.brirerel.jetpack.evaluationexam.ExamScreens.texts
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity
import com.brirerel.jetpack.evaluationexam.mistakelist.EvaluationMistakeActivity
import com.brirerel.jetpack.evaluationexam.practice.EvaluationPracticeActivity
import com.brirerel.jetpack.test.Screens.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Practising a question bank, and the wrong-question book and the collections. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest {

    @Before
    fun setUp() = logIn()

    /** From the practice screen's bank list into the bank, as a user taps it. */
    private fun practise(bank: String): KnowledgePracticeActivity {
        // The bank list comes through the exam component; tapping the row that shows the bank's
        // name starts the practice activity that next then builds.
        val banks = open<EvaluationPracticeActivity>("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_PRACTICEACTIVITY")
        row(banks.window.decorView, bank).performClick()
        return next<KnowledgePracticeActivity>(banks).also { settle() }
    }

    /**
     * Question fragments are keyed by question id; an id the activity does not hold fails on the
     * !!.
     */
    private fun KnowledgePracticeActivity.question(id: String): View = fragments[id]!!.requireView()

    private fun tap(view: View) {
        view.performClick()
        settle()
    }

    @Test
    fun aWronglyPractisedQuestionIsInTheMistakesUntilCleared() {
        val practice = practise("消防知识")
        tap(practice.question("q-201").findViewWithTag("q-201-A")) // 火警电话 is 119 (B)
        // Choosing option A alone is not enough; the tap on the determine view commits the wrong
        // choice, which makes it a mistake.
        tap(practice.question("q-201").findViewById(R.id.tvQuestionDetermine))

        val mistakes = open<EvaluationMistakeActivity>("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_MISTAKEACTIVITY")
        val bank = row(mistakes.window.decorView, "消防知识")
        assertEquals("1题", bank.findViewById<TextView>(R.id.tv_header_num).text.toString())
        tap(bank)
        val mistake = next<MistakeActivity>(mistakes)
        settle()
        // The title gives the question type and its place among the bank's mistakes, here 1 of 1.
        assertEquals("单选题 1/1", mistake.findViewById<TextView>(R.id.tvTitle).text.toString())
        tap(mistake.findViewById<View>(R.id.iv_tag)) // remove it from the mistakes

        val after = open<EvaluationMistakeActivity>("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_MISTAKEACTIVITY")
        // Opening the list again loads it afresh, and the bank's name missing from all of its
        // texts shows that no mistakes are left in it.
        assertFalse(texts(after.window.decorView).contains("消防知识"))
    }

    @Test
    fun aQuestionCollectedWhilePractisingIsInTheCollections() {
        val practice = practise("安全生产基础")
        val star = practice.question("q-101").findViewById<ImageView>(R.id.iv_tag)
        tap(star)
        assertEquals(R.drawable.evaluationexam_ic_collected, drawn(star.drawable))

        // the collections tab of the user screen (CollectionActivity) gets its list from the component
        val list = CC.obtainBuilder("IEvaluationExamComponent").setActionName("COLLECT_FRAGMENT_NEW_INSTANCE")
            .build().call().getDataItem<Fragment>("key")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        settle()
        val bank = row(host.window.decorView, "安全生产基础")
        assertEquals("1题", bank.findViewById<TextView>(R.id.tv_header_num).text.toString())
        tap(bank)
        val collected = next<KnowledgePracticeActivity>(host)
        settle()
        assertEquals("单选题 1/1", collected.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertNotNull(collected.fragments["q-101"])
    }
}
