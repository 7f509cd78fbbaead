/*
 * Base activity that sets up a ViewModel and a data-binding layout before any subclass set-up
 * runs. onCreate first gets the ViewModel for getViewModelClass through ViewModelProvider. It then
 * binds getLayoutResId with this activity as lifecycle owner, so mViewModel and mBinding are ready
 * before init, initView, initObserve and initData run in that order. It can also apply the
 * immersive status bar and registers with AppManager. requestPermission works through
 * RxPermissions, and onDestroy clears its subscriptions.
 */
package com.brirerel.jetpack.base.kotlinmvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.util.AppManager
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import zs.xmx.permission.utils.SettingUtils

/**
 * @param VM  ViewModel 类对象
 * @param VB  ViewDataBinding 类对象
 * 通过以上参数进行建立 ViewModel
 */
abstract class BaseKTVMActivity<VM : BaseKTViewModel, VB : ViewDataBinding>(private val useImmersionBar: Boolean = true) :
    AppCompatActivity() {
    /**
     * 抽象方法 解决每个页面ViewModel不同的情况
     */
    abstract fun getViewModelClass(): Class<VM>

    /**
     * 数据绑定的ViewModel
     */
    lateinit var mViewModel: VM

    /**
     * 数据绑定对象
     */
    lateinit var mBinding: VB

    /**
     * 权限
     */
    val rxPermissions by lazy {
        RxPermissions(this)
    }
    val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) returns the instance kept across configuration changes, so a
        // rotated activity gets the same ViewModel back.
        initViewModel() //初始化ViewModel
        initBinding() //初始化binding
        if (useImmersionBar) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()
        }
        AppManager.getInstance().addActivity(this)
        init() //初始化
        initView()//初始化view
        initObserve() //初始化观察者，与ViewModel对应
        initData()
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

    /**
     * 初始化观察者
     */
    abstract fun initObserve()

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
    }


    /**
     * 初始化布局数据绑定
     */
    private fun initBinding() {
        // DataBindingUtil.setContentView both sets the layout and returns the binding, so there is
        // no separate setContentView call.
        mBinding = DataBindingUtil.setContentView(this, getLayoutResId())
        // Without a lifecycle owner, LiveData used in the layout would not update the bound views.
        mBinding.lifecycleOwner = this
    }

    fun requestPermission(
        permissionArr: Array<String>,
        showWarning: Boolean = true,
        cb: OnRequestPermissionCB? = null
    ) {
        compositeDisposable.add(
            rxPermissions.requestEachCombined(*permissionArr).subscribe { permission ->
                when {
                    permission.granted -> {
                        // cb is called only when all permissions are granted; the caller learns of
                        // a denial only through a toast, and only when showWarning is true.
                        cb?.onGranted()
                    }
                    permission.shouldShowRequestPermissionRationale -> {
                        if (showWarning) {
                            ToastUtils.showShort(R.string.str_permission_denied)
                        }
                    }
                    else -> {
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
        // Cleared before super.onDestroy, so pending permission results are dropped.
        compositeDisposable.clear()
        AppManager.getInstance().finishActivity(this)
        super.onDestroy()
    }
}
