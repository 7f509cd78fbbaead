/*
 * Shows the questions fetched by the view model's mistake queries, one per page in a ViewPager2.
 * It loads them either for one question bank id or for all mistakes. Prev/next buttons, page
 * swipes and grid panel taps all send a position to the view model, and the activity reacts to its
 * LiveData. The detail bean rebuilds the pager, the grid and the right/wrong counts. The current
 * question updates the title and either refreshes its page fragment or moves the pager to it.
 * positionStatus toggles the prev/next buttons, and page fragments are recorded by questionId in
 * fragments as the adapter creates them, so updates can reach the visible one.
 */
package com.brirerel.jetpack.evaluationexam.mistake

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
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
import com.brirerel.jetpack.evaluationexam.adapter.MistakePanelGridViewAdapter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityExamPaperBinding
import com.brirerel.jetpack.evaluationexam.mistake.fragment.MIstakeCalkFragment
import com.brirerel.jetpack.evaluationexam.mistake.fragment.MIstakeSubjectiveFragment
import com.brirerel.jetpack.evaluationexam.mistake.fragment.MistakeDecideFragment
import com.brirerel.jetpack.evaluationexam.mistake.fragment.MistakeSelectMultiFragment
import com.brirerel.jetpack.evaluationexam.mistake.fragment.MistakeSelectSingleFragment
import com.brirerel.jetpack.evaluationexam.mistake.fragment.MistakeUnsupportFragment

/**
 * 描述：错题
 */
class MistakeActivity : BaseKTVMActivity<MistakeViewModel, EvaluationexamActivityExamPaperBinding>() {
    /**
     * Set from the "id" extra. When it is non-empty, initData, retry and the panel redo action use
     * the bank-specific view model calls; otherwise they use the all-mistakes ones.
     */
    private var questionBankId: String? = ""
    private var title: String? = ""

    /**
     * init overwrites this with the "mode" extra, which may be null. updateUI treats null and
     * unknown values like "ACTION_DO", and the value is passed unchanged to every page fragment.
     */
    private var mode: String? = "ACTION_DO"

    /**
     * Created on first access, which happens only when a ShowWaiting event arrives.
     */
    private val dialog: AlertDialog by lazy { DialogUtil.loadingDialog(this, null) }

    override fun getViewModelClass(): Class<MistakeViewModel> {
        return MistakeViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_activity_exam_paper
    }

    /**
     * A missing extra leaves its field null, replacing the defaults above.
     */
    override fun init() {
        questionBankId = intent.getStringExtra("id")
        title = intent.getStringExtra("title")
        mode = intent.getStringExtra("mode")
    }

    override fun initView() {
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_remove)
        mBinding.ivTag.setOnClickListener { mViewModel.reDoExerciseSingle() }

        mBinding.ivBack.setOnClickListener { finish() }

        mBinding.tvTitle.text = "练习"
        mBinding.tvExampaperNext.setOnClickListener {
            mViewModel.toQuestionNext()
        }
        mBinding.tvExampaperPrev.setOnClickListener {
            mViewModel.toQuestionPrev()
        }

