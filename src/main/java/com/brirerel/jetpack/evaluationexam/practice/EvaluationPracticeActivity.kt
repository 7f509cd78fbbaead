/*
 * Shows two practice pages, knowledge practice and practice records, in a ViewPager2 tied to a
 * TabLayout. init builds one instance of each fragment into fragmentList, and initView then sets
 * the title bar and pager. The pager's adapter takes its page count from titleList and its pages
 * from fragmentList by position, so the two lists must stay the same length and order.
 */
package com.brirerel.jetpack.evaluationexam.practice

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityPracticeBinding
import com.brirerel.jetpack.evaluationexam.knowledgepractice.KnowledgePracticeFragment
import com.brirerel.jetpack.evaluationexam.knowledgepracticerecord.KnowledgePracticeRecordFragment

class EvaluationPracticeActivity : BaseKTVMActivity<EvaluationPracticeViewModel, EvaluationexamActivityPracticeBinding>() {
    /**
     * Tab labels, where index 0 labels fragmentList[0] and index 1 labels fragmentList[1].
     */
    private val titleList = arrayOf("知识点练习", "练习记录")
    private val fragmentList = mutableListOf<Fragment>()
    override fun getViewModelClass(): Class<EvaluationPracticeViewModel> {
        return EvaluationPracticeViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_activity_practice
    }

    override fun init() {
        fragmentList.add(KnowledgePracticeFragment.newInstance())
        fragmentList.add(KnowledgePracticeRecordFragment.newInstance())
    }

    override fun initView() {
        initTitle()
        initViewPager()
    }

    private fun initViewPager() {
        // Equal to the page count (2), so the other page stays created while one is shown.
        mBinding.viewPager.offscreenPageLimit = fragmentList.size
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // The count comes from titleList while createFragment reads fragmentList, so a
                // longer titleList would index past the end of fragmentList.
                return titleList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Hands back the instance built in init instead of creating a new fragment for
                // each call.
                return fragmentList[position]
            }
        }
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position -> //设置tab的text
            tab.text = titleList[position]
        }.attach()
        // tab的显示方式 分两种：MODE_FIXED 固定tab MODE_SCROLLABLE 可滚动tab
        mBinding.tabLayout.tabMode = TabLayout.MODE_FIXED
    }
    private fun initTitle() {
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.tvTitle.text = getString(R.string.evaluationexam_practice)
    }
    override fun initObserve() {
    }

    override fun initData() {
    }
}
