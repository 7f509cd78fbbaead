/*
 * Logs in on the user tab and opens feedback, then picks a feedback type and types a message
 * padded with spaces. It attaches a picture through the photo dialog and pick, waits for the view
 * model's image path, and submits. Afterwards it reads StubBackend's feedbacks and files tables.
 * This checks the stored user, type, trimmed message and that picImg refers to the uploaded file
 * by id.
 */
package com.brirerel.jetpack.arch.user

import androidx.lifecycle.ViewModelProvider
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.CommunityScreens.pick
import com.brirerel.jetpack.arch.CommunityScreens.picture
import com.brirerel.jetpack.arch.user.UserTabScreens.table
import com.brirerel.jetpack.arch.user.UserTabScreens.userTab
import com.brirerel.jetpack.arch.user.suggestion.SuggestionActivity
import com.brirerel.jetpack.arch.user.suggestion.SuggestionViewModel
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Feedback from the user tab, with a picture, kept by the stand-in for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SuggestionTest {

    @Test
    fun sendsFeedbackWithAPicture() {
        val home = userTab("13800000021", "feed2121").get()
        click(home, R.id.rlSuggestion)
        val suggestion = next<SuggestionActivity>(home)
        // This choice is the one stored as feedbackTypeDict 2 below.
        click(suggestion, R.id.rbExamine)
        // The spaces at both ends are absent from the stored message, so the text is trimmed
        // before sending.
        type(suggestion, R.id.etFeedback, "  考试倒计时的字太小，看不清  ")
        click(suggestion, R.id.ivPic)
        tap(ShadowDialog.getLatestDialog().findViewById(com.brirerel.jetpack.base.R.id.tv_choose_photo))
        pick(suggestion, picture("exam-timer.png"))
        // ViewModelProvider on the activity returns the same SuggestionViewModel instance the
        // screen uses, so its LiveData reflects the upload.
        val picture = ViewModelProvider(suggestion).get(SuggestionViewModel::class.java).imageFilePathLiveData
        // Submitting is held back until the path is set, so the feedback below can carry a picImg.
        waitFor("the picture to upload") { picture.value != null }

        click(suggestion, R.id.tvSubmit)
        waitFor("the feedback to be sent") { suggestion.isFinishing }
        // last() takes the most recent feedback, the one just sent.
        val feedback = table("feedbacks").last().asJsonObject
        assertEquals("u-1021", feedback["userId"].asString)
        assertEquals(2, feedback["feedbackTypeDict"].asInt)
        assertEquals("考试倒计时的字太小，看不清", feedback["message"].asString)
        // single fails unless exactly one file has the feedback's picImg id.
        assertEquals("exam-timer.png", table("files").single { it.asJsonObject["id"].asString == feedback["picImg"].asString }
            .asJsonObject["name"].asString)
    }
}
