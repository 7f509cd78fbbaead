/*
 * Base activity that fixes the start-up order for subclasses. onCreate sets the layout from
 * getLayoutResId and can apply a transparent status bar with dark icons. It then registers the
 * activity with AppManager and calls init, initView and initData in that order. requestPermission
 * gets one combined result from RxPermissions and sends it to the callback, a toast or the
 * settings screen. onDestroy clears the pending subscriptions and then removes the activity from
 * AppManager.
 */
package com.brirerel.jetpack.base.kotlinmvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.util.AppManager
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import zs.xmx.permission.utils.SettingUtils

abstract class BaseKTActivity(private val useImmersionBar: Boolean = true) : AppCompatActivity() {
    val rxPermissions by lazy {
        RxPermissions(this)
    }
    val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        if (useImmersionBar) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()
        }
        AppManager.getInstance().addActivity(this)
        init()
        initView()
        initData()
    }

    fun requestPermission(
        permissionArr: Array<String>,
        showWarning: Boolean = true,
        cb: OnRequestPermissionCB? = null
    ) {
        // requestEachCombined emits one Permission for the whole array. It is granted only when
        // all permissions are granted; otherwise the rationale flag tells a plain denial apart
        // from a "don't ask again" denial.
        compositeDisposable.add(
            rxPermissions.requestEachCombined(*permissionArr).subscribe { permission ->
                when {
                    permission.granted -> {
                        cb?.onGranted()
                    }
                    permission.shouldShowRequestPermissionRationale -> {
                        if (showWarning) {
                            ToastUtils.showShort(R.string.str_permission_denied)
                        }
                    }
                    else -> {
                        // Reached when the request was denied and no rationale may be shown, so
                        // the user is sent to the settings screen to grant it by hand.
                        if (showWarning) {
                            ToastUtils.showShort(R.string.str_permission_to_setting)
                            SettingUtils.go2Setting(this)
                        }
                    }
                }

            }
        )
    }

    override fun onDestroy() {
        // Disposes pending permission subscriptions before teardown, so a late result does not
        // reach a destroyed activity.
        compositeDisposable.clear()
        AppManager.getInstance().finishActivity(this)
        super.onDestroy()
    }

    /**
     * 视图id
     */
    abstract fun getLayoutResId(): Int

    /**
     * 初始化
     */
    abstract fun init()

    /**
     * 初始化页面
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()
}