        mBinding.ivMore.setOnClickListener {
            // An invisible panel is shown at once and then animated in. A visible one goes through
            // closePanel, which hides it only after the closing animation ends.
            val shouldOpen = mBinding.llPanel.visibility != View.VISIBLE
            if (shouldOpen) {
                mBinding.llPanel.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this, R.anim.evaluationexam_show_menu_from_top)
                mBinding.llPanel.startAnimation(animation)
            } else {
                closePanel()
            }
        }
        // Tapping the panel area itself closes it; grid item taps close it through their own
        // listener.
        mBinding.llPanel.setOnClickListener {
            closePanel()
        }

        // Only the mistake variant of the shared exam-paper layout is used: the exam and practice
        // panel entries, their headers, the submit button and the mode icon are hidden.
        mBinding.llPanelExam.visibility = View.GONE
        mBinding.llPanelPractice.visibility = View.GONE
        mBinding.llPanelMistake.visibility = View.VISIBLE
        mBinding.llPanelMistake.setOnClickListener {
            // Redo is scoped to the bank when an id was supplied and otherwise uses the
            // parameterless overload.
            if (!questionBankId.isNullOrEmpty()){
                mViewModel.reDoExercise(questionBankId!!)
            }else{
                mViewModel.reDoExercise()
            }


        }

        mBinding.llExampaperHeader.visibility = View.GONE
        mBinding.llPracticeHeader.visibility = View.GONE
        mBinding.llMistakeHeader.visibility = View.VISIBLE
        mBinding.tvExampaperSubmit.visibility = View.GONE

        mBinding.ivMode.visibility = View.GONE

        updateUI()
        initMultipleStatusView()
    }

    private fun updateUI() {
        // "ACTION_MEMORY" picks the memory icon; "ACTION_DO", null and any other value fall back
        // to the do icon.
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

    //禁用/启用 上一题下一题 按钮 position 0:第一题 1:最后一题 2:中间
    mViewModel.positionStatus.observe(this) {
        // Codes: 0 is the first question and hides prev, 1 is the last and hides next, 2 (middle)
        // and any other value show both. INVISIBLE rather than GONE keeps each button's space, so
        // the remaining one does not shift.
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
        //初始化试卷数据
        mViewModel.liveDataKnowledgePracticeDetailBean.observe(this
        ) { detailBean ->
            //加载 ViewPager2
            viewpage2(detailBean)
            //跳转到当前题目
            fragment(detailBean)
            //加载grid View
            gridview(detailBean)
            //加载wrong & right
            status(detailBean)
        }
        //当前题目:更新顶部标题栏状态
        mViewModel.currentQuestionBasePo.observe(this) {
            // Redraws the grid panel whenever the current question changes.
            mAdapter.notifyDataSetChanged()
            // The title is the type name plus a 1-based position. For example, questionType 1,
            // questionIndex 3 and totalNumber 10 give "多选题 3/10"; types outside 0..4 read "未知题".
            val title: String = when (it.questionType) {
                0 -> "单选题"
                1 -> "多选题"
                2 -> "判断题"
                3 -> "填空题"
                4 -> "简答题"
                else -> "未知题"
            }
            mBinding.tvTitle.text = "$title ${it.questionIndex}/${it.totalNumber}"
            updateFragment(it)
        }
        //UI状态改变:加载中  加载成功(展示数据) 加载失败(静态) 加载失败(重试)
        mViewModel.uIStateEvent.observe(this, Observer {
            //loading
            if (it is UIStateEvent.ShowLoading) {
                // ShowLoading, ShowSuccess, ShowEmpty and ShowError switch the full-screen status
                // view, while ShowWaiting uses the modal dialog over the content.
                mBinding.multipleStatusView.showLoading()
            } else if (it is UIStateEvent.ShowSuccess) {
                mBinding.multipleStatusView.showContent()
            } else if (it is UIStateEvent.ShowEmpty) {
                mBinding.multipleStatusView.showEmpty()
            } else if (it is UIStateEvent.ShowError) {
                mBinding.multipleStatusView.showError()
            } else if (it is UIStateEvent.ShowWaiting) {
                // showLoading true shows the dialog; false dismisses it and toasts msg only when
                // it is non-empty.
                if (it.showLoading) {
                    DialogUtil.show(this, dialog)
                } else {
                    DialogUtil.dismiss(this, dialog)
                    //弹出提示消息
                    if (!it.msg.isNullOrEmpty()) {
                        ToastUtils.showShort(it.msg)
                    }
                }
            }
        })
    }

    private fun viewpage2(detailBean: KnowledgePracticeDetailBean?) {
        // A null bean or initializeStatus false keeps the current adapter and only asks it to
        // rebind. Before the first initialized bean the adapter is null, so nothing happens.
        if (detailBean == null || !detailBean.initializeStatus) {
            mBinding.viewpager2.adapter?.notifyDataSetChanged()
            return
        }

        mBinding.viewpager2.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // A new adapter capturing this bean is built on each initialized bean, so the page count
        // and contents follow the latest list.
        mBinding.viewpager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // The page position is the list index. questionType picks the fragment class, and
                // each one is created with action "ACTION_EXAM" and the activity's mode.
                val item = detailBean.questionBasePoList?.get(position)
                return when (item?.questionType) {
                    0 -> {
                        val select = MistakeSelectSingleFragment.newInstance("ACTION_EXAM", item, mode)
                        // Stores the page under its questionId so updateFragment can find it; a
                        // later creation for the same id replaces the entry.
                        fragments.put(item.questionId, select)
                        return select
                    }
                    1 -> {
                        val select = MistakeSelectMultiFragment.newInstance("ACTION_EXAM", item, mode)
                        fragments.put(item.questionId, select)
                        return select
                    }
                    2 -> {
                        val select = MistakeDecideFragment.newInstance("ACTION_EXAM", item, mode)
                        fragments.put(item.questionId, select)
                        return select
                    }
                    3 -> {
                        val select = MIstakeCalkFragment.newInstance("ACTION_EXAM", item, mode)
                        fragments.put(item.questionId, select)
                        return select
                    }
                    4 -> {
                        val select = MIstakeSubjectiveFragment.newInstance("ACTION_EXAM", item, mode)
                        fragments.put(item.questionId, select)
                        return select
                    }
                    else -> {
                        val select = MistakeUnsupportFragment.newInstance("ACTION_EXAM", item, mode)
                        // A null item or an unknown type lands here, and a null item is stored
                        // under the null key.
                        fragments.put(item?.questionId, select)
                        return select
                    }
                    }
                }

                override fun getItemCount(): Int {
                    // Requires questionBasePoList to be non-null whenever initializeStatus is
                    // true; a null list throws here.
                    return detailBean.questionBasePoList!!.size
                }
            }
            mBinding.viewpager2.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Swipes are reported as 0-based positions. When currentQuestionBasePo then
                    // carries the question whose index matches this page, updateFragment only
                    // refreshes the fragment instead of moving the pager again.
                    toQuestion(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }
            })
    }


    private fun updateFragment(po: QuestionBasePo) {

        // Recounts right and wrong from the latest bean on every current-question change, so the
        // header tally follows changes to its questions.
        status(mViewModel.liveDataKnowledgePracticeDetailBean.value)

        //回显选项
        po.questionIndex ?: return
        // questionIndex is 1-based, so index 3 matches pager item 2. If the pager is already
        // there, the fragment is looked up by questionId and refreshed with the question and mode;
        // a fragment missing from the map is left alone.
        if (mBinding.viewpager2.currentItem == po.questionIndex!! - 1) {
            //更新当前Fragment UI
            when (val fragment = getCurrentFragment(po.questionId)) {
                is MistakeSelectSingleFragment -> {
                    fragment.updateView(po, mode)
                }
                is MistakeSelectMultiFragment -> {
                    fragment.updateView(po, mode)
                }
                is MistakeDecideFragment -> {
                    fragment.updateView(po, mode)
                }
                is MIstakeCalkFragment -> {
                    fragment.updateView(po, mode)
                }
                is MIstakeSubjectiveFragment -> {
                    fragment.updateView(po, mode)
                }
                is MistakeUnsupportFragment -> {
                    fragment.updateView(po, mode)
                }
            }
        } else {
            //同步 viewpager2 页面
            mBinding.viewpager2.currentItem = po.questionIndex!! - 1
        }
    }


    /**
     * Only createFragment writes to this map, and it keeps the most recently created fragment for
     * each questionId.
     */
    var fragments: MutableMap<String?, Fragment> = mutableMapOf()
    private fun getCurrentFragment(questionId: String?): Fragment? {
        return fragments[questionId]
    }

    private fun status(detailBean: KnowledgePracticeDetailBean?) {
        // Only completed questions of types 0..3 are counted. Type 4, unfinished questions and
        // those with a null doRight land in neither tally. For example, a completed right type 0,
        // a completed right type 4, a completed wrong type 1 and an unfinished type 2 give right
        // 1, wrong 1.
        var right = 0
        var wrong = 0
        detailBean?.questionBasePoList?.let { list ->
            list.forEach {
                // Each item adds what Brirerel.condition returns for the test, with 1 and 0 as its
                // two outcomes.
                right += Brirerel.condition(
                    it?.doRight == true && it?.completed == true && it?.questionType in 0..3,
                    1,
                    0
                )
            }
        }
        detailBean?.questionBasePoList?.let { list ->
            list.forEach {
                wrong += Brirerel.condition(
                    it?.doRight == false && it?.completed == true && it?.questionType in 0..3,
                    1,
                    0
                )
            }
        }
        mBinding.tvMistakeRight.text = right.toString()
        mBinding.tvMistakeError.text = wrong.toString()
        // The name comes from the view model's current question, not from detailBean.
        mBinding.tvMistakeTitle.text = mViewModel.currentQuestionBasePo.value?.name
        if (detailBean != null) {
            // An empty list hides the header, bottom bar, more button and mode icon. A null list
            // or null bean leaves them unchanged.
            if (detailBean.questionBasePoList?.size == 0) {
                mBinding.llMistakeHeader.visibility = View.GONE
                mBinding.llExampaperTailer.visibility = View.GONE
                mBinding.ivMore.visibility = View.GONE
                mBinding.ivMode.visibility = View.GONE
            }
        }
    }

    /**
     * Created once with an empty list; gridview replaces its data on each detail emission.
     */
    private val mAdapter by lazy { MistakePanelGridViewAdapter(this, mutableListOf()) }

    private fun gridview(detailBean: KnowledgePracticeDetailBean?) {
        mBinding.gvPanel.adapter = mAdapter
        // Eight columns with 10-pixel spacing in both directions.
        mBinding.gvPanel.numColumns = 8
        mBinding.gvPanel.verticalSpacing = 10
        mBinding.gvPanel.horizontalSpacing = 10
        // On each detail emission the adapter, its data and the click listener are all set again.
        mAdapter.setNewData(detailBean?.questionBasePoList)
        mBinding.gvPanel.setOnItemClickListener { parent, view, position, id ->
            toQuestion(mAdapter.questionBasePoList[position].questionIndex?.let { it - 1 })
            closePanel()
        }
    }

    /**
     * The panel stays visible while the close animation plays and becomes GONE only in
     * onAnimationEnd.
     */
    fun closePanel() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.evaluationexam_close_menu_to_top)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                mBinding.llPanel.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mBinding.llPanel.startAnimation(animation)
    }


    private fun fragment(detailBean: KnowledgePracticeDetailBean?) {
        // A null bean skips the jump. Otherwise the view model's currentPosition is restored, and
        // the observer runs viewpage2 first so the pager has pages to move to when updateFragment
        // sets currentItem.
        detailBean ?: return
        //显示第Position个
        toQuestion(mViewModel.currentPosition)
    }

    private fun toQuestion(it: Int?) {
        // Swipes, grid taps and reloads all reach the view model through this call, and a null
        // position is passed through unchanged.
        mViewModel.toQuestion(it)
    }


    override fun initData() {
        // TextUtils.isEmpty treats null as empty, so a missing "id" extra loads all mistakes.
        if (!TextUtils.isEmpty(questionBankId)) {
            mViewModel.selectMistakesLog(questionBankId!!)
        } else {
            mViewModel.getMistakesAll()

        }
    }

    //初始化状态布局
    private fun initMultipleStatusView() {
        // Retry repeats the same load choice as initData.
        mBinding.multipleStatusView.setOnRetryClickListener {
            //重试刷新页面
            if (!TextUtils.isEmpty(questionBankId)) {
                mViewModel.selectMistakesLog(questionBankId!!)
            }else{
                mViewModel.getMistakesAll()
            }


        }
    }
}
