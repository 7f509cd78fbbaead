package com.brirerel.jetpack.evaluationexam

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.des.DESUtil
import com.brirerel.jetpack.login.model.repository.LoginRepository
import com.brirerel.jetpack.test.Screens
import com.brirerel.jetpack.test.StubBackend
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Retrofit
import java.time.Duration

/** Steps the exam tests share: the examinee's session, the exam component, lists, dialogs and marks. */
object ExamScreens {

    /** Logs a stub examinee (王考生 by default; only the exam tests use them) in through the API, as LoginViewModel stores it. */
    fun logIn(phone: String = "13800000003", password: String = "exam1234") {
        StubBackend.server
        CC.init(RuntimeEnvironment.getApplication())
        val login = runBlocking {
            LoginRepository().login(QLogin(phone, DESUtil.encrypt(password), ACacheUtil.Account.platformBean.id, "ttyjy"))
        }
        ACacheUtil.login(login)
        ACacheUtil.Account.phone = phone
        ACacheUtil.Account.password = password
    }

    /** Opens a screen through IEvaluationExamComponent, as DiscoveryFragment does. */
    fun <T : Activity> open(action: String): T {
        assertTrue(CC.obtainBuilder("IEvaluationExamComponent").setActionName(action).build().call().isSuccess)
        return Screens.next<T>().also { settle() }
    }

    private val http: OkHttpClient by lazy {
        val retrofit = NetWorkManager::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        (retrofit.get(NetWorkManager.instance) as Retrofit).callFactory() as OkHttpClient
    }

    /** Lets the screens run (animations and pager scrolls included) until the app has no request in flight. */
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(500))
        Screens.waitFor("the app's requests") { http.dispatcher.runningCallsCount() == 0 }
        looper.idleFor(Duration.ofMillis(500))
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row (a RecyclerView child) that shows the text. */
    fun row(root: View, text: String): View {
        fun find(view: View): View? = when {
            view is TextView && view.text.contains(text) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(root) ?: throw AssertionError("no row shows \"$text\" in ${texts(root)}")
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /** Taps a button of the latest alert dialog, as the user does. */
    fun answerDialog(which: Int = DialogInterface.BUTTON_POSITIVE): String {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val message = shadowOf(dialog).message.toString()
        dialog.getButton(which).performClick()
        settle()
        return message
    }

    /** The drawable resource a view shows. */
    fun drawn(drawable: Drawable?): Int = shadowOf(drawable).createdFromResId
}
