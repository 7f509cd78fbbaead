/*
 * Shows the user centre screen: avatar, name, level and score, platform name, invitation code and
 * app version, plus rows that open other screens. User data comes from mViewModel.getUserInfo(),
 * which runs on every onResume, on swipe-to-refresh, and whenever a PlatformSwitchEvent arrives on
 * LiveEventBus. Its result is delivered through userBeanLiveData, whose observer stores the bean
 * in userBean and redraws the header in upDateData. uIStateEvent only drives the refresh spinner.
 * Platform fields and the version badge are read from ACacheUtil each time the screen resumes.
 */
package com.brirerel.jetpack.arch.home.user

import android.os.Bundle
import android.view.View
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.brirerel.jetpack.arch.course.history.CourseHistoryActivity
import com.brirerel.jetpack.arch.user.certificate.CertificateActivity
import com.brirerel.jetpack.arch.user.collection.CollectionActivity
import com.brirerel.jetpack.arch.user.download.DownloadActivity
import com.brirerel.jetpack.arch.user.platform.PlatformSwitchActivity
import com.brirerel.jetpack.arch.user.score.MyScoreLogActivity
import com.brirerel.jetpack.arch.user.setting.SettingActivity
import com.brirerel.jetpack.arch.user.share.PlatformShareActivity
import com.brirerel.jetpack.arch.user.suggestion.SuggestionActivity
import com.brirerel.jetpack.arch.user.userinfo.UserInfoEditActivity
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.arch.util.AppUpdateUtil
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.demo.databinding.FragmentUserBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.jetbrains.anko.startActivity

/**
 * Bundle keys written by newInstance and read back in init.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * <pre>
 *     desc: 用户中心
 * </pre>
 */
