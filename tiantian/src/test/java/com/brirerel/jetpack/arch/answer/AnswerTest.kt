/*
 * Runs the question-and-answer flow end to end on real screens against StubBackend. The first test
 * has one account ask a question with a picture; a second account answers it, the asker accepts
 * the answer, and the question is then swiped out of the asker's history. Its deletion is checked
 * through the API itself. The second test uses only questions the stub backend already holds. Each
 * questions() call logs in afresh as the given account, so switching users is just another call.
 */
package com.brirerel.jetpack.arch.answer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.clickText
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.CommunityScreens.openAs
import com.brirerel.jetpack.arch.CommunityScreens.pick
import com.brirerel.jetpack.arch.CommunityScreens.picture
import com.brirerel.jetpack.arch.AppScreens.rowOf
import com.brirerel.jetpack.arch.CommunityScreens.swipeAway
import com.brirerel.jetpack.arch.answer.create.AnswerCreateActivity
import com.brirerel.jetpack.arch.answer.detail.AnswerDetailActivity
import com.brirerel.jetpack.arch.answer.history.AnswerHistoryActivity
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** Questions and answers from the discovery tab: ask with a picture, answer, accept, my questions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AnswerTest {

    @Before
    fun setUp() {
        // The value is unused; the property is read so that the stub backend is set up before any
        // screen sends a request.
        StubBackend.server
    }

    /**
     * openAs logs the previous user out first, so every call starts a new session as this phone
     * number.
     */
    private fun questions(phone: String, password: String): AnswerActivity = openAs(phone, password, R.id.rlAnswer)

    private fun open(list: AnswerActivity, title: String): AnswerDetailActivity {
        clickText(list, title)
        return next(list)
    }

    /**
     * isShown is false when the view or any ancestor is hidden.
     */
    private fun shown(row: View, id: Int) = row.findViewById<View>(id).isShown

    @Test
    fun asksWithAPictureAnotherUserAnswersTheAskerAcceptsAndDeletesIt() {
        // The title is what later finds the question in the list, in its detail screen and in the
        // history.
        val title = "安全帽有使用年限吗？"
        val png = picture("helmet.png")
        val list = questions("13800000011", "answer11")
        click(list, R.id.ivMore)
        val create = next<AnswerCreateActivity>(list)
        type(create, R.id.etTitle, title)
        type(create, R.id.etDes, "仓库里有一批前年采购的安全帽。")
        click(create, R.id.ivAttachAdd)
        // The choose-photo option of the dialog opens PictureSelector; pick checks that it was
        // started and hands the PNG back through the selector's listener.
        tap(ShadowDialog.getLatestDialog().findViewById(com.brirerel.jetpack.base.R.id.tv_choose_photo))
        pick(create, png)
        val attached = create.findViewById<RecyclerView>(R.id.rvAttach)
        // The upload is asynchronous, and the attachment list gains its single item only once it
        // is done.
        waitFor("the picture to upload") { attached.adapter!!.itemCount == 1 }
        click(create, R.id.tvPublish)
        // Publishing finishes the create screen, which is the sign the request succeeded.
        waitFor("the question to be published") { create.isFinishing }

        // another user finds it with its picture, and answers it: no accept button for them
        val other = open(questions("13800000012", "answer12"), title)
        // Waits until the other user's detail screen has loaded (its reward label shows).
        waitForText(other, "悬赏10积分")
        val pictures = other.findViewById<RecyclerView>(R.id.rvPic).adapter as BaseQuickAdapter<*, *>
        waitFor("the picture") { pictures.data.size == 1 }
        // The stored filePath is made a full URL and fetched, and the byte-for-byte match proves
        // the picture came through the upload unchanged.
        val uploaded = URL(ApiUrlUtil.getPicUrlComplete((pictures.data[0] as CourseAttachBean).filePath)).readBytes()
        assertArrayEquals(png.readBytes(), uploaded)
        type(other, R.id.etComment, "一般塑料安全帽不超过两年半。")
        click(other, R.id.tvSubmit)
        // Waits for （1）, taken here as the sign that the submitted answer is listed.
        waitForText(other, "（1）")
        // The answerer is not the asker, so their row hides the accept button.
        assertFalse(shown(rowOf(other, "一般塑料安全帽不超过两年半。"), R.id.tvAccept))

        // the asker accepts it
        val mine = open(questions("13800000011", "answer11"), title)
        waitForText(mine, "一般塑料安全帽不超过两年半。")
        val row = rowOf(mine, "一般塑料安全帽不超过两年半。")
        assertTrue(shown(row, R.id.tvAccept))
        tap(row.findViewById(R.id.tvAccept))
        waitForText(mine, "已采纳")
        // The row is looked up again, because the list may have rebound its rows after the accept.
        val accepted = rowOf(mine, "一般塑料安全帽不超过两年半。")
        assertTrue(shown(accepted, R.id.ivAccepted))
        assertFalse(shown(accepted, R.id.tvAccept))

        // my questions: swiped away, it is deleted
        val again = questions("13800000011", "answer11")
        // The history is reached only through the create screen: ivMore opens it, and its tvMore
        // opens the history.
        click(again, R.id.ivMore)
        val ask = next<AnswerCreateActivity>(again)
        click(ask, R.id.tvMore)
        val history = next<AnswerHistoryActivity>(ask)
        waitForText(history, title)
        // Swipes adapter position 0, so the question must be the history's first row; if it is
        // not, the wait below times out.
        swipeAway(history.findViewById(R.id.recyclerView), 0)
        // Checked through the API and not the screen, so this is the server's record that goes
        // away.
        waitFor("the question to be deleted") { myQuestions().none { it.title == title } }
    }

    private fun myQuestions() = runBlocking {
        // Calls the API service directly, blocking the test thread, and unwraps the list from the
        // reply.
        NetWorkManager.instance.apiService.getAnswerHistoryList(QCommonList(1, 15)).apiData().list
    }

    @Test
    fun theAcceptButtonShowsOnlyToTheAskerWhileTheQuestionIsUnsolved() {
        // someone else's unsolved question
        val other = open(questions("13800000011", "answer11"), "叉车作业前需要检查哪些项目？")
        waitForText(other, "检查制动、转向、货叉和液压系统，以及灯光喇叭。")
        assertFalse(shown(rowOf(other, "检查制动、转向、货叉和液压系统，以及灯光喇叭。"), R.id.tvAccept))

        // the asker's own question, solved already: its accepted answer is marked, no answer can be accepted
        val solved = open(questions("13800000005", "wang1234"), "灭火器压力表指针在黄区还能用吗？")
        waitForText(solved, "黄区表示压力过高，应送检，不宜继续使用。")
        val row = rowOf(solved, "黄区表示压力过高，应送检，不宜继续使用。")
        assertTrue(shown(row, R.id.ivAccepted))
        assertFalse(shown(row, R.id.tvAccept))
        assertTrue("已采纳" in texts(solved))
        // a question about a course shows the course
        assertTrue("灭火器的正确使用" in texts(solved))
    }
}
