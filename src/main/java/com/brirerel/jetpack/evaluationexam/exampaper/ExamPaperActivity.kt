/*
 * Runs a timed exam screen: it asks ExamPaperViewModel for a paper, shows one question per
 * ViewPager2 page, and offers a slide-down grid panel for jumping between questions. Data flows
 * from the view model's LiveData to the views. The paper-detail observer builds the pager, moves
 * to the view model's current position and fills the grid. The current-question observer updates
 * the title and tag icon, then either moves the pager or pushes the data into the visible
 * fragment. Page swipes and grid taps call back into the view model's toQuestion. A CountDownTimer
 * refreshes the remaining and elapsed time each second, and leaving, submitting and timeout all go
 * through dialogs that call submit() or finish().
 */
package com.brirerel.jetpack.evaluationexam.exampaper

import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.GridView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.ExamPaperDetailBean
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.ExamPanelGridViewAdapter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityExamPaperBinding
import com.brirerel.jetpack.evaluationexam.exampaper.fragment.ExamPaperCalkFragment
import com.brirerel.jetpack.evaluationexam.exampaper.fragment.ExamPaperDecideFragment
import com.brirerel.jetpack.evaluationexam.exampaper.fragment.ExamPaperSelectMultiFragment
import com.brirerel.jetpack.evaluationexam.exampaper.fragment.ExamPaperSelectSingleFragment
import com.brirerel.jetpack.evaluationexam.exampaper.fragment.ExamPaperSubjectiveFragment
import com.brirerel.jetpack.evaluationexam.exampaper.fragment.ExamUnsupportFragment
import org.jetbrains.anko.alert

