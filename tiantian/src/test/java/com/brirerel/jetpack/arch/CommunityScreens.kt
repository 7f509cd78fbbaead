package com.brirerel.jetpack.arch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.nextIntent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The discovery tab's community entries as a user reaches them, and the gestures their screens take. */
object CommunityScreens {

    /** Logs the user in afresh (the pictures they pick are allowed) and opens the discovery tab's entry. */
    fun <T : Activity> openAs(phone: String, password: String, entry: Int): T {
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppKTUtils.cameraPermissions)
        val home: HomeActivity = logIn(openLogin(), phone, password)
        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_discovery
        idle()
        click(home, entry)
        return next(home)
    }

    /** A small real PNG picture in the app's files. */
    fun picture(name: String): File {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 136, 229))
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The picker the app opened hands back the picture the user chose: in the callback mode the app
     * asks for (forResult with a listener), PictureSelector's screens give the chosen LocalMedia list
     * to that listener (PictureBaseActivity.onResult) and close.
     */
    fun pick(from: Activity, file: File) {
        assertEquals(PictureSelectorActivity::class.java.name, nextIntent(from).component!!.className)
        val media = LocalMedia().apply {
            path = file.path
            realPath = file.path
            mimeType = "image/png"
            size = file.length()
            fileName = file.name
        }
        PictureSelectionConfig.listener.onResult(mutableListOf(media))
        idle()
    }

    /** A finger drags the row across the list, as to swipe it away. */
    fun swipeAway(list: RecyclerView, position: Int) {
        list.requestLayout()
        idle()
        val row: View = list.findViewHolderForAdapterPosition(position)!!.itemView
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, time: Long) {
            val event = MotionEvent.obtain(down, time, action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 10f, down)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + list.width * step / 10f, down + step * 16L)
        touch(MotionEvent.ACTION_UP, 10f + list.width, down + 11 * 16L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
