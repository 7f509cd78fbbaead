/*
 * Follows one share post under Robolectric. A user posts a title, text and picture, opens the post
 * to comment on it, then finds it among their own posts and swipes it away. CommunityScreens
 * helpers log in, open screens and feed the photo picker. Deletion is checked by asking the app's
 * share-history API, since the swipe's effect is on the server.
 */
package com.brirerel.jetpack.arch.share

import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.clickText
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.CommunityScreens.openAs
import com.brirerel.jetpack.arch.CommunityScreens.pick
import com.brirerel.jetpack.arch.CommunityScreens.picture
import com.brirerel.jetpack.arch.CommunityScreens.swipeAway
import com.brirerel.jetpack.arch.share.create.ShareCreateActivity
import com.brirerel.jetpack.arch.share.detail.ShareDetailActivity
import com.brirerel.jetpack.arch.share.history.ShareHistoryActivity
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Share posts from the discovery tab: post with a picture, comment, my posts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ShareTest {

    @Before
    fun setUp() {
        // Only accessed, so StubBackend is set up before openAs logs in.
        StubBackend.server
    }

    @Test
    fun postsWithAPictureCommentsAndDeletesItFromMyPosts() {
        val list = openAs<ShareActivity>("13800000012", "answer12", R.id.rlShare)
        click(list, R.id.ivMore)
        val create = next<ShareCreateActivity>(list)
        type(create, R.id.etTitle, "配电房巡检")
        type(create, R.id.etDes, "巡检时穿绝缘鞋，戴绝缘手套。")
        click(create, R.id.ivAttachAdd)
        // The attach button shows a dialog whose choose-photo option leads to the picker that pick
        // answers.
        tap(ShadowDialog.getLatestDialog().findViewById(com.brirerel.jetpack.base.R.id.tv_choose_photo))
        pick(create, picture("switch-room.png"))
        // The upload finishes asynchronously, and one item in the attachment list marks it done.
        waitFor("the picture to upload") { create.findViewById<RecyclerView>(R.id.rvAttach).adapter!!.itemCount == 1 }
        click(create, R.id.tvPublish)
        waitFor("the post to be published") { create.isFinishing }

        // A fresh list is opened so it loads the new post; list titles carry a prefix before the
        // post name.
        val posts = openAs<ShareActivity>("13800000012", "answer12", R.id.rlShare)
        clickText(posts, "主题：配电房巡检")
        val detail = next<ShareDetailActivity>(posts)
        waitFor("the picture") { detail.findViewById<RecyclerView>(R.id.rvPic).adapter!!.itemCount == 1 }
        type(detail, R.id.etComment, "绝缘手套要定期检测。")
        click(detail, R.id.tvSubmit)
        // The count label updates once the comment is saved, so it is awaited before the comment
        // text is checked.
        waitForText(detail, "（1）")
        assertTrue("绝缘手套要定期检测。" in texts(detail))

        // my posts: only mine; swiped away, the post is deleted
        click(posts, R.id.ivMore)
        val again = next<ShareCreateActivity>(posts)
        click(again, R.id.tvMore)
        val mine = next<ShareHistoryActivity>(again)
        waitForText(mine, "主题：配电房巡检")
        assertFalse("主题：班组安全晨会" in texts(mine))
        swipeAway(mine.findViewById(R.id.recyclerView), 0)
        // Names from the server carry no prefix, unlike the list titles.
        waitFor("the post to be deleted") { myPosts().none { it.name == "配电房巡检" } }
    }

    private fun myPosts() = runBlocking {
        // Blocks on the first response of the user's share history, QCommonList(1, 15), through
        // the app's API service.
        NetWorkManager.instance.apiService.getShareHistoryList(QCommonList(1, 15)).apiData().list
    }
}
