/*
 * Shows the results of a finished exam paper, one question per ViewPager2 page, with a slide-down
 * grid panel for jumping to any question and a header with the total score, pass mark and the
 * user's score. Intent extras are read in init, and initData asks ExamresultViewModel to load the
 * paper. The screen then reacts to its LiveData: the paper detail builds the pager, the grid and
 * the score text, and the current question sets the title and tag icon and then refreshes or moves
 * the pager. Page swipes and grid taps are forwarded to the view model's toQuestion rather than
 * handled here. Each fragment the pager creates is stored in a map keyed by question id, so later
 * updates can reach it.
 */
package com.brirerel.jetpack.evaluationexam.examresult

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.ExamPaperDetailBean
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.common.Brirerel
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.ExamresultPanelGridViewAdapter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityExamPaperBinding
import com.brirerel.jetpack.evaluationexam.examresult.fragment.ExamresultCalkFragment
import com.brirerel.jetpack.evaluationexam.examresult.fragment.ExamresultDecideFragment
import com.brirerel.jetpack.evaluationexam.examresult.fragment.ExamresultSelectMultiFragment
import com.brirerel.jetpack.evaluationexam.examresult.fragment.ExamresultSelectSingleFragment
import com.brirerel.jetpack.evaluationexam.examresult.fragment.ExamresultSubjectiveFragment
import com.brirerel.jetpack.evaluationexam.examresult.fragment.ExamresultUnsupportFragment

