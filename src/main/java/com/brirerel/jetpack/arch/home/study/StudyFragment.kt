/*
 * Hosts the study tab: a header with month, year and total class hours above a ViewPager2 of four
 * child pages linked to a TabLayout. init creates the child fragments and registers the
 * platform-switch listener. initView wires the search button and the pager, and initObserve writes
 * the view model's class-hour data into the header. Hours are requested again on every onResume
 * and on each platform switch. fragmentList must be filled in init before initViewPager reads its
 * size, so init has to run before initView.
 */
package com.brirerel.jetpack.arch.home.study

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.com.brirerel.tiantian.R
import com.google.android.material.tabs.TabLayoutMediator
import com.brirerel.jetpack.arch.course.navigation.CourseNavigationActivity
import com.brirerel.jetpack.arch.home.study.course.MyCourseFragment
import com.brirerel.jetpack.arch.home.study.exclusivecourse.ExclusiveCourseFragment
import com.brirerel.jetpack.arch.home.study.rankinglist.RankingListFragment
import com.brirerel.jetpack.arch.home.study.studyrecord.StudyRecordFragment
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.demo.databinding.FragmentStudyBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Bundle keys that newInstance writes and init reads for the two optional string arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 学习
 */
class StudyFragment : BaseKTVMFragment<StudyFragmentViewModel, FragmentStudyBinding>() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Its size is the pager's item count, and each title labels the page at the same position in
     * fragmentList. Both lists must keep the same length and order, or createFragment indexes past
     * fragmentList.
     */
    private val titleList = arrayOf("学习记录", "我的课程", "专属课程", "排行榜")

    /**
     * Page instances are built once in init and handed out by createFragment.
     */
    private val fragmentList = mutableListOf<Fragment>()

    override fun initViewModel(): StudyFragmentViewModel {
        return ViewModelProvider(this).get(StudyFragmentViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_study
    }

    override fun init() {
        // When there is no arguments bundle, both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        fragmentList.add(StudyRecordFragment.newInstance())
        fragmentList.add(MyCourseFragment.newInstance())
        fragmentList.add(ExclusiveCourseFragment.newInstance())
        fragmentList.add(RankingListFragment.newInstance())

        registerLiveEventBus()
    }

    private fun registerLiveEventBus() {
        //监听平台切换事件
        LiveEventBus.get(PlatformSwitchEvent::class.java)
            .observe(this, Observer {
                // Any non-null event reloads the hours and moves the pager back to the first page.
                it?.apply {
                    mViewModel.getUserClassHour()
                    mBinding.viewPager.currentItem = 0
                }
            })
    }

    override fun initData() {

    }

    override fun lazyLoadData() {

    }

    override fun initView() {
        //搜索
        mBinding.ivStudySearch.setOnClickListener {
            // Opens CourseNavigationActivity with no extras.
            AnkoInternals.internalStartActivity(requireActivity(), CourseNavigationActivity::class.java, emptyArray())
        }
        initViewPager()
    }

    private fun initViewPager() {
        mBinding.viewPager.apply {
            // The limit equals the page count, so pages kept around the current one are not
            // recreated when tabs change.
            offscreenPageLimit = fragmentList.size

            // Returns the prebuilt instances from fragmentList instead of creating new ones per
            // position.
            adapter = object : FragmentStateAdapter(this@StudyFragment) {
                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getItemCount() = titleList.size

            }
        }

        // Labels each tab from titleList by position. attach() links the tabs to the pager's
        // adapter, which has to be set above first.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = titleList[position]
            }).attach()
    }

    override fun initObserve() {
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, even if the
        // fragment itself lives on.
        mViewModel.userClassHourBeanLiveData.observe(viewLifecycleOwner, Observer {
            it?.apply {
                mBinding.tvMonthClassHour.text = AppKTUtils.formatDoubleDown(monthTime, 1)
                mBinding.tvYearClassHour.text = AppKTUtils.formatDoubleDown(yearTime, 1)
                mBinding.tvTotalClassHour.text = AppKTUtils.formatDoubleDown(totalTime, 1)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the hours each time the tab comes back into view, so values changed on other
        // screens show up.
        mViewModel.getUserClassHour()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment StudyFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            StudyFragment().apply {
                // Null values are stored as null, and init reads them back the same way.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
