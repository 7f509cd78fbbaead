/*
 * Settings screen that wires its rows to actions and reacts to the logout result from
 * SettingViewModel. initView sets up the title bar and click handlers: the logout row calls
 * mViewModel.logout(), and initObserve waits for the logout LiveData to report true. The agreement
 * and privacy rows send the same CC component action and differ only in the key_action_from value,
 * 1 or 2.
 */
package com.brirerel.jetpack.arch.user.setting

import android.view.View
import androidx.lifecycle.Observer

import com.billy.cc.core.component.CC
import com.brirerel.jetpack.arch.application.ArchApplication
import com.brirerel.jetpack.arch.user.modifypwd.ModifyPwdActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.util.AppManager
import com.brirerel.jetpack.demo.databinding.ActivitySettingBinding

import org.jetbrains.anko.startActivity

class SettingActivity :
    BaseKTVMActivity<SettingViewModel, ActivitySettingBinding>() {
    override fun getViewModelClass(): Class<SettingViewModel> = SettingViewModel::class.java

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_setting

    override fun init() {

    }

    override fun initView() {
        initTitle()
        initEvent()
    }

    override fun initData() {

    }

    override fun initObserve() {
        mViewModel.run {
            // Only a true value acts, and null or false emissions are ignored.
            logout.observe(this@SettingActivity, Observer {
                it?.let {
                    if (it) {
                        // Other activities are closed first while this one stays alive to start
                        // the login screen, and then it finishes itself last.
                        AppManager.instance.finishAllActivityButMe(this@SettingActivity)
                        ArchApplication.startLoginActivity()
                        finish()
                    }
                }
            })
        }
    }

    private fun initEvent() {
        mBinding.rlChangePwd.setOnClickListener {
            startActivity<ModifyPwdActivity>()
        }
        mBinding.rlGesturePwd.setOnClickListener {
        }
        mBinding.rlLogout.setOnClickListener {
            mViewModel.logout()
        }
        mBinding.rlArgreement.setOnClickListener {

            // The callback ignores stepCC and result, so the page opens without any follow-up
            // here.
            CC.obtainBuilder("IArchComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY")
                .addParam("key_action_from", 1)
                .build()
                .callAsyncCallbackOnMainThread { stepCC, result ->

                }

        }
        mBinding.rlPrivate.setOnClickListener {

            CC.obtainBuilder("IArchComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY")
                .addParam("key_action_from", 2)
                .build()
                .callAsyncCallbackOnMainThread { stepCC, result ->

                }

        }
    }

    private fun initTitle() {
        // The back arrow is made visible and closes only this screen.
        mBinding.layoutTitle.ivBack.run {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.run {
            text = getString(com.brirerel.tbs.R.string.str_setting)
        }
    }
}
