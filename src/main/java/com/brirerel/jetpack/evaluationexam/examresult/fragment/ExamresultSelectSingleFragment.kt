/*
 * Shows one single-choice question on the exam result screen and never accepts answers. The
 * factory packs the action, the question object and a mode into the arguments; init() reads them
 * back, and initView() builds one row per option and then styles the rows. updateView() lets the
 * host swap in a new question or mode without recreating the fragment, and it rebuilds rows only
 * when the question id changes. The styling always finds rows by their optionId tag, so the rows
 * must be built before any styling runs.
 */
package com.brirerel.jetpack.evaluationexam.examresult.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSelectSingleBinding
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity

/**
 * 考试结果 单选类型题目
 */
private const val ACTION = "action"
private const val OBJECT = "object"
private const val MODE = "mode" // ACTION_DO ACTION_MEMORY

class ExamresultSelectSingleFragment:BaseKTVMFragment<ExamresultFragmentViewModel,EvaluationexamFragmentQuestionSelectSingleBinding>() {
    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Only "ACTION_DO" and "ACTION_MEMORY" get option styling. Any other value still updates the
     * tag icon but leaves the option rows as built.
     */
    private var mode: String? = "ACTION_DO"

    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_select_single

    override fun initViewModel(): ExamresultFragmentViewModel {
        // Scoped to the activity, so this fragment shares one ViewModel instance with the host and
        // with other fragments in it.
        return ViewModelProvider(requireActivity())[ExamresultFragmentViewModel::class.java]
    }

    override fun init() {
        arguments?.let {
            action = it.getString(ACTION)
            // Null when the argument is absent. The later code then renders a "null.null" title
            // and no options.
            questionBasePo = it.getSerializable(OBJECT) as QuestionBasePo?
            mode = it.getString(MODE, "ACTION_DO") // 默认执行
        }
    }

