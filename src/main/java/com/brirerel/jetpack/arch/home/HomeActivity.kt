/*
 * Hosts the main screen, where a bottom navigation bar switches among five fragments kept in a map
 * keyed by menu item id, with one visible at a time. init builds that map, reusing any fragment
 * the FragmentManager already holds, subscribes to bus events that select tabs, and registers a
 * push alias computed from the user id. initData requests permissions and handles a push carried
 * by the launching intent. onNewIntent repeats the push handling for intents that arrive later.
 * Back must be pressed twice within two seconds to leave.
 */
package com.brirerel.jetpack.arch.home

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.home.course.CourseNavigationFragment
import com.brirerel.jetpack.arch.home.discovery.DiscoveryFragment
import com.brirerel.jetpack.arch.home.main.HomeFragment
import com.brirerel.jetpack.arch.home.study.StudyFragment
import com.brirerel.jetpack.arch.home.user.UserFragment
import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.arch.receiver.TagAliasOperatorHelper
import com.brirerel.jetpack.arch.task.detail.TaskDetailActivity
import com.brirerel.jetpack.arch.util.AppUpdateUtil
import com.brirerel.jetpack.arch.application.ArchApplication
import com.brirerel.jetpack.base.bean.PushBundle
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.HomeFragmentSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.AppManager
import com.brirerel.jetpack.base.util.MD5Util
import com.brirerel.tbs.utils.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import org.jetbrains.anko.internals.AnkoInternals

class HomeActivity : BaseKTActivity() {

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private var previousTimeMillis: Long = 0L
    /**
     * showFragment reads this map, so it must be assigned in init before any tab is selected.
     */
    private lateinit var fragments: Map<Int, Fragment>

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()

