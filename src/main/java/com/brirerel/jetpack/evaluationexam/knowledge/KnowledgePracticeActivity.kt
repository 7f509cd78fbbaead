/*
 * Shows a practice set of questions in a ViewPager2 with one fragment per question, picked by
 * question type, plus a grid panel for jumping and right/error counters. Intent extras read in
 * init choose which KnowledgeViewModel loader runs in initData and on retry. Swipes, prev/next
 * buttons and grid taps all go through the ViewModel's toQuestion methods. The ViewModel answers
 * through currentQuestionBasePo, whose observer sets the title and collect icon, then either
 * refreshes the visible fragment or moves the pager. The mode string switches between "ACTION_DO"
 * and "ACTION_MEMORY" and is handed to every question fragment.
 */
package com.brirerel.jetpack.evaluationexam.knowledge

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeDetailBean
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.common.Brirerel
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.KnowledgePanelGridViewAdapter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityExamPaperBinding
import com.brirerel.jetpack.evaluationexam.knowledge.fragment.PracticeCalkFragment
import com.brirerel.jetpack.evaluationexam.knowledge.fragment.PracticeDecideFragment
import com.brirerel.jetpack.evaluationexam.knowledge.fragment.PracticeSelectMultiFragment
import com.brirerel.jetpack.evaluationexam.knowledge.fragment.PracticeSelectSingleFragment
import com.brirerel.jetpack.evaluationexam.knowledge.fragment.PracticeSubjectiveFragment
import com.brirerel.jetpack.evaluationexam.knowledge.fragment.PracticeUnsupportFragment
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity

class KnowledgePracticeActivity : BaseKTVMActivity<KnowledgeViewModel, EvaluationexamActivityExamPaperBinding>() {
    override fun getViewModelClass(): Class<KnowledgeViewModel> = KnowledgeViewModel::class.java

    override fun getLayoutResId() = R.layout.evaluationexam_activity_exam_paper



    /**
     * May become null if the "id" extra is missing; initData and retry then load nothing, even for
     * action 2, which does not use the id.
     */
    private var knowledgeId: String? = ""
    private var title: String? = ""
    private var action: Int = 0
    /**
     * When true, the first initializing load jumps the pager to the bean's lastQuestionId.
     */
    private var practice_continue: Boolean = false

    override fun init() {
        knowledgeId = intent.getStringExtra("id")
        // 0 loads the knowledge practice detail, 1 the collections for this id, 2 all collections;
        // any other value loads nothing.
        action = intent.getIntExtra("action", 0)
        title = intent.getStringExtra("title")
        practice_continue = intent.getBooleanExtra("practice_continue", false)
    }

    override fun initView() {

        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_uncollect)
        mBinding.ivTag.setOnClickListener {
            // The icon is not changed here; it follows the current question's tag in the
            // currentQuestionBasePo observer.
            mViewModel.collect()
        }

        mBinding.llPError.setOnClickListener {
            // Does nothing until the detail has loaded and has a non-null bankId; the mistake
            // screen then opens for that bank in "ACTION_DO" mode.
            mViewModel.liveDataKnowledgePracticeDetailBean.value?.let {
                it.bankId?.let { bankId ->
                    startActivity(Intent(this, MistakeActivity::class.java)
                            .putExtra("id", bankId)
                            .putExtra("mode", "ACTION_DO"))
                }
            }
        }

