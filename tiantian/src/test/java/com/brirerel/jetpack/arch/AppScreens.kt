/*
 * Drives the app's screens through Robolectric as a user would: it launches the launcher activity,
 * opens login through ArchApplication, fills in and submits the form, and takes each next started
 * activity as the current screen. The text helpers walk the view tree depth-first and skip hidden
 * views together with everything under them. waitForText and clickText poll through
 * Screens.waitFor, which runs the main looper between tries. tap and clickText clear the
 * double-click guards before clicking, so back-to-back taps are not dropped.
 */
package com.brirerel.jetpack.arch

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirerel.jetpack.arch.application.ArchApplication
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.login.ui.LoginActivity
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.passClickGuards
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The app's own screens as a user reaches them: the launcher, log in, texts on screen. */
object AppScreens {

    /**
     * The launcher intent comes from the package manager, so the `!!` throws if the manifest
     * declares no launcher activity; setup() creates, starts and resumes it.
     */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
    }

    fun openLogin(): LoginActivity {
        ArchApplication.startLoginActivity()
        // Runs the main looper so the start is recorded before next() takes the next started
        // intent.
        idle()
        return next()
    }

    fun logIn(login: LoginActivity, phone: String, password: String): HomeActivity {
        type(login, com.brirerel.jetpack.login.R.id.etPhoneInput, phone)
        type(login, com.brirerel.jetpack.login.R.id.etPasswordInput, password)
        click(login, com.brirerel.jetpack.login.R.id.btnLogin)
        // Polls for up to 10 seconds, the limit in Screens.waitFor; the home screen is the
        // activity started once login finishes.
        waitFor("log in") { login.isFinishing }
        return next()
    }

    /** The texts shown in the view and below it. */
    fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, so text in a gone layout is never reported.
        !view.isShown -> emptyList()
        // An EditText is a TextView, so typed text counts here, unlike in withText.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun waitForText(activity: Activity, text: String) =
        waitFor("\"$text\" on ${activity.javaClass.simpleName}") {
            // A layout is requested on every try so that views filled since the last pass are
            // measured when waitFor's idle() runs.
            activity.window.decorView.requestLayout()
            text in texts(activity)
        }

    private fun withText(view: View, text: String): View? = when {
        !view.isShown -> null
        // Fields are skipped so that a field holding the same typed text is not taken for the
        // label; the first match in depth-first order wins.
        view is TextView && view !is EditText && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { withText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** A tap on the shown label (not a field the text was typed into): on it, or on the row or button around it. */
    fun clickText(activity: Activity, text: String) {
        waitFor("\"$text\" to tap on ${activity.javaClass.simpleName}") {
            activity.window.decorView.requestLayout()
            withText(activity.window.decorView, text) != null
        }
        var view: View = withText(activity.window.decorView, text)!!
        // Climbs to the nearest clickable ancestor but stops below a RecyclerView, so a plain
        // label inside a clickable row taps the row and never the list; at the root the parent is
        // no longer a View and the climb ends.
        while (!view.isClickable && view.parent is View && view.parent !is RecyclerView) view = view.parent as View
        tap(view)
    }

    /** A tap on the view, past the app's guard against double clicks. */
    fun tap(view: View) {
        passClickGuards()
        view.performClick()
        idle()
    }

    /** The list row that shows the text. */
    fun rowOf(activity: Activity, text: String): View {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // hidden views included, so first { it.isShown } is needed and throws when none is shown.
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view = found.first { it.isShown }
        // Ends at the row item view; a view outside any RecyclerView reaches a non-View parent and
        // the cast throws.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }
}