    override fun initView() {
        // Order matters: updateQuestionBasePo() looks up the rows that createOptions() adds, by
        // their tag.
        createOptions()
        updateQuestionBasePo()
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun lazyLoadData() {
    }


    private fun createOptions(){
        // Builds "index.name". For example, questionIndex 3 and questionName "Which is prime?"
        // give "3.Which is prime?". Html.fromHtml then renders any markup, with images resolved
        // through QuestionImageGetter for this TextView.
        val str = "${questionBasePo?.questionIndex}" + "." + "${questionBasePo?.questionName}"
        mBinding.tvQuestionName.text = Html.fromHtml(str ,QuestionImageGetter(mBinding.tvQuestionName , requireActivity()),null)
                ?: ""
        // Clears the old rows so that a rebuild in updateView() does not stack a second set of
        // options.
        mBinding.llQuestionOptions.removeAllViews()
        questionBasePo?.optionPoList?.forEach { option ->
            val itemView = layoutInflater.inflate(R.layout.evaluationexam_item_select_option,mBinding.llQuestionOptions, false)
            val tvOptionTitle = itemView.findViewById<TextView>(R.id.tv_option_title)

            val str1 = "${option?.option}" + ". " + "${option?.content}"
            tvOptionTitle.text =  Html.fromHtml(str1, QuestionImageGetter(tvOptionTitle ,requireActivity()),null)
                ?: ""
            // The optionId tag is the only link the styling methods use to find this row. An
            // option with a null optionId is skipped there, and duplicate ids resolve to the first
            // matching row.
            itemView.tag = option?.optionId

            mBinding.llQuestionOptions.addView(itemView)
            // 结果页中选项不可选择
            itemView.setOnClickListener {
            }
        }
    }
    fun updateView(questionBasePo: QuestionBasePo?,mode: String?) {
        try {
            this.mode = mode

            // Compares nullable ids with Kotlin's null-safe equals. Old "q1" against new "q2" is a
            // change; null against null is not. A mode-only update therefore restyles the existing
            // rows.
            val idChanged = !(this.questionBasePo?.questionId).equals(questionBasePo?.questionId)
            this.questionBasePo = questionBasePo
            if (idChanged) {
                createOptions()
            }
            updateQuestionBasePo()
        }catch (e:Exception){
        }
    }

    /**
     * 根据不同的操作类型更新当前的覆盖信息
     */
    private fun updateQuestionBasePo() {
        // The listener is reassigned on every update. The cast requires the host activity to be
        // ExamresultPracticeActivity.
        mBinding.ivTag.setOnClickListener {
            //交给Activity去处理了
            (requireActivity() as ExamresultPracticeActivity).mViewModel.tag()
        }
        // A null tag counts as untagged.
        if (true == questionBasePo?.tag) {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }

        when (mode) {
            "ACTION_DO" -> {//执行
                updateQuestionBasePoDo()
            }
            "ACTION_MEMORY" -> {//查看
                updateQuestionBasePoMemory()
            }

        }
    }


    /**
     * Review mode compares the user's answer with the key. With answer "B" and customAnswer "A",
     * row A is highlighted with the error icon, row B gets the right icon, and any other row keeps
     * the unselected icon set in the first pass.
     */
    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE

        questionBasePo?.optionPoList?.forEach {
            // Every entry in optionPoList must be non-null, or the !! throws.
            it!!.optionId?.let { optionId ->
                val itemView = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                val ivOptionAction = itemView.findViewById<ImageView>(R.id.iv_option_action)
                val tvOptionTitle = itemView.findViewById<TextView>(R.id.tv_option_title)
                // The match is on the option label, not the optionId, so customAnswer must hold
                // the same label text, such as "A".
                if (it.option.equals(questionBasePo?.customAnswer)) {
                    itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                    // The text colour is skipped while the fragment has no context.
                    context?.resources?.getColor(R.color.evaluationexam_option_selected)
                        ?.let { tvOptionTitle.setTextColor(it) }
                } else {
                    itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.getColor(R.color.evaluationexam_option_unselected)
                        ?.let { tvOptionTitle.setTextColor(it) }
                }
                // The second pass overrides the icon from the first pass only for the selected row
                // and for the correct row.
                if (it.option.equals(questionBasePo?.customAnswer)) {
                    itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    if (it.option.equals(questionBasePo?.answer)) {
                        ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_right)
                    } else {
                        ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_error)
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    if (it.option.equals(questionBasePo?.answer)) {
                        ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_right)
                    }
                }
                itemView.setOnClickListener {
                }
            }
        }
        // Null fields show as empty text.
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer ?: ""
        mBinding.tvQuestionParse.text = questionBasePo?.parsing ?: ""
        mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer ?: ""
    }

    /**
     * 查看 默认选中正确答案
     */
    private fun updateQuestionBasePoMemory() {
        // Memory mode reveals only the key. No row is highlighted, and the user's own answer is
        // blanked.
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE

        questionBasePo?.optionPoList?.forEach { option ->
            option!!.optionId?.let { optionId ->
                val itemView = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                val ivOptionAction = itemView.findViewById<ImageView>(R.id.iv_option_action)
                val tvOptionTitle = itemView.findViewById<TextView>(R.id.tv_option_title)
                itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                context?.resources?.getColor(R.color.evaluationexam_option_unselected)
                    ?.let { tvOptionTitle.setTextColor(it) }
                if (option.option.equals(questionBasePo?.answer)) {
                    ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_right)
                } else {
                    ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                }
                itemView.setOnClickListener {
                }
            }
        }
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing

        // INVISIBLE keeps the label's space in the layout. ACTION_DO sets it back to VISIBLE when
        // the mode switches.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    companion object {
        /**
         * Lets Java callers invoke newInstance as a static method.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
            ExamresultSelectSingleFragment().apply {
                // These keys must match the ones init() reads. Each parameter may be null, and
                // init() then falls back to "ACTION_DO" for mode.
                arguments = Bundle().apply {
                    putString(ACTION, param1)
                    putSerializable(OBJECT, param2)
                    putSerializable(MODE, param3)
                }
            }
    }
}
