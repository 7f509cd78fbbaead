package com.brirerel.jetpack.test

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mvvm.http.HttpHelper
import com.brirerel.jetpack.base.util.Utils
import com.lzy.okgo.OkGo
import com.luck.picture.lib.tools.DoubleUtils
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit

/** Drives screens as a user would: opens started activities, types, clicks and waits. */
object Screens {

    /** The activity of the app that was started next, created and resumed (other apps' screens are passed by). */
    fun <T : Activity> next(from: Activity? = null): T {
        val intent = nextIntent(from)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * The activity started for a result, created and resumed: [use] works in it until it finishes,
     * and its result goes back to the caller, as Android hands it back.
     */
    fun <T : Activity> forResult(from: Activity, use: (T) -> Unit) {
        val request = shadowOf(from).nextStartedActivityForResult ?: throw AssertionError("no activity was started for a result")
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<T>, request.intent)
            .setup().get()
        use(screen)
        if (!screen.isFinishing) throw AssertionError("${screen.javaClass.simpleName} did not finish")
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    /** The intent of the next screen the app started (system screens, such as a permission request, are passed by). */
    fun nextIntent(from: Activity? = null): Intent {
        var intent: Intent
        do {
            intent = (from?.let { shadowOf(it).nextStartedActivity }
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
                ?: throw AssertionError("no activity was started")
        } while (intent.component == null)
        return intent
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
        idle()
    }

    /** The app's and the picture picker's guards against double clicks let the next click through. */
    fun passClickGuards() {
        for (guard in listOf(Utils::class.java, DoubleUtils::class.java)) {
            guard.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        }
    }

    /** A click, past the guards against double clicks. */
    fun click(activity: Activity, id: Int) {
        passClickGuards()
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The text of the latest toast (the app's toasts carry their text in a view of their own). */
    fun toast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return (toast.view as? TextView ?: (toast.view as? ViewGroup)?.let { findText(it) })?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()
    }

    private fun findText(group: ViewGroup): TextView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            (child as? TextView ?: (child as? ViewGroup)?.let { findText(it) })?.let { return it }
        }
        return null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
    }

    /** Waits for the answers the app's HTTP clients have in flight, and handles them, so that none reaches the next test. */
    fun allAnswered() {
        val clients = listOf(NetWorkManager.instance to "retrofit", HttpHelper.getInstance() to "mRetrofit").map { (owner, field) ->
            (owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(owner) as Retrofit).callFactory() as OkHttpClient
        } + OkGo.getInstance().okHttpClient
        waitFor("the answers in flight") { clients.all { it.dispatcher.runningCallsCount() == 0 } }
        idle()
    }
}
