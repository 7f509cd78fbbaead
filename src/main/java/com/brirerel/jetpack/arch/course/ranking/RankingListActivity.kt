/*
 * Builds the ranking list screen entirely from initView: a title bar with a back button, a rounded
 * banner image, and the list fragment placed into the content frame. The ViewModel, data and
 * observe hooks are left empty.
 */
package com.brirerel.jetpack.arch.course.ranking

import android.view.View
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirerel.jetpack.arch.home.study.rankinglist.RankingListFragment
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.demo.databinding.ActivityRankingListBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

/**
 * 课程模块 -> 龙虎榜
 */
class RankingListActivity : BaseKTVMActivity<RankingViewModel, ActivityRankingListBinding>() {
    override fun getViewModelClass(): Class<RankingViewModel> {
        return RankingViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_ranking_list
    }

    override fun init() {
    }

    override fun initView() {
        initTitle()
        initBanner()
        initContent()
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        // The back icon in the shared title layout has to be made visible here. Tapping it
        // finishes this activity.
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_ranking_list)
    }

    /**
     * 初始化龙虎榜横幅图片
     */
    private fun initBanner() {
        // One local drawable serves as the source, the placeholder and the error image, so the
        // banner always shows that picture. Its corners are rounded by 8dp converted to pixels.
        Glide.with(this)
            .load(com.brirerel.tbs.R.drawable.ic_ranking_banner_default)
            .placeholder(com.brirerel.tbs.R.drawable.ic_ranking_banner_default)
            .error(com.brirerel.tbs.R.drawable.ic_ranking_banner_default)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(dip(8), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(mBinding.ivRankingBanner)
    }

    /**
     * 初始化内容
     */
    private fun initContent() {
        // replace keeps a single RankingListFragment in flContent. commit schedules the
        // transaction rather than running it immediately.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, RankingListFragment.newInstance())
            .commit()
    }

    override fun initData() {
    }

    override fun initObserve() {
    }
}