class UserFragment : BaseKTVMFragment<UserFragmentViewModel, FragmentUserBinding>() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Holds the last bean delivered by userBeanLiveData. It stays null until the first delivery,
     * so the edit icon does nothing before then.
     */
    private var userBean: UserBean? = null
    /**
     * Lazy, so requireContext() is first called on the first update check, when the fragment is
     * attached.
     */
    private val appUpdateUtil by lazy {
        AppUpdateUtil(requireContext())
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            UserFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun init() {
        // Arguments are null when the fragment was built without newInstance; param1 and param2
        // then stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        registerLiveEventBus()
    }

    private fun registerLiveEventBus() {
        // Bound to the fragment's own lifecycle rather than viewLifecycleOwner. Each non-null
        // platform switch event triggers a fresh user info request.
        LiveEventBus
            .get(PlatformSwitchEvent::class.java)
            .observe(this, Observer {
                if (it != null) {
                    mViewModel.getUserInfo()
                }
            })
    }

    override fun initViewModel(): UserFragmentViewModel =
        ViewModelProvider(this).get(UserFragmentViewModel::class.java)

    override fun initView() {
        initSwipeRefreshLayout()
        initEvent()
    }

    private fun initSwipeRefreshLayout() {
        // The refresh listener only starts a request; the spinner is turned off solely by
        // ShowRefresh events handled in initObserve.
        mBinding.swipeRefreshLayout.setColorSchemeResources(
            com.brirerel.tbs.R.color.colorPrimary
        )
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            mViewModel.getUserInfo()
        }
    }

    private fun initEvent() {
        mBinding.ivEdit.setOnClickListener {
            // Does nothing until a bean has been received; otherwise the bean is handed to the
            // editor under "key_user_bean".
            userBean?.let { u ->
                requireActivity().startActivity<UserInfoEditActivity>(
                    "key_user_bean" to u
                )
            }
        }
        mBinding.llScore.setOnClickListener {
            requireActivity().startActivity<MyScoreLogActivity>()
        }

        mBinding.ivSetting.setOnClickListener {
            requireActivity().startActivity<SettingActivity>()
        }

        mBinding.llCollection.setOnClickListener {
            requireActivity().startActivity<CollectionActivity>()
        }

        mBinding.llCertificate.setOnClickListener {
            requireActivity().startActivity<CertificateActivity>()
        }

        mBinding.llDownload.setOnClickListener {
            requireActivity().startActivity<DownloadActivity>()
        }

        mBinding.llHistory.setOnClickListener {
            requireActivity().startActivity<CourseHistoryActivity>()
        }

        mBinding.rlChangePlatform.setOnClickListener {
            requireActivity().startActivity<PlatformSwitchActivity>()
        }

        mBinding.rlMyOrder.setOnClickListener {
            // Orders and invoices open the same web activity with "key_action_from" = 1; only the
            // URL taken from ApiUrlUtil differs.
            requireActivity().startActivity<CommonWebActivity>(
                "key_action_from" to 1,
                "key_url" to ApiUrlUtil.getMyOrderListUrl()
            )
        }

        mBinding.rlInvoice.setOnClickListener {
            requireActivity().startActivity<CommonWebActivity>(
                "key_action_from" to 1,
                "key_url" to ApiUrlUtil.getInvoiceListUrl()
            )
        }

        mBinding.rlSharePlatform.setOnClickListener {
            requireActivity().startActivity<PlatformShareActivity>()
        }

        mBinding.rlUserDescription.setOnClickListener {

        }

        mBinding.rlSuggestion.setOnClickListener {
            requireActivity().startActivity<SuggestionActivity>()
        }

        mBinding.rlCheckUpdate.setOnClickListener {
            checkUpdate()
        }

        mBinding.rlArgreement.setOnClickListener {
            // Opens a screen through the CC component call instead of a direct class reference.
            // This row and rlPrivate differ only in "key_action_from" (1 here, 2 there), and the
            // callback discards the result.
            CC.obtainBuilder("IArchComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY")
                .addParam("key_action_from", 1)
                .build()
                .callAsyncCallbackOnMainThread(IComponentCallback { _, _ -> })

        }

        mBinding.rlPrivate.setOnClickListener {
            CC.obtainBuilder("IArchComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY")
                .addParam("key_action_from", 2)
                .build()
                .callAsyncCallbackOnMainThread(IComponentCallback { _, _ -> })

        }
    }

    override fun initObserve() {
        mViewModel.apply {
            userBeanLiveData.observe(viewLifecycleOwner, Observer {
                // Null emissions are skipped; a real bean is cached for the edit button and then
                // rendered.
                it?.let { u ->
                    userBean = u
                    upDateData(u)
                }
            })

            uIStateEvent.observe(viewLifecycleOwner, Observer {
                // Only ShowRefresh changes the UI; every other state is accepted and ignored.
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        mBinding.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                    is UIStateEvent.ShowLoading -> {
                    }
                    is UIStateEvent.ShowSuccess -> {
                    }
                    is UIStateEvent.ShowEmpty -> {
                    }
                    is UIStateEvent.ShowError -> {
                    }
                    is UIStateEvent.LoadMoreCompleted -> {
                    }
                    is UIStateEvent.LoadMoreEnd -> {
                    }
                    is UIStateEvent.LoadMoreError -> {
                    }
                }
            })
        }
    }

    override fun initData() {

    }

    private fun upDateData(userBean: UserBean) {
        // The avatar path is expanded to a full URL, and the default picture is shown while
        // loading and if the load fails.
        Glide
            .with(requireActivity())
            .load(ApiUrlUtil.getPicUrlComplete(userBean.avatar))
            .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .into(mBinding.ivUserPic)

        // A missing name shows as empty text.
        mBinding.tvUserName.text = "${userBean.name ?: ""}"
        // Level and score are separated by two spaces; a missing score shows 0. For example, level
        // "V2" with score null gives "V2  0积分".
        mBinding.tvScore.text = "${userBean.userLevel ?: ""}  ${userBean.score ?: 0}积分"
    }

    override fun lazyLoadData() {

    }

    override fun getLayoutResId(): Int {
        return cn.com.brirerel.tiantian.R.layout.fragment_user
    }

    /**
     * Runs on every return to the screen, so user data, platform fields and the update badge are
     * reloaded after any of the opened screens closes.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getUserInfo()
        initVersion()
        mBinding.tvInvitationCode.text = "${ACacheUtil.Account.getPlatformBean().invitationCode ?: ""}"
        // Falls back to a fixed default name when the cached platform bean has none.
        mBinding.tvPlatformName.text = ACacheUtil.Account.getPlatformBean().name ?: "天天云教育"
    }

    private fun initVersion() {
        mBinding.tvVersion.text = "版本：${AppUtils.getAppVersionName()}"
        // The red dot appears only when the cached newest version code is strictly greater than
        // the installed one. For example, newest 12 and installed 12 keeps it hidden.
        mBinding.ivVersionRed.visibility =
            if (ACacheUtil.Account.getVersionCodeNewest() > AppUtils.getAppVersionCode()) View.VISIBLE else View.GONE
    }


    private fun checkUpdate() {
        // The tapped row view is passed through to versionCheck.
        appUpdateUtil.versionCheck(mBinding.rlCheckUpdate)
    }

}
