/*
 * Shows a screen with a back button, a title and three tabs: pending exams, exam records and mock
 * exams. Each tab is backed by a fragment in a ViewPager2. init builds the fragments in tab order.
 * initViewPager hands them to a FragmentStateAdapter and links the pager to the TabLayout, so each
 * tab's label comes from titleList at the same position.
 */
package com.brirerel.jetpack.evaluationexam.evaluation

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityEvaluationExamBinding
import com.brirerel.jetpack.evaluationexam.exammock.ExamMockFragment
import com.brirerel.jetpack.evaluationexam.examrecord.ExamRecordFragment
import com.brirerel.jetpack.evaluationexam.examtodo.ExamTodoFragment

class EvaluationExamActivity :
    BaseKTVMActivity<EvaluationExamViewModel, EvaluationexamActivityEvaluationExamBinding>() {
    /**
     * Tab labels, indexed by the same position as fragmentList; both lists hold three entries.
     */
    private val titleList = arrayOf("待考试", "考试记录", "模拟考试")
    private val fragmentList = mutableListOf<Fragment>()
    override fun getViewModelClass(): Class<EvaluationExamViewModel>
        = EvaluationExamViewModel::class.java

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_activity_evaluation_exam
    }

    override fun init() {
        // The order here must match titleList, since createFragment and onConfigureTab look up the
        // same position.
        fragmentList.add(ExamTodoFragment.newInstance())
        fragmentList.add(ExamRecordFragment.newInstance())
        fragmentList.add(ExamMockFragment.newInstance())
    }

    override fun initView() {
        initTitle();
        initViewPager()
    }

    private fun initViewPager() {
        mBinding.viewPager.run {
            // A limit equal to the page count, three, keeps every tab's page alive while the user
            // swipes between them.
            offscreenPageLimit = fragmentList.size
            adapter = object : FragmentStateAdapter(this@EvaluationExamActivity) {
                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }

                // The count comes from titleList, so titleList and fragmentList must stay the same
                // length or createFragment indexes past the end of the fragments.
                override fun getItemCount(): Int {
                    return titleList.size
                }
            }
        }
        //tablayout 与viewPager2关联
        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = titleList[position]
                }
            }).attach()
        mBinding.tabLayout.run {
            // Fixed mode splits the bar's width among the three tabs instead of letting them
            // scroll.
            tabMode = TabLayout.MODE_FIXED
        }
    }

    private fun initTitle() {
        mBinding.ivBack.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The back button only closes this screen.
                finish()
            }

        })
        mBinding.tvTitle.text = getString(R.string.evaluationexam_exam)
    }

    override fun initData() {
    }

    override fun initObserve() {
    }
}