class ExamresultPracticeActivity :
    BaseKTVMActivity<ExamresultViewModel, EvaluationexamActivityExamPaperBinding>() {

    /**
     * Paper id from the intent. When it is null, initData and retry both skip loading.
     */
    private var id: String? = ""
    private var title: String? = ""
    private var passMark: String? = ""
    /**
     * Set from the "action" extra, defaulting to 3. Only the value 3 starts or retries a load.
     */
    private var action = 0
    /**
     * Passed to every question fragment when it is created and again on each updateView.
     * "ACTION_MEMORY" picks the memory icon in updateUI.
     */
    internal var mode = "ACTION_DO"
    /**
     * Sent with the id to selectExamInfo; the extra defaults to 0.
     */
    private var paperIndex = 0
    /**
     * Created only on the first ShowWaiting event that asks for loading, then reused for every
     * later show and dismiss.
     */
    private val dialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }
    /**
     * Starts with an empty list. gridview fills it once the paper detail arrives.
     */
    private val mAdapter by lazy {
        ExamresultPanelGridViewAdapter(this@ExamresultPracticeActivity, mutableListOf())
    }

    override fun getViewModelClass(): Class<ExamresultViewModel> =ExamresultViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.evaluationexam_activity_exam_paper

    /**
     * Runs before initView and initData, so these fields are set before any click handler or load
     * reads them.
     */
    override fun init() {
        id = intent.getStringExtra("id")
        paperIndex = intent.getIntExtra("paperindex", 0)
        action = intent.getIntExtra("action", 3)
        title = intent.getStringExtra("title")
        passMark = intent.getStringExtra("passMark")
    }

    override fun initView() {
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        mBinding.ivTag.setOnClickListener {
            mViewModel.tag()
        }
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        // Shows "考试" as a fallback while the title extra is null or empty. The current-question
        // observer later overwrites this text.
        mBinding.tvTitle.text = if (TextUtils.isEmpty(title)) "考试" else title
        mBinding.tvExampaperNext.setOnClickListener {
            mViewModel.toQuestionNext()
        }
        mBinding.tvExampaperPrev.setOnClickListener {
            mViewModel.toQuestionPrev()
        }
        val llPanel = mBinding.llPanel
        // Toggles the question panel. Opening sets it visible first so the slide-in animation can
        // be seen; closing goes through closePanel.
        mBinding.ivMore.setOnClickListener {
            if (llPanel.visibility == View.VISIBLE) {
                closePanel()
            } else {
                llPanel.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(
                    this,
                    R.anim.evaluationexam_show_menu_from_top
                )
                llPanel.startAnimation(animation)
            }
        }
        // Tapping anywhere on the panel's own area also closes it.
        mBinding.llPanel.setOnClickListener {
            closePanel()
        }
        // The layout is shared with the exam, practice and mistake screens. Only the exam-result
        // panel and headers are left visible here.
        mBinding.ivMode.visibility = View.GONE
        mBinding.llPanelExam.visibility = View.GONE
        mBinding.llPanelPractice.visibility = View.GONE
        mBinding.llPanelMistake.visibility = View.GONE
        mBinding.llPanelExamresult.visibility = View.VISIBLE
        mBinding.llExamPaperPartName.visibility = View.VISIBLE
        mBinding.llExamresultHeader.visibility = View.VISIBLE
        mBinding.llExampaperHeader.visibility = View.GONE
        mBinding.llPracticeHeader.visibility = View.GONE
        mBinding.llMistakeHeader.visibility = View.GONE
        mBinding.tvExampaperSubmit.visibility = View.GONE
        mBinding.ivMode.visibility = View.GONE
        // Sets the mode icon from mode, even though ivMode has just been hidden.
        updateUI()
        initMultipleStatusView()
    }

    private fun updateUI() {
        when (mode) {
            "ACTION_MEMORY" -> {
                mBinding.ivMode.setImageResource(R.drawable.evaluationexam_ic_mode_memory)
            }
            else -> {
                mBinding.ivMode.setImageResource(R.drawable.evaluationexam_ic_mode_do)
            }
        }
    }

    override fun initObserve() {
        // 0 means the first question, so Prev is hidden; 1 means the last, so Next is hidden. Any
        // other value shows both buttons. INVISIBLE keeps each button's space in the layout.
        mViewModel.positionStatus.observe(this) {
            when (it) {
                //首页
                0 -> {
                    mBinding.tvExampaperPrev.visibility = View.INVISIBLE
                    mBinding.tvExampaperNext.visibility = View.VISIBLE
                }
                //尾页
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

        // Each emission refreshes the pager, moves to the view model's currentPosition, and
        // re-fills the grid.
        mViewModel.liveDataKnowledgePracticeDetailBean.observe(this) {
            viewpage2(it)
            fragment(it)
            gridview(it)

            // passMark comes from the intent, not the loaded bean. Both numbers go through
            // AppKTUtils.formatDouble.
            mBinding.tvExampaperTotalscore.text = "考试总分 ${AppKTUtils.formatDouble(it.totalScore)}，${AppKTUtils.formatDouble(passMark)}分及格"
            mBinding.tvExampaperCustomscore.text = "您的分数：${AppKTUtils.formatDouble(it.userScore)}分"

        }

        // The grid adapter is refreshed so it reflects the newly current question. The title joins
        // the type name and the position; for example, type 1 at index 3 of 20 gives "多选题 3/20".
        mViewModel.currentQuestionBasePo.observe(this) {
            mAdapter.notifyDataSetChanged()
            mBinding.tvTitle.text = "${when(it.questionType){
                0 -> "单选题"
                1 -> "多选题"
                2 -> "判断题"
                3 -> "填空题"
                4 -> "简答题"
                else -> "未知题"
            }} ${it.questionIndex}/${it.totalNumber}"
            mBinding.tvPaperPartName.text = it?.paperPartName.orEmpty()
            // The filled tag icon is shown only when tag is exactly true; false or null shows the
            // empty one.
            if (it?.tag == true) {
                mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
            } else {
                mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
            }
            updateFragment(it)
        }

        // The four page states drive multipleStatusView. ShowWaiting instead shows or dismisses a
        // modal dialog, and on dismiss it toasts msg when one is present.
        mViewModel.uIStateEvent.observe(this) {
            when (it) {
                is UIStateEvent.ShowLoading -> mBinding.multipleStatusView.showLoading()
                is UIStateEvent.ShowSuccess -> mBinding.multipleStatusView.showContent()
                is UIStateEvent.ShowEmpty -> mBinding.multipleStatusView.showEmpty()
                is UIStateEvent.ShowError -> mBinding.multipleStatusView.showError()
                is UIStateEvent.ShowWaiting -> {
                    if (it.showLoading) {
                        DialogUtil.show(this, dialog)
                    } else {
                        DialogUtil.dismiss(this, dialog)
                        if (!it.msg.isNullOrEmpty()) {
                            ToastUtils.showShort(it.msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * A new adapter is built only when the bean reports initializeStatus. Otherwise the existing
     * adapter, which still holds the earlier bean, is just told its data changed.
     */
    private fun viewpage2(it: ExamPaperDetailBean?) {
        if (it != null && it.initializeStatus) {
            // -1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, which leaves off-screen page
            // caching to the RecyclerView.
            mBinding.viewpager2.offscreenPageLimit = -1
            mBinding.viewpager2.adapter = object : FragmentStateAdapter(this@ExamresultPracticeActivity) {
                override fun getItemCount(): Int {
                    // A null question list throws here instead of reporting zero pages.
                    return it.questionBasePoList?.size ?: throw NullPointerException()
                }

                override fun createFragment(position: Int): Fragment {
                    // Question types 0 to 4 map to their own fragment, and any other type,
                    // including a null item, gets the unsupported fragment. Each created fragment
                    // is stored under its questionId. If a page is created again, the map entry is
                    // replaced, so it holds the latest instance.
                    val po = it.questionBasePoList?.get(position)
                    val fragment = when (po?.questionType) {
                        0 -> {
                           ExamresultSelectSingleFragment.newInstance("ACTION_EXAM", po, mode)
                                .also {
                                    fragments.put(po?.questionId, it)
                                }
                        }
                        1 -> {
                           ExamresultSelectMultiFragment.newInstance("ACTION_EXAM", po, mode)
                                .also {
                                    fragments.put(po?.questionId, it)
                                }
                        }
                        2 -> {
                            ExamresultDecideFragment.newInstance("ACTION_EXAM", po, mode)
                                .also {
                                    fragments.put(po?.questionId, it)
                                }
                        }
                        3 -> {
                           ExamresultCalkFragment.newInstance("ACTION_EXAM", po, mode)
                                .also {
                                    fragments.put(po?.questionId, it)
                                }
                        }
                        4 -> {
                            ExamresultSubjectiveFragment.newInstance("ACTION_EXAM", po, mode)
                                .also {
                                    fragments.put(po?.questionId, it)
                                }
                        }
                        else -> {
                            ExamresultUnsupportFragment.newInstance("ACTION_EXAM", po, mode)
                                .also {
                                    fragments.put(po?.questionId, it)
                                }
                        }
                    }
                    return fragment
                }
            }
            mBinding.viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Page changes from swiping are reported to the view model by 0-based
                    // position.
                    mViewModel.toQuestion(position)
                }
            })
        } else {
            mBinding.viewpager2.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * questionIndex is 1-based, so index 5 matches page 4. If the pager is already on that page,
     * the stored fragment is refreshed in place. Otherwise the pager is moved, which fires
     * onPageSelected and reports the new position to the view model. A null questionIndex does
     * nothing, and an unsupported-type fragment is never refreshed.
     */
    private fun updateFragment(po: QuestionBasePo) {
        po.questionIndex?.let {
            if (mBinding.viewpager2.currentItem == it - 1) {
                when (val fragment = getCurrentFragment(po.questionId)) {
                    is ExamresultSelectSingleFragment -> {
                        fragment.updateView(po, mode)
                    }
                    is ExamresultSelectMultiFragment -> {
                        fragment.updateView(po, mode)
                    }
                    is ExamresultDecideFragment -> {
                        fragment.updateView(po, mode)
                    }
                    is ExamresultCalkFragment -> {
                        fragment.updateView(po, mode)
                    }
                    is ExamresultSubjectiveFragment -> {
                        fragment.updateView(po, mode)
                    }
                }
            } else {
                mBinding.viewpager2.currentItem = it - 1
            }
        }
    }

    /**
     * Keys can be null, and a repeated questionId overwrites the earlier fragment.
     */
    var fragments: MutableMap<String?, Fragment> = HashMap()
    private fun getCurrentFragment(questionId: String?): Fragment? {
        return fragments[questionId]
    }

    /**
     * Counts right and wrong answers only among completed questions of types 0 to 3. A question
     * whose doRight is null counts as neither. For example, three completed single-choice
     * questions with doRight true, true and false give 2 right and 1 wrong.
     */
    private fun status(detailBean: ExamPaperDetailBean?) {
        var totalRight = 0
        var totalError = 0
        detailBean?.questionBasePoList?.forEach {
            totalRight += Brirerel.condition(
                true == it?.doRight && true == it.completed && it.questionType in 0..3,
                1,
                0
            )
        }
        detailBean?.questionBasePoList?.forEach {
            totalError += Brirerel.condition(
                false == it?.doRight && true == it.completed && it.questionType in 0..3,
                1,
                0
            )
        }
        mBinding.tvPRight.text = totalRight.toString()
        mBinding.tvPError.text = totalError.toString()
        mBinding.tvPTitle.text = mViewModel.currentQuestionBasePo.value?.name

        // An empty list hides the header, footer and both menu icons. A null list fails the size
        // check and hides nothing.
        if (detailBean?.questionBasePoList?.size == 0) {
            mBinding.llPracticeHeader.visibility = View.GONE
            mBinding.llExampaperTailer.visibility = View.GONE
            mBinding.ivMore.visibility = View.GONE
            mBinding.ivMode.visibility = View.GONE
        }
    }

    /**
     * The click listener is replaced on every call, so repeated data emissions do not stack
     * handlers.
     */
    private fun gridview(bean: ExamPaperDetailBean?) {
        mBinding.gvPanel.adapter = mAdapter
        mBinding.gvPanel.numColumns = 8
        mBinding.gvPanel.verticalSpacing = 10
        mBinding.gvPanel.horizontalSpacing = 10
        mAdapter.setNewData(bean?.questionBasePoList)
        mBinding.gvPanel.setOnItemClickListener { _, _, position, _ ->
            val questionBasePo = mAdapter.questionBasePoList[position]
            // Converts the tapped question's 1-based index to the 0-based position the view model
            // expects. A null index is passed through as null.
            toQuestion(questionBasePo.questionIndex?.minus(1))
            closePanel()
        }
    }

    /**
     * The panel is set GONE only when the animation ends, so it stays visible while it slides up.
     */
    internal fun closePanel() {
        val animation = AnimationUtils.loadAnimation(
            this,
            R.anim.evaluationexam_close_menu_to_top
        )
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                mBinding.llPanel.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mBinding.llPanel.startAnimation(animation)
    }

    /**
     * Does nothing until a non-null bean has arrived. After that it re-selects the view model's
     * current position.
     */
    private fun fragment(bean: ExamPaperDetailBean?) {
        if (bean == null) return
        toQuestion(mViewModel.currentPosition)
    }

    private fun toQuestion(pos: Int?) {
        mViewModel.toQuestion(pos)
    }

    /**
     * Loading needs a non-null id and action 3; with anything else the screen stays in its initial
     * state.
     */
    override fun initData() {
        val id = this.id
        if (null == id) return
        if (action == 3) {
            mViewModel.selectExamInfo(id, paperIndex)
        }
    }

    /**
     * Retry uses the same conditions as initData, and also ignores a null view argument.
     */
    private fun initMultipleStatusView() {
        mBinding.multipleStatusView.setOnRetryClickListener {
            if (null == it || action != 3) return@setOnRetryClickListener
            val id = this.id
            if (null != id) mViewModel.selectExamInfo(id, paperIndex)
        }
    }
}
