/*
 * Drives exam sign-up through the exam component. On the register list an expired notice shows its
 * status, and tapping the action of another notice toasts success and turns its row to registered.
 * That exam then waits on the to-do tab of the exam screen with its remaining attempts.
 */
package com.brirerel.jetpack.evaluationexam

import android.view.View
import android.widget.TextView
import com.brirerel.jetpack.evaluationexam.ExamScreens.logIn
import com.brirerel.jetpack.evaluationexam.ExamScreens.open
import com.brirerel.jetpack.evaluationexam.ExamScreens.row
import com.brirerel.jetpack.evaluationexam.ExamScreens.settle
import com.brirerel.jetpack.evaluationexam.ExamScreens.texts
import com.brirerel.jetpack.evaluationexam.evaluation.EvaluationExamActivity
import com.brirerel.jetpack.evaluationexam.examtodo.ExamTodoFragment
import com.brirerel.jetpack.evaluationexam.register.EvaluationRegisterListActivity
import com.brirerel.jetpack.test.Screens.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Exam sign-up. */
@RunWith(RobolectricTestRunner::class)
class ExamRegisterTest {

    /**
     * Every test starts with the examinee logged in through the API and stored in ACacheUtil,
     * where the exam screens read the session.
     */
    @Before
    fun setUp() = logIn()

    @Test
    fun registersForTheOpenExamWhichThenWaitsAmongTheToDoExams() {
        val register = open<EvaluationRegisterListActivity>("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EXAMREGISTERLISTACTIVITY")
        assertEquals("已过期", row(register.window.decorView, "2020年消防员资格考试报名通知")
            .findViewById<TextView>(R.id.ivExamRegisterStatus).text.toString())
        row(register.window.decorView, "特种作业资格考试报名通知").findViewById<View>(R.id.ivExamRegisterAction).performClick()
        // settle returns only once the sign-up request is answered and the looper has run, so the
        // toast and the refreshed row can be read.
        settle()
        assertEquals("报名成功", toast())
        assertEquals("已报名", row(register.window.decorView, "特种作业资格考试报名通知")
            .findViewById<TextView>(R.id.ivExamRegisterStatus).text.toString())

        val exams = open<EvaluationExamActivity>("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EVALUATIONEXAMACTIVITY")
        // The to-do list is one of the exam screen's tab fragments and is found by its type.
        val todo = exams.supportFragmentManager.fragments.first { it is ExamTodoFragment }.requireView()
        assertTrue(texts(row(todo, "特种作业资格考试")).contains("剩余次数：2"))
    }
}