        mBinding.run {
            ivBack.setOnClickListener { finish() }
            // Falls back to "练习" when title is null or empty; the currentQuestionBasePo observer
            // later replaces it with the type label and position.
            tvTitle.text = if (!TextUtils.isEmpty(title)) title else "练习"
            tvExampaperNext.setOnClickListener { mViewModel.toQuestionNext() }
            tvExampaperPrev.setOnClickListener { mViewModel.toQuestionPrev() }

            val llPanel = llPanel
            ivMore.setOnClickListener {
                // Toggles the panel: a visible panel slides out through closePanel, a hidden one
                // is made visible first so its slide-in animation can be seen.
                if (llPanel.visibility == View.VISIBLE) {
                    closePanel()
                } else {
                    llPanel.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(this@KnowledgePracticeActivity,
                            R.anim.evaluationexam_show_menu_from_top)
                    llPanel.startAnimation(animation)
                }
            }
            llPanel.setOnClickListener { closePanel() }
            // The layout is shared with exam and mistake screens, so only the practice panel and
            // header stay visible and the submit button is hidden.
            llPanelExam.visibility = View.GONE
            llPanelPractice.visibility = View.VISIBLE
            llPanelMistake.visibility = View.GONE
            llExampaperHeader.visibility = View.GONE
            llPracticeHeader.visibility = View.VISIBLE
            llMistakeHeader.visibility = View.GONE
            // status() later replaces this with the current question's name.
            tvPTitle.text = title ?: ""
            tvExampaperSubmit.visibility = View.GONE

            ivMode.setOnClickListener {
                // The toggle only works once the detail has loaded; "ACTION_DO" becomes
                // "ACTION_MEMORY" and any other value becomes "ACTION_DO".
                mViewModel.liveDataKnowledgePracticeDetailBean.value?.let {
                    mode = when (mode) {
                        "ACTION_DO" -> {
                            "ACTION_MEMORY"
                        }
                        else -> {
                            "ACTION_DO"
                        }
                    }
                    // mode is switched before these calls, so updateUI and any later
                    // createFragment or updateFragment read the new value.
                    changeMode()
                    updateUI()
                }
            }
            // Sets the starting icon; mode already holds "ACTION_DO" from its initializer at this
            // point.
            updateUI()
            initMultipleStatusView()
        }
    }

    private fun changeMode() {
        mViewModel.changeMode()
    }

    /**
     * Any mode other than "ACTION_MEMORY" shows the do-mode icon.
     */
    private fun updateUI() {
        when (mode) {
            "ACTION_DO" -> {
                mBinding.ivMode.setImageResource(R.drawable.evaluationexam_ic_mode_do)
            }
            "ACTION_MEMORY" -> {
                mBinding.ivMode.setImageResource(R.drawable.evaluationexam_ic_mode_memory)
            }
            else -> {
                mBinding.ivMode.setImageResource(R.drawable.evaluationexam_ic_mode_do)
            }
        }
    }

    override fun initObserve() {
        // 0 hides prev (first question), 1 hides next (last question), 2 and any other value show
        // both; INVISIBLE keeps the buttons' layout space.
        mViewModel.positionStatus.observe(this) {
            when (it) {
                0 -> {
                    mBinding.tvExampaperPrev.visibility = View.INVISIBLE
                    mBinding.tvExampaperNext.visibility = View.VISIBLE
                }
                1 -> {
                    mBinding.tvExampaperPrev.visibility = View.VISIBLE
                    mBinding.tvExampaperNext.visibility = View.INVISIBLE
                }
                2 -> {
                    mBinding.tvExampaperPrev.visibility = View.VISIBLE
                    mBinding.tvExampaperNext.visibility = View.VISIBLE
                }
                else -> {
                    mBinding.tvExampaperPrev.visibility = View.VISIBLE
                    mBinding.tvExampaperNext.visibility = View.VISIBLE
                }
            }
        }
        // viewpage2 runs first so the adapter exists before fragment() asks the ViewModel for its
        // current position; grid and counters follow.
        mViewModel.liveDataKnowledgePracticeDetailBean.observe(this, Observer {
            viewpage2(it)
            fragment(it)
            gridview(it)
            status(it)
            if (it != null) {
                // The jump happens only on an initializing load that was started with
                // practice_continue.
                if (it.initializeStatus && practice_continue) {
                    if (!TextUtils.isEmpty(it.lastQuestionId)) {
                        // jump to the last answered question once the pager has its pages
                        Handler().postDelayed({
                            // setCurrentItem fires onPageSelected, which passes the index back to
                            // the ViewModel; the loop stops at the first id match and leaves the
                            // pager unchanged if none matches.
                            it.questionBasePoList?.forEachIndexed { index, questionBasePo ->
                                if (it.lastQuestionId == questionBasePo?.questionId) {
                                    mBinding.viewpager2.setCurrentItem(index, false)
                                    return@postDelayed
                                }
                            }
                        }, 10)
                    }
                }
            }
        })
        mViewModel.currentQuestionBasePo.observe(this, Observer {
            // Redraws the grid panel so its cells match the latest question state.
            mAdapter.notifyDataSetChanged()
            // Uses the same type codes as createFragment; e.g. type 1 with questionIndex 3 of
            // totalNumber 20 gives the title "多选题 3/20".
            val questionType = when (it.questionType) {
                0 -> "单选题"
                1 -> "多选题"
                2 -> "判断题"
                3 -> "填空题"
                4 -> "简答题"
                else -> "未知题"
            }
            mBinding.tvTitle.text = "${questionType} ${it.questionIndex}/${it.totalNumber}"

            // Only tag == true shows the collected icon; false or null shows uncollected.
            mBinding.ivTag.setImageResource(if (it.tag == true) R.drawable.evaluationexam_ic_collected else R.drawable.evaluationexam_ic_uncollect)

            updateFragment(it)
        })

        // Loading, success, empty and error switch the status view; ShowWaiting shows or hides the
        // shared dialog and toasts any message when hiding.
        mViewModel.uIStateEvent.observe(this, Observer {
            when (it) {
                is UIStateEvent.ShowLoading -> {
                    mBinding.multipleStatusView.showLoading();
                }
                is UIStateEvent.ShowSuccess -> {
                    mBinding.multipleStatusView.showContent();
                }
                is UIStateEvent.ShowEmpty -> {
                    mBinding.multipleStatusView.showEmpty()
                }
                is UIStateEvent.ShowError -> {
                    mBinding.multipleStatusView.showError();
                }
                is UIStateEvent.ShowWaiting -> {
                    if (it.showLoading)
                        DialogUtil.show(this, dialog)
                    else {
                        DialogUtil.dismiss(this, dialog)
                        if (!it.msg.isNullOrEmpty())
                            ToastUtils.showShort(it.msg)
                    }
                }
            }
        })
    }

    /**
     * Lazy, so one dialog is built on first use and the same instance is shown and dismissed.
     */
    private val dialog: AlertDialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }

    /**
     * Maps questionId to the fragment last created for it in createFragment; a recreated page
     * replaces its entry, and questions sharing an id (or a null id) share one key.
     */
    var fragments = mutableMapOf<String?, Fragment>()
    private fun viewpage2(it: KnowledgePracticeDetailBean?) {
        // An initializing bean gets a new adapter and page callback; any other bean only tells the
        // current adapter its data changed.
        if (it?.initializeStatus == true) {
            // -1 is ViewPager2's default limit, which leaves page retention to the RecyclerView
            // cache.
            mBinding.viewpager2.offscreenPageLimit = -1
            mBinding.viewpager2.adapter = object : FragmentStateAdapter(this@KnowledgePracticeActivity) {

                override fun getItemCount(): Int {
                    // Throws NullPointerException when the bean has no question list.
                    return it.questionBasePoList?.size ?: throw NullPointerException()
                }

                override fun createFragment(position: Int): Fragment {
                    // Every fragment gets "ACTION_EXAM" plus the mode at the moment it is created;
                    // later mode changes reach it only through updateView.
                    val bean = it.questionBasePoList?.get(position)

                    return when (bean?.questionType) {
                        0 -> {
                            PracticeSelectSingleFragment.newInstance("ACTION_EXAM", bean, mode)
                                    .apply {
                                        fragments[bean?.questionId] = this
                                    }
                        }
                        1 -> {
                            PracticeSelectMultiFragment.newInstance("ACTION_EXAM", bean, mode)
                                    .apply {
                                        fragments[bean?.questionId] = this
                                    }
                        }
                        2 -> {
                            PracticeDecideFragment.newInstance("ACTION_EXAM", bean, mode)
                                    .apply {
                                        fragments[bean?.questionId] = this
                                    }
                        }
                        3 -> {
                            PracticeCalkFragment.newInstance("ACTION_EXAM", bean, mode)
                                    .apply {
                                        fragments[bean?.questionId] = this
                                    }
                        }
                        4 -> {
                            PracticeSubjectiveFragment.newInstance("ACTION_EXAM", bean, mode)
                                    .apply {
                                        fragments[bean?.questionId] = this
                                    }
                        }
                        else -> {
                            PracticeUnsupportFragment.newInstance("ACTION_EXAM", bean, mode)
                                    .apply {
                                        fragments[bean?.questionId] = this
                                    }
                        }
                    }
                }

            }
            mBinding.viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // state的值：0代表什么都没做，就是安静的停在那里
                    // 1代表你开始拖拽了，但是还没开始滑动
                    // 2代表你彻底拖拽飞了
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // position是当前滑动到第几个Fragment了，跟onPageSelected里面的一样
                    // positionOffset是你当前页面滑动了的比例，最大是1，一般用不到
                    // positionOffsetPixels你当前页面滑动了的像素距离，一般也用不到
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Every selection, whether swiped or set in code, is reported to the
                    // ViewModel, which keeps the current position.
                    mViewModel.toQuestion(position)
                }
            })
        } else {
            mBinding.viewpager2.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * questionIndex is 1-based and the pager 0-based. For index 5, a pager already on item 4
     * refreshes that page's fragment in place; otherwise the pager moves to 4 and
     * onPageSelected(4) reports it back. A null questionIndex only refreshes the counters.
     */
    private fun updateFragment(it: QuestionBasePo) {
        status(mViewModel.liveDataKnowledgePracticeDetailBean.value)
        it.questionIndex?.let { questionIndex ->
            if (mBinding.viewpager2.currentItem == questionIndex - 1) {
                val currentFragment = getCurrentFragment(it.questionId)
                // PracticeUnsupportFragment and a fragment not yet created (null lookup) match no
                // branch and are left as they are.
                when (currentFragment) {
                    is PracticeSelectSingleFragment -> {
                        currentFragment.updateView(it, mode)
                    }
                    is PracticeSelectMultiFragment -> {
                        currentFragment.updateView(it, mode)
                    }
                    is PracticeDecideFragment -> {
                        currentFragment.updateView(it, mode)
                    }
                    is PracticeCalkFragment -> {
                        currentFragment.updateView(it, mode)
                    }
                    is PracticeSubjectiveFragment -> {
                        currentFragment.updateView(it, mode)
                    }
                }
            } else {
                // Uses the default smooth scroll, unlike the no-animation jump for
                // practice_continue.
                mBinding.viewpager2.setCurrentItem(questionIndex - 1)
            }
        }
    }

    /**
     * Returns null until createFragment has built a fragment for this id.
     */
    private fun getCurrentFragment(questionId: String?) = fragments[questionId]

    private fun status(detailBean: KnowledgePracticeDetailBean?) {
        // only completed objective questions (types 0..3) are counted
        val right = detailBean?.questionBasePoList?.fold(0) { acc, questionBasePo -> acc + Brirerel.condition(true == questionBasePo?.doRight && true == questionBasePo?.completed && (questionBasePo?.questionType == 0 || questionBasePo?.questionType == 1 || questionBasePo?.questionType == 2 || questionBasePo?.questionType == 3), 1, 0) } ?: 0
        val error = detailBean?.questionBasePoList?.fold(0) { acc, questionBasePo -> acc + Brirerel.condition(false == questionBasePo?.doRight && true == questionBasePo?.completed && (questionBasePo?.questionType == 0 || questionBasePo?.questionType == 1 || questionBasePo?.questionType == 2 || questionBasePo?.questionType == 3), 1, 0) } ?: 0

        mBinding.tvPRight.text = "${right}"
        mBinding.tvPError.text = "${error}"
        // Shows the current question's name, which may be null.
        mBinding.tvPTitle.text = mViewModel.currentQuestionBasePo.value?.name

        detailBean?.let {
            // An empty list hides the header, footer, more and mode buttons; a null list is not
            // equal to 0, so it leaves them visible.
            if (it.questionBasePoList?.size == 0) {
                mBinding.llPracticeHeader.visibility = View.GONE
                mBinding.llExampaperTailer.visibility = View.GONE
                mBinding.ivMore.visibility = View.GONE
                mBinding.ivMode.visibility = View.GONE

            }
        }
    }

    /**
     * One adapter instance is kept for the activity's lifetime; gridview replaces its data on each
     * load.
     */
    private val mAdapter by lazy {
        KnowledgePanelGridViewAdapter(this, arrayListOf())
    }

    /**
     * Runs on every detail emission, so the adapter, layout settings and click listener are
     * reassigned each time.
     */
    private fun gridview(it: KnowledgePracticeDetailBean?) {
        mBinding.gvPanel.adapter = mAdapter
        mBinding.gvPanel.numColumns = 8
        //设置列表项垂直间距
        mBinding.gvPanel.verticalSpacing = 10
        //设置列表项水平间距
        mBinding.gvPanel.horizontalSpacing = 10
        with(mAdapter) {
            setNewData(it?.questionBasePoList)
        }
        mBinding.gvPanel.onItemClickListener = AdapterView.OnItemClickListener { _, _, p2, _ ->
            toQuestion(mAdapter.questionBasePoList[p2]?.questionIndex?.minus(1))
            closePanel()
        }
    }

    /**
     * The panel is set GONE only in onAnimationEnd, so it stays visible while it slides out.
     */
    private fun closePanel() {
        val animation = AnimationUtils.loadAnimation(this@KnowledgePracticeActivity, R.anim.evaluationexam_close_menu_to_top)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                mBinding.llPanel.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
        mBinding.llPanel.startAnimation(animation)
    }

    /**
     * On any non-null bean, passes the ViewModel's own currentPosition back to toQuestion.
     */
    private fun fragment(it: KnowledgePracticeDetailBean?) {
        if (it != null) {
            toQuestion(mViewModel.currentPosition)
        }
    }

    private fun toQuestion(pos: Int?) {
        mViewModel.toQuestion(pos)
    }

    /**
     * Starts the load chosen by action; results come back through the observers set in
     * initObserve.
     */
    override fun initData() {
        knowledgeId?.let {
            when (action) {
                0 -> {
                    mViewModel.getKnowledgePracticeDetail(it)
                }
                1 -> {
                    mViewModel.getSelectCollections(it)
                }
                2 -> {
                    mViewModel.getSelectCollectionAll()
                }
                else -> {
                }
            }
        }
    }


    private fun initMultipleStatusView() {
        // Retry repeats the same action-based dispatch as initData.
        mBinding.multipleStatusView.setOnRetryClickListener {
            knowledgeId?.let {
                when (action) {
                    0 -> {
                        mViewModel.getKnowledgePracticeDetail(it)
                    }
                    1 -> {
                        mViewModel.getSelectCollections(it)
                    }
                    2 -> {
                        mViewModel.getSelectCollectionAll()
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Shared by updateUI, createFragment and updateFragment; it starts as "ACTION_DO" and changes
     * only through the ivMode toggle.
     */
    private var mode = "ACTION_DO"


}
