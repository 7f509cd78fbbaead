/*
 * Base fragment that pairs a data binding with a ViewModel and splits set-up into a per-view stage
 * and a per-visibility stage. onCreateView inflates the binding. onViewCreated gets the ViewModel
 * from the subclass through initViewModel and ties the binding to the view lifecycle. It then runs
 * init, initView, initObserve and initData. onResume starts the lazy first load or a refresh, and
 * onDestroyView clears the permission subscriptions.
 */
package com.brirerel.jetpack.base.kotlinmvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import zs.xmx.permission.utils.SettingUtils

abstract class BaseKTVMFragment<VM : BaseKTViewModel, VB : ViewDataBinding> : Fragment() {
    /**
     * 是否已加载数据
     */
    private var lazyLoaded = false


    lateinit var mViewModel: VM

    lateinit var mBinding: VB

    val rxPermissions by lazy {
        RxPermissions(this)
    }
    val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false; the framework adds the returned root to the container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initViewModel()
        // viewLifecycleOwner is used instead of the fragment, so bound LiveData stops updating
        // when the view is destroyed even though the fragment lives on.
        mBinding.lifecycleOwner = viewLifecycleOwner
        init()
        initView()
        initObserve()
        initData()
    }

    /**
     * The first resume after a view is created runs lazyLoadData. Coming back from another screen
     * runs updateDataWithoutFirst. If the view is destroyed on the back stack and rebuilt, the
     * next resume runs lazyLoadData again.
     */
    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoadData()
            lazyLoaded = true
        } else {
            updateDataWithoutFirst()
        }

    }

    /**
     * 每次返回视图，希望更新部分数据，字段
     */
    open fun updateDataWithoutFirst() {

    }
    /**
     * 视图id
     */
    abstract fun getLayoutResId(): Int

    abstract fun init()
    abstract fun initView()

    /**
     * 初始化观察者
     */
    abstract fun initObserve()

    abstract fun initData()

    abstract fun lazyLoadData()

    abstract fun initViewModel(): VM

    override fun onDestroyView() {
        compositeDisposable.clear()
        // Resetting the flag here ties the lazy load to each new view, not to the fragment
        // instance.
        lazyLoaded = false
        super.onDestroyView()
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
                            // requireActivity throws IllegalStateException if the fragment is no
                            // longer attached when the result arrives.
                            SettingUtils.go2Setting(this.requireActivity())
                        }
                    }
                }

            }
        )
    }
}