        // Any other activity tracked by AppManager is finished, leaving this one as the entry
        // screen.
        AppManager.instance.finishAllActivityButMe(this)
        fragments = mapOf(
            R.id.main_home to createFragment(HomeFragment::class.java),
            R.id.main_study to createFragment(StudyFragment::class.java),
            R.id.main_discovery to createFragment(DiscoveryFragment::class.java),
            R.id.main_find_course to createFragment(CourseNavigationFragment::class.java),
            R.id.main_user to createFragment(UserFragment::class.java)
        )
        registerLiveEventBus()
        try {
            // If md5To16 returns null, setAlias is skipped but the permission request still runs;
            // any exception from this block is swallowed.
            val originalAlias = MD5Util.md5To16(ACacheUtil.getUserId(), "UTF-8")
            originalAlias?.let {
                TagAliasOperatorHelper.setAlias(this, it)
            }
            TagAliasOperatorHelper.requestPermission(this)
        } catch (e: Exception) {
            // push alias registration is optional
        }

    }


    private fun registerLiveEventBus() {
        // A platform switch sends the user back to the home tab; setting selectedItemId goes
        // through the item listener, which calls showFragment.
        LiveEventBus.get(PlatformSwitchEvent::class.java)
            .observe(this, Observer<PlatformSwitchEvent> { event ->
                event?.let {
                    val bottomNavigationView =
                        findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view)
                    bottomNavigationView.selectedItemId = R.id.main_home
                }
            })
        LiveEventBus.get(HomeFragmentSwitchEvent::class.java)
            .observe(this, Observer<HomeFragmentSwitchEvent> { event ->
                event?.let {
                    // Only a switch to the study tab is acted on; any other fragmentId is ignored.
                    if (it.fragmentId == R.id.main_study) {
                        val bottomNavigationView =
                            findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view)
                        bottomNavigationView.selectedItemId = R.id.main_study
                    }
                }
            })
    }

    override fun initView() {
        // Returning true lets the navigation bar mark the tapped item as selected.
        findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).setOnNavigationItemSelectedListener { menuItem ->
            showFragment(menuItem.itemId)
            true
        }
        val bottomNavigationView =
            findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view)
        // Selecting home here triggers the listener, which adds or shows HomeFragment as the first
        // visible page.
        bottomNavigationView.selectedItemId = R.id.main_home
    }

    override fun initData() {
        requestPermission(AppKTUtils.commonPermissions,
            false,
            object : OnRequestPermissionCB {
                override fun onGranted() {
                    // The TBS initialisation runs only once permissions are granted, and only
                    // while the cached flag says it has not run yet.
                    if (!ACacheUtil.Account.tbsInit) {
                        ArchApplication.tbsInit()
                    }
                }
            })
        handlePush()
    }


    private fun createFragment(clazz: Class<out Fragment>): Fragment {
        // A fragment of the same class already held by the FragmentManager, for example one
        // restored after the activity was recreated, is reused so the container does not get a
        // duplicate.
        return supportFragmentManager.fragments
            .firstOrNull { it.javaClass == clazz }
            ?: when (clazz) {
                HomeFragment::class.java -> HomeFragment.newInstance()
                StudyFragment::class.java -> StudyFragment.newInstance()
                DiscoveryFragment::class.java -> DiscoveryFragment.newInstance()
                CourseNavigationFragment::class.java -> CourseNavigationFragment.newInstance()
                UserFragment::class.java -> UserFragment.newInstance()
                else -> throw IllegalArgumentException("argument ${clazz.simpleName} is illegal")
            }
    }

    private fun showFragment(menuItemId: Int) {
        // An id that is not in the map gives null, so the transaction below hides every visible
        // fragment and shows nothing.
        val fragment = fragments.entries.firstOrNull { it.key == menuItemId }?.value
        supportFragmentManager.beginTransaction().apply {
            // Every visible fragment is hidden first, which leaves the target as the only one
            // visible.
            supportFragmentManager.fragments
                .filter { it.isVisible }
                .forEach { fragment -> hide(fragment) }
            fragment?.run {
                // A fragment is added to fl_content the first time its tab is chosen; after that
                // it is only shown, so it keeps its state.
                if (isAdded) {
                    show(fragment)
                } else {
                    add(com.brirerel.tbs.R.id.fl_content, fragment)
                }
            }
        }.commitAllowingStateLoss()
    }


    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a press at 0 ms shows the toast, and a press at 1500 ms exits; a press at 2500
        // ms would show the toast again and restart the window.
        if (currentTimeMillis - previousTimeMillis < (2 * 1000)) {
            super.onBackPressed()
        } else {
            ToastUtils.showShort(com.brirerel.tbs.R.string.press_again_to_exit)
            previousTimeMillis = currentTimeMillis
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_home

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one because handlePush reads its extras from intent.
        setIntent(intent)
        handlePush()

    }


    private fun handlePush() {
        try {
            intent?.extras?.let {
                // Bundle.getInt gives 0 when the extra is absent; the stored push data is looked
                // up under the key made of the user id, an underscore and this id.
                val notificationId = it.getInt("cn.jpush.android.NOTIFICATION_ID")
                val account: String = ACacheUtil.getUserId() ?: ""
                val pushBundleJson =
                    SPUtils.getInstance().getString(account + "_" + notificationId)
                val pushBundle = GsonUtils.fromJson(pushBundleJson, PushBundle::class.java)
                LogUtil.e("push_debug", " HomeActivity handlePush pushBundle = $pushBundle")
                // typeId "1", "2" and "3" open the notice, course or task detail screen with
                // dataId as the extra; "4" checks for an update only while the app is in the
                // foreground; any other type is only logged.
                when (pushBundle.typeId) {
                    "1" -> {
                        //通知
                        AnkoInternals.internalStartActivity(
                            this,
                            NoticeDetailActivity::class.java,
                            arrayOf("key_notice_id" to pushBundle.dataId)
                        )
                    }
                    "2" -> {
                        //课程
                        AnkoInternals.internalStartActivity(
                            this,
                            CourseDetailActivity::class.java,
                            arrayOf("key_course_id" to pushBundle.dataId)
                        )
                    }
                    "3" -> {
                        //任务
                        AnkoInternals.internalStartActivity(
                            this,
                            TaskDetailActivity::class.java,
                            arrayOf("key_task_id" to pushBundle.dataId)
                        )
                    }
                    "4" -> {
                        //应用升级
                        if (AppUpdateUtil.isAppOnForeground(this)) {
                            val appUpdateUtil = AppUpdateUtil(this)
                            appUpdateUtil.checkVersionUpdate()
                        }

                    }
                    else -> {
                        LogUtil.e("PARTY_", "暂时不支持的推送消息")
                    }
                }
                // The stored entry is removed only after dispatch completes; if anything above
                // throws, the entry stays and the exception is printed.
                SPUtils.getInstance().remove(account + "_" + notificationId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