class ExamPaperActivity :
    BaseKTVMActivity<ExamPaperViewModel, EvaluationexamActivityExamPaperBinding>() {
    /**
     * Read from the intent in init and passed, together with action, to getExamPaperDetail on the
     * first load and on retry. It is an empty string when the extra is absent.
     */
    private var paperId = ""
    /**
     * Defaults to 1 and is forwarded to the view model as it is; this class does not interpret it.
     */
    private var action = 1

    /**
     * Created each time countDownTimerStart emits, and cancelled and cleared in onDestroy.
     */
    internal var countDownTimer: CountDownTimer? = null
    /**
     * Exam length in seconds, taken from the intent with a default of 60; the timer turns it into
     * milliseconds.
     */
    internal var dotime = 0
    /**
     * Elapsed time in milliseconds, recomputed on every tick by tickFinished.
     */
    private var millisFinished: Long = 0

    /**
     * Starts empty; gridview() loads the question list into it, and the current-question observer
     * calls notifyDataSetChanged so the cells redraw.
     */
    private val mAdapter: ExamPanelGridViewAdapter by lazy {
        ExamPanelGridViewAdapter(
            this,
            mutableListOf()
        )
    }

    override fun getViewModelClass(): Class<ExamPaperViewModel> {
        return ExamPaperViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_activity_exam_paper
    }

    /**
     * initData and the retry listener read paperId and action, so these fields must be set here
     * before either runs.
     */
    override fun init() {
        paperId = intent.getStringExtra("paperId") ?: ""
        action = intent.getIntExtra("action", 1)
        dotime = intent.getIntExtra("dotime", 60)
    }

    override fun initView() {
        // The click only asks the view model to toggle the tag; the icon image is swapped later by
        // the current-question observer from its tag value.
        mBinding.ivTag.apply {
            setImageResource(R.drawable.evaluationexam_ic_peg)
            setOnClickListener {
                mViewModel.tag()
            }
        }
        // Both this button and the system back key go through doFinish, so a loaded exam cannot be
        // left without the dialog.
        mBinding.ivBack.apply {
            setOnClickListener {
                doFinish()
            }
        }

        mBinding.tvTitle.apply {
            text = "考试"
        }

        // Next and previous only ask the view model to move; whether each button is visible comes
        // from the positionStatus observer.
        mBinding.tvExampaperNext.setOnClickListener {
            mViewModel.toQuestionNext()
        }

        mBinding.tvExampaperPrev.setOnClickListener {
            mViewModel.toQuestionPrev()
        }

        val llPanel: LinearLayout = mBinding.llPanel

        // Toggles the panel: if it is visible, closePanel animates it out; otherwise it is made
        // visible first and then slid in from the top.
        mBinding.ivMore.apply {
            setOnClickListener {
                if (llPanel.visibility == View.VISIBLE) {
                    closePanel()
                } else {
                    llPanel.visibility = View.VISIBLE
                    val animation =
                        AnimationUtils.loadAnimation(
                            this@ExamPaperActivity,
                            R.anim.evaluationexam_show_menu_from_top
                        )
                    llPanel.startAnimation(animation)
                }
            }
        }

        // Tapping the panel's own area also closes it.
        mBinding.llPanel.apply {
            setOnClickListener {
                closePanel()
            }
        }
        // Exam mode shows only the exam panel and exam headers; the practice and mistake variants
        // are hidden and the mode icon is hidden below.
        mBinding.llPanelExam.visibility = View.VISIBLE
        mBinding.llPanelPractice.visibility = View.GONE
        mBinding.llPanelMistake.visibility = View.GONE

        mBinding.llExamPaperPartName.visibility = View.VISIBLE
        mBinding.llExampaperHeader.visibility = View.VISIBLE
        mBinding.llPracticeHeader.visibility = View.GONE
        mBinding.llMistakeHeader.visibility = View.GONE

        mBinding.tvExampaperSubmit.apply {
            setOnClickListener {
                // When checkQuestions is true the dialog asks only for confirmation; when it is
                // false it warns that some questions are unfinished.
                val msg = if (mViewModel.checkQuestions()) {
                    "请检查是否已经完成考试,提交试卷?"
                } else {
                    "部分试题没有完成，是否提交试卷?"
                }
                alert(msg, "考试结束") {
                    positiveButton("提交") {
                        //隐藏键盘
                        KeyboardUtils.hideSoftInput(this@ExamPaperActivity)
                        mViewModel.submit()
                    }
                    // Runs the same toggle as tapping the more icon, which opens the question
                    // panel if it is hidden.
                    neutralButton("继续做题") {
                        mBinding.ivMore.performClick()
                    }
                    negativeButton("取消") {}
                }.show()
            }
        }

        mBinding.ivMode.apply {
            visibility = View.GONE
        }

        initMultipleStatusView()
    }

    override fun onBackPressed() {
        doFinish()
    }

    /**
     * If the paper detail has not loaded, the activity closes with no dialog. Otherwise "提交"
     * submits, and the activity closes only when submitResult reports success. "放弃" closes without
     * submitting, and "取消" keeps the exam open.
     */
    private fun doFinish() {
        if (mViewModel.examPaperDetailBeanLiveData.value == null) {
            finish()
            return
        }
        val msg = if (mViewModel.checkQuestions()) {
            "是否提交试卷并返回,点击放弃将放弃本次考试?"
        } else {
            "部分试题没有完成，是否提交试卷并返回?"
        }
        alert(msg, "考试结束") {
            positiveButton("提交") {
                //提交
                mViewModel.submit()
            }
            neutralButton("放弃") {
                finish()
            }
            negativeButton("取消") {

            }
        }.show()
    }

    /**
     * 倒计时剩余时间
     * @param millisUntilFinished
     */
    fun tickUnFinished(millisUntilFinished: Long) {
        // Example: 3725000 ms left gives second=3725, minute=62, hour=1, minute2=2 and second2=5,
        // so the label shows "剩余时间：01小时02分05秒". The unwrapped minute is used only to derive hour.
        val second = millisUntilFinished / 1000
        val minute = second / 60
        val hour = minute / 60
        val minute2 = second / 60 % 60
        val second2 = second % 60
        val builder = StringBuilder()
        builder.append("剩余时间：")
        // Each part is zero-padded to two digits; hours of 10 or more are appended as they are.
        if (hour < 10) {
            builder.append("0")
        }
        builder.append("$hour" + "小时")
        if (minute2 < 10) {
            builder.append("0")
        }
        builder.append("$minute2" + "分")
        if (second2 < 10) {
            builder.append("0")
        }
        builder.append("$second2" + "秒")

        mBinding.tvExampaperTimeresidual.text = builder.toString()
    }

    /**
     * 倒计时已经过时间
     * @param dot 考试时长(秒)
     * @param millisUntilFinished
     */
    fun tickFinished(dot: Long, millisUntilFinished: Long) {
        // Elapsed time is the total minus the remaining time. Example: dot=3600 and 3540000 ms
        // left give 60000 ms, which is shown as "00:01:00".
        millisFinished = dot * 1000 - millisUntilFinished
        val hour1 = millisFinished / 1000 / 60 / 60
        val minute1 = millisFinished / 1000 / 60 % 60
        val second1 = millisFinished / 1000 % 60
        //设置已经用时
        val builder = StringBuilder()
        if (hour1 < 10) {
            builder.append("0")
        }
        builder.append("$hour1:")
        if (minute1 < 10) {
            builder.append("0")
        }
        builder.append("$minute1:")
        val tvSecond = "" + second1
        if (second1 < 10) {
            builder.append("0")
        }
        builder.append(tvSecond)

        mBinding.tvExampaperTimepass.text = builder.toString()
    }

    override fun initObserve() {
        // Code 0 hides previous and 1 hides next, while 2 or any other value shows both. INVISIBLE
        // keeps the hidden button's space, so the other one does not move.
        mViewModel.positionStatus.apply {
            observe(this@ExamPaperActivity) {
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
        }

        mViewModel.countDownTimerStart.apply {
            observe(this@ExamPaperActivity) {
                // dotime is read once when the timer starts. The timer runs for dotime seconds
                // with a one-second interval, and each tick refreshes both the remaining and the
                // elapsed labels.
                val examSeconds = dotime.toLong()
                //启动计时器
                countDownTimer = object : CountDownTimer(
                    examSeconds * 1000, 1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        //设置剩余时间
                        tickUnFinished(millisUntilFinished)

                        tickFinished(examSeconds, millisUntilFinished)
                    }

                    override fun onFinish() {
                        //弹窗提示并提交
                        alert("考试时间已到,请提交试卷.", "考试结束") {
                            positiveButton("提交") {
                                //提交
                                //隐藏键盘
                                KeyboardUtils.hideSoftInput(this@ExamPaperActivity)
                                mViewModel.submit()
                            }
                            negativeButton("放弃") {
                                finish()
                            }
                            cancellable(false)
                        }.show()
                    }
                }.start()
            }
        }

        //试卷详情监听
        mViewModel.examPaperDetailBeanLiveData.apply {
            // The order matters: viewpage2 installs the adapter, fragment() then moves to the view
            // model's current position, and gridview fills the panel.
            observe(this@ExamPaperActivity) {
                //填充viewpage2
                viewpage2(it)

                //初始化Fragment
                fragment(it)

                //填充gridview
                gridview(it)
            }
        }

        //当前题目监听
        mViewModel.currentQuestionBasePo.apply {
            observe(this@ExamPaperActivity) {
                mAdapter.notifyDataSetChanged()

                // The type codes 0 to 4 match the fragment choice in createFragment; any other
                // code is shown as "未知题".
                val typeStr = when (it.questionType) {
                    0 -> "单选题"
                    1 -> "多选题"
                    2 -> "判断题"
                    3 -> "填空题"
                    4 -> "简答题"
                    else -> "未知题"
                }
                // Example title: "单选题 3/20" for question 3 of 20.
                mBinding.tvTitle.text = "$typeStr ${it.questionIndex}/${it.totalNumber}"
                mBinding.tvPaperPartName.text = it.paperPartName ?: ""
                if (it.tag == true) {
                    mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
                } else {
                    mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
                }

                // Runs last, after the header is updated, so the pager or the visible fragment is
                // synchronised with this question.
                updateFragment(it)
            }
        }

        //提交试卷
        mViewModel.submitResult.apply {
            observe(this@ExamPaperActivity) {
                // The activity closes only when status is true; on failure the exam stays open.
                if (it.status) {
                    finish()
                }
            }
        }

        mViewModel.uIStateEvent.apply {
            observe(this@ExamPaperActivity) { event ->
                if (event is UIStateEvent.ShowLoading) {
                    mBinding.multipleStatusView.showLoading()
                } else if (event is UIStateEvent.ShowSuccess) {
                    mBinding.multipleStatusView.showContent()
                } else if (event is UIStateEvent.ShowEmpty) {
                    mBinding.multipleStatusView.showEmpty()
                } else if (event is UIStateEvent.ShowError) {
                    mBinding.multipleStatusView.showError()
                } else if (event is UIStateEvent.ShowWaiting) {
                    if (event.showLoading) {
                        DialogUtil.show(this@ExamPaperActivity, dialog)
                    } else {
                        DialogUtil.dismiss(this@ExamPaperActivity, dialog)
                        if (!event.msg.isNullOrEmpty()) {
                            ToastUtils.showShort(event.msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Built lazily the first time a ShowWaiting event needs it.
     */
    private val dialog: AlertDialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }

    /**
     * When the detail is null or initializeStatus is false, the method only refreshes whatever
     * adapter is already set and returns. Otherwise it installs a new adapter built from this
     * detail.
     */
    private fun viewpage2(examPaperDetailBean: ExamPaperDetailBean?) {
        //fragment未准备好,刷新一下
        if (examPaperDetailBean == null || !examPaperDetailBean.initializeStatus) {
            mBinding.viewpager2.adapter?.notifyDataSetChanged()
            return
        }
        mBinding.viewpager2.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        mBinding.viewpager2.adapter = object : FragmentStateAdapter(this@ExamPaperActivity) {
            override fun getItemCount(): Int {
                // Precondition: questionBasePoList must be non-null whenever initializeStatus is
                // true, or this throws.
                return examPaperDetailBean.questionBasePoList!!.size
            }

            override fun createFragment(position: Int): Fragment {
                val questionBasePo = examPaperDetailBean.questionBasePoList?.get(position)

                // Every fragment gets the "ACTION_EXAM" action and the question. Unknown types get
                // ExamUnsupportFragment, which updateFragment never refreshes.
                val fragmentIns: Fragment = when (examPaperDetailBean.questionBasePoList?.get(position)?.questionType) {
                    0 -> {
                        //单选
                        ExamPaperSelectSingleFragment.newInstance("ACTION_EXAM", questionBasePo)
                    }
                    1 -> {
                        //多选
                        ExamPaperSelectMultiFragment.newInstance("ACTION_EXAM", questionBasePo)
                    }
                    2 -> {
                        //判断题
                        ExamPaperDecideFragment.newInstance("ACTION_EXAM", questionBasePo)
                    }
                    3 -> {
                        //填空题
                        ExamPaperCalkFragment.newInstance("ACTION_EXAM", questionBasePo)
                    }
                    4 -> {
                        //简答题
                        ExamPaperSubjectiveFragment.newInstance("ACTION_EXAM", questionBasePo)
                    }
                    else -> {
                        ExamUnsupportFragment.newInstance("ACTION_EXAM", questionBasePo)
                    }
                }

                // Stores the instance under its questionId so updateFragment can find it. A
                // recreated page overwrites its old entry, and a null questionId is a valid key.
                fragments[questionBasePo?.questionId] = fragmentIns

                return fragmentIns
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
                // The position is zero-based and is passed straight to the view model, which then
                // emits the question to the current-question observer.
                mViewModel.toQuestion(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * questionIndex is one-based and the pager is zero-based; for example, index 5 means page 4.
     * If the pager is already on that page, the fragment is refreshed in place. Otherwise the
     * pager moves, and its onPageSelected calls toQuestion again for the same position. A null
     * index does nothing.
     */
    private fun updateFragment(questionBasePo: QuestionBasePo) {
        if (questionBasePo.questionIndex != null) {
            if (mBinding.viewpager2.currentItem == questionBasePo.questionIndex!! - 1) {
                val currentFragment = getCurrentFragment(questionBasePo.questionId)
                if (currentFragment is ExamPaperSelectSingleFragment) {
                    currentFragment.updateView(questionBasePo)
                } else if (currentFragment is ExamPaperSelectMultiFragment) {
                    currentFragment.updateView(questionBasePo)
                } else if (currentFragment is ExamPaperDecideFragment) {
                    currentFragment.updateView(questionBasePo)
                } else if (currentFragment is ExamPaperCalkFragment) {
                    currentFragment.updateView(questionBasePo)
                } else if (currentFragment is ExamPaperSubjectiveFragment) {
                    currentFragment.updateView(questionBasePo)
                }
            } else {
                mBinding.viewpager2.currentItem = questionBasePo.questionIndex!! - 1
            }
        }
    }

    /**
     * Maps each questionId to the fragment most recently created for it; it is filled only by
     * createFragment.
     */
    var fragments: MutableMap<String?, Fragment> = hashMapOf()

    private fun getCurrentFragment(questionId: String?): Fragment? {
        return fragments[questionId]
    }

    /**
     * The grid uses 8 columns with 10-pixel spacing. A tap converts the cell's one-based
     * questionIndex to a pager position and closes the panel. A null index passes null to
     * toQuestion.
     */
    private fun gridview(examPaperDetailBean: ExamPaperDetailBean?) {
        val gv: GridView = mBinding.gvPanel
        //给GridView设置adapter
        gv.adapter = mAdapter
        //设置GridView的列数
        gv.numColumns = 8
        //设置GridView垂直方向上的间距
        gv.verticalSpacing = 10
        //设置GridView水平方向上的间距
        gv.horizontalSpacing = 10
        //绑定数据
        mAdapter.setNewData(examPaperDetailBean?.questionBasePoList)
        //监听GridView点击事件
        mBinding.gvPanel.setOnItemClickListener { _, _, position, _ ->
            val questionIndex = mAdapter.questionBasePoList[position].questionIndex
            // For example, tapping the cell for question 7 moves to position 6.
            toQuestion(questionIndex?.minus(1))
            closePanel()
        }
    }

    /**
     * The panel is set to GONE only in onAnimationEnd, so the slide-out animation can be seen
     * before the panel disappears.
     */
    internal fun closePanel() {
        val animation =
            AnimationUtils.loadAnimation(this, R.anim.evaluationexam_close_menu_to_top)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                mBinding.llPanel.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mBinding.llPanel.startAnimation(animation)
    }

    /**
     * A null detail is ignored. Otherwise the move to the view model's current position produces
     * the first current-question emission, which selects the page and the fragment.
     */
    private fun fragment(examPaperDetailBean: ExamPaperDetailBean?) {
        if (examPaperDetailBean == null) {
            return
        }
        // 初始化
        toQuestion(mViewModel.currentPosition)
    }

    private fun toQuestion(pos: Int?) {
        mViewModel.toQuestion(pos)
    }

    /**
     * Starts the load; the results arrive through the observers registered in initObserve.
     */
    override fun initData() {
        mViewModel.getExamPaperDetail(paperId, action)
    }

    private fun initMultipleStatusView() {
        mBinding.multipleStatusView.apply {
            setOnRetryClickListener {
                // Retry repeats the same request with the same paperId and action.
                mViewModel.getExamPaperDetail(paperId, action)
            }
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy, so onTick and onFinish cannot touch the
        // views or open the time-up dialog after the activity is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
