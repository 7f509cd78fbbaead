/*
 * Builds a discovery screen with a rounded banner image and four collapsible groups (community,
 * course, live, evaluation), where tapping a group's header hides or shows its rows and each row
 * opens another screen. Most rows start an activity directly through Anko's startActivity. The two
 * web rows pass a URL from ApiUrlUtil to CommonWebActivity. The evaluation rows instead ask the CC
 * component framework to run a named action on the "IEvaluationExamComponent" component.
 * newInstance writes two optional strings into the arguments bundle, and init reads them back.
 */
package com.brirerel.jetpack.arch.home.discovery

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirerel.jetpack.arch.answer.AnswerActivity
import com.brirerel.jetpack.arch.course.navigation.CourseNavigationActivity
import com.brirerel.jetpack.arch.course.ranking.RankingListActivity
import com.brirerel.jetpack.arch.course.upload.CourseUploadActivity
import com.brirerel.jetpack.arch.live.classroom.LiveClassRoomActivity
import com.brirerel.jetpack.arch.live.review.LiveReviewActivity
import com.brirerel.jetpack.arch.live.signup.LiveSignUpActivity
import com.brirerel.jetpack.arch.share.ShareActivity
import com.brirerel.jetpack.arch.task.TaskActivity
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.demo.databinding.FragmentDiscoveryBinding
import com.brirerel.tbs.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * These bundle keys are shared by newInstance, which writes them, and init, which reads them.
 * Renaming only one side makes init read null.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 发现
 */
class DiscoveryFragment :
    BaseKTVMFragment<DiscoveryFragmentViewModel, FragmentDiscoveryBinding>() {

    /**
     * Both fields are filled from arguments in init and stay null when there are no arguments or
     * the key is absent. Nothing else in this class reads them.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun getLayoutResId(): Int {
        // The layout id comes from cn.com.brirerel.tiantian.R, while the drawables use
        // com.brirerel.tbs.R. Changing one import does not move the other.
        return cn.com.brirerel.tiantian.R.layout.fragment_discovery
    }

    override fun init() {
        // When the fragment was created without arguments, this block is skipped and both params
        // keep their null defaults.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initViewModel(): DiscoveryFragmentViewModel {
        // The provider is scoped to this fragment, so a configuration change hands back the same
        // view model instance instead of building a new one.
        return ViewModelProvider(this).get(DiscoveryFragmentViewModel::class.java)
    }

    override fun initView() {
        // The same default drawable serves as source, placeholder and error image, so the banner
        // looks the same whether loading succeeds, is pending or fails. Corners are rounded with a
        // radius of dip(8), converted to pixels, with zero margin on all four corners.
        Glide.with(requireActivity()).load(R.drawable.ic_discovery_banner_default)
            .placeholder(R.drawable.ic_discovery_banner_default)
            .error(R.drawable.ic_discovery_banner_default)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(
                        requireActivity().dip(8),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
            )
            .into(mBinding.ivDiscoveryBanner)

        // Checked means collapsed, because the toggle runs before the visibility is read. For
        // example, starting unchecked, the first tap checks the view and sets llCommunity to GONE,
        // and the second tap makes it VISIBLE again.
        mBinding.ctvCommunity.setOnClickListener {
            mBinding.ctvCommunity.toggle()
            mBinding.llCommunity.visibility = if (mBinding.ctvCommunity.isChecked) View.GONE
            else View.VISIBLE
        }
        mBinding.rlTask.setOnClickListener {
            requireActivity().startActivity<TaskActivity>()
        }
        mBinding.rlNotice.setOnClickListener {
            // Two extras are passed: key_action_from with the value 1, and key_url. The URL is
            // fetched from ApiUrlUtil at click time, not when the view is set up.
            requireActivity().startActivity<CommonWebActivity>(
                Pair("key_action_from", 1),
                Pair("key_url", ApiUrlUtil.getNoticeListUrl())
            )
        }
        mBinding.rlShare.setOnClickListener {
            requireActivity().startActivity<ShareActivity>()
        }
        mBinding.rlAnswer.setOnClickListener {
            requireActivity().startActivity<AnswerActivity>()
        }

        // This uses the same collapse rule as the community header: after the toggle, checked
        // hides llCourse and unchecked shows it.
        mBinding.ctvCourse.setOnClickListener {
            mBinding.ctvCourse.toggle()
            mBinding.llCourse.visibility = if (mBinding.ctvCourse.isChecked) View.GONE
            else View.VISIBLE
        }
        // The extras are the same as for the notice row; only the URL differs, coming here from
        // getTeacherListUrl.
        mBinding.rlTeacher.setOnClickListener {
            requireActivity().startActivity<CommonWebActivity>(
                Pair("key_action_from", 1),
                Pair("key_url", ApiUrlUtil.getTeacherListUrl())
            )
        }
        mBinding.rlUpCourse.setOnClickListener {
            requireActivity().startActivity<CourseUploadActivity>()
        }
        mBinding.rlRanking.setOnClickListener {
            requireActivity().startActivity<RankingListActivity>()
        }
        mBinding.rlFindCourse.setOnClickListener {
            requireActivity().startActivity<CourseNavigationActivity>()
        }

        mBinding.ctvLive.setOnClickListener {
            mBinding.ctvLive.toggle()
            mBinding.llLive.visibility = if (mBinding.ctvLive.isChecked) View.GONE
            else View.VISIBLE
        }
        mBinding.rlSignUp.setOnClickListener {
            requireActivity().startActivity<LiveSignUpActivity>()
        }
        mBinding.rlClassRoom.setOnClickListener {
            requireActivity().startActivity<LiveClassRoomActivity>()
        }
        mBinding.rlLiveReview.setOnClickListener {
            requireActivity().startActivity<LiveReviewActivity>()
        }

        mBinding.ctvEvaluation.setOnClickListener {
            mBinding.ctvEvaluation.toggle()
            mBinding.llEvaluation.visibility = if (mBinding.ctvEvaluation.isChecked) View.GONE
            else View.VISIBLE
        }
        mBinding.rlPractice.setOnClickListener {
            // The screen is reached through CC by component name and action name rather than by an
            // activity class. The callback is delivered on the main thread.
            CC.obtainBuilder("IEvaluationExamComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_PRACTICEACTIVITY")
                .build()
                .callAsyncCallbackOnMainThread { cc, result ->

                }
        }
        // This calls the same component as the practice row, with a different action name.
        mBinding.rlEvaluationSignUp.setOnClickListener {
            CC.obtainBuilder("IEvaluationExamComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EXAMREGISTERLISTACTIVITY")
                .build()
                .callAsyncCallbackOnMainThread { cc, result ->

                }
        }
        mBinding.rlEvaluationExam.setOnClickListener {
            CC.obtainBuilder("IEvaluationExamComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_EVALUATIONEXAMACTIVITY")
                .build()
                .callAsyncCallbackOnMainThread { cc, result ->

                }
        }
        mBinding.rlEvaluationWrongPractice.setOnClickListener {
            CC.obtainBuilder("IEvaluationExamComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_MISTAKEACTIVITY")
                .build()
                .callAsyncCallbackOnMainThread { cc, result ->

                }
        }

    }

    /**
     * initData, initObserve and lazyLoadData are empty, so this fragment loads no data and
     * observes nothing from its view model.
     */
    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun lazyLoadData() {

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            DiscoveryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
