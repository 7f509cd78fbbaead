/*
 * Hosts the mistake list as a single ViewPager2 page under a title bar whose back button finishes
 * the activity. init must fill fragmentList before initView builds the pager adapter that reads
 * from it.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist

import android.os.Parcel
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityMistakeListBinding
import com.brirerel.jetpack.evaluationexam.mistakelist.fragment.EvaluationMistakeListFragment

class EvaluationMistakeActivity() :
    BaseKTVMActivity<EvaluationMistakeViewModel, EvaluationexamActivityMistakeListBinding>() {

    constructor(parcel: Parcel) : this()

    val titleList = arrayOf("错题练习")
    val fragmentList = mutableListOf<Fragment>()

    override fun getViewModelClass(): Class<EvaluationMistakeViewModel> {
        return EvaluationMistakeViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_activity_mistake_list
    }

    override fun init() {
        fragmentList.add(EvaluationMistakeListFragment.newInstance())
    }

    override fun initView() {
        initTitle()
        initViewPager()
    }

    private fun initViewPager(){
        mBinding.apply {
            // Keeps every page alive; with one fragment this is 1.
            viewPager.offscreenPageLimit = fragmentList.size
            viewPager.adapter = object : FragmentStateAdapter(this@EvaluationMistakeActivity) {
                override fun createFragment(position: Int): Fragment {
                    // Returns the stored instance rather than building a new one, so the same
                    // fragment object backs this position.
                    return fragmentList[position]
                }

                override fun getItemCount(): Int {
                    // The page count comes from titleList, so fragmentList needs at least as many
                    // entries as titleList has titles.
                    return titleList.size
                }

            }
        }
    }

    private fun initTitle() {
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.tvTitle.text = getString(R.string.evaluationexam_error)
    }

    override fun initData() {

    }

    override fun initObserve() {


    }


}
