/*
 * Shows one multiple-choice question from a mistake list and restyles its options for either a do
 * mode or a memory mode. init reads the arguments from newInstance, then initView builds one
 * inflated row per option and styles it. Later, updateView swaps in a new question and mode, and
 * rebuilds the rows only when the question id changes. Styling finds rows again by their optionId
 * tag, so createOptions must already have run for the same option list. Clicks on options, the
 * determine button and the tag icon are passed to the hosting MistakeActivity's mViewModel.
 */
package com.brirerel.jetpack.evaluationexam.mistake.fragment

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSelectSingleBinding
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity

class MistakeSelectMultiFragment : BaseKTVMFragment<MistakeFragmentViewModel, EvaluationexamFragmentQuestionSelectSingleBinding>() {
    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Defaults to ACTION_DO, but init overwrites it with the "mode" argument, which is null when
     * newInstance got no third parameter.
     */
    private var mode: String? = "ACTION_DO"

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @param param3 Parameter 3.
         * @return A new instance of fragment MistakeSelectMultiFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) = MistakeSelectMultiFragment().apply {
            arguments = Bundle().apply {
                putString("action", param1)
                putSerializable("object", param2)
                // mode is stored with putSerializable but read in init with getString; a String
                // value satisfies both.
                putSerializable("mode", param3)
            }
        }
    }

    override fun getLayoutResId() = R.layout.evaluationexam_fragment_question_select_single

    /**
     * Scoped to the activity, so every fragment hosted by that activity gets the same
     * MistakeFragmentViewModel instance.
     */
    override fun initViewModel() = ViewModelProvider(requireActivity()).get(MistakeFragmentViewModel::class.java)

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            // The nullable cast yields null when no "object" argument was stored, and every later
            // use goes through safe calls.
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        // Rows must exist before styling, because updateQuestionBasePo looks them up by tag.
        createOptions()
        updateQuestionBasePo()
    }

    private fun createOptions() {
        val questionName = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        // Question and option text are parsed as HTML, with QuestionImageGetter supplying
        // drawables for image tags and given the target TextView.
        mBinding.tvQuestionName.text = Html.fromHtml(questionName, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)
        // Cleared first so that a rebuild for a new question does not append rows after the old
        // ones.
        mBinding.llQuestionOptions.removeAllViews()
        questionBasePo?.optionPoList?.forEach { option ->
            val optionView: View = layoutInflater.inflate(R.layout.evaluationexam_item_select_option, mBinding.llQuestionOptions, false)
            val tvOptionTitle: TextView = optionView.findViewById(R.id.tv_option_title)
            val optionTitle = "${option?.option}. ${option?.content}"
            tvOptionTitle.text = Html.fromHtml(optionTitle, QuestionImageGetter(tvOptionTitle, requireActivity()), null)
            // This optionId tag is how updateQuestionBasePoDo and updateQuestionBasePoMemory find
            // the row again.
            optionView.tag = option?.optionId
            mBinding.llQuestionOptions.addView(optionView)
            // This listener lasts only until the mode-specific update replaces it on every row
            // with a non-null optionId.
            optionView.setOnClickListener {
                val mistakeActivity = requireActivity() as MistakeActivity
                option?.option?.let { selectedOption -> mistakeActivity.mViewModel.multiSelect(selectedOption) }
            }
        }
    }

    fun updateView(questionBasePo: QuestionBasePo?, mode: String?) {
        try {
            this.mode = mode
            // Question ids decide whether to rebuild: with id 42 before and after and a new
            // customAnswer "A,C", the rows are kept and only restyled. Two null ids also count as
            // unchanged.
            val questionChanged = this.questionBasePo?.questionId != questionBasePo?.questionId
            this.questionBasePo = questionBasePo
            if (questionChanged) {
                createOptions()
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
            // Any failure while updating is logged and swallowed, so the caller never sees it.
            Log.e("MistakeSelectMulti", "updateView failed", e)
        }
    }

    private fun updateQuestionBasePo() {
        // The tag icon asks the activity's view model to redo this question, identified by its
        // bank id and question id.
        mBinding.ivTag.setOnClickListener {
            val mistakeActivity = requireActivity() as MistakeActivity
            mistakeActivity.mViewModel.reDoExercise(questionBasePo?.questionBankId, questionBasePo?.questionId)
        }
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_remove)
        // Any other mode, including null, matches neither branch, so only the tag icon is
        // refreshed.
        when (mode) {
            "ACTION_DO" -> {
                updateQuestionBasePoDo()
            }
            "ACTION_MEMORY" -> {
                updateQuestionBasePoMemory()
            }
        }
    }

    private fun updateQuestionBasePoDo() {
        // These are the defaults when completed is null; the block below sets the same
        // visibilities explicitly for both true and false.
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        // 已完成时显示答案和解析
        questionBasePo?.completed?.let {
            if (it) {
                mBinding.llQuestionDetermine.visibility = View.GONE
                mBinding.llQuestionAnswer.visibility = View.VISIBLE
                mBinding.llQuestionParse.visibility = View.VISIBLE
            } else {
                mBinding.llQuestionDetermine.visibility = View.VISIBLE
                mBinding.llQuestionAnswer.visibility = View.GONE
                mBinding.llQuestionParse.visibility = View.GONE
            }
        }
        mBinding.tvQuestionDetermine.setOnClickListener {
            val mistakeActivity = requireActivity() as MistakeActivity
            // The question type is sent as a fixed string, and the view model works out the
            // verdict from it.
            mistakeActivity.mViewModel.determine("QUESTION_MULTI_SELECT")
        }
        // 选择
        questionBasePo?.optionPoList?.forEach { option ->
            option!!.optionId?.let { optionId ->
                val optionContainer: View = mBinding.llQuestionOptions.findViewWithTag(optionId)
                val optionAction: ImageView = optionContainer.findViewById(R.id.iv_option_action)
                val optionTitle: TextView = optionContainer.findViewById(R.id.tv_option_title)
                // Each row is reset to the unselected look first, so highlights from a previous
                // render never carry over.
                optionContainer.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                optionAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                context?.resources?.let {
                    optionTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                }
                // 当前选择的选项设置为选中状态
                val customAnswerList = questionBasePo?.customAnswer?.split(",")
                // Matching uses exact tokens after splitting on commas: with customAnswer "A,C",
                // options A and C are selected, but "A, C" would not match C because of the space.
                customAnswerList?.let {
                    if (it.contains(option.option)) {
                        optionContainer.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                        optionAction.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                        context?.resources?.let {
                            optionTitle.setTextColor(it.getColor(R.color.evaluationexam_option_selected))
                        }
                    } else {
                        optionContainer.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        optionAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                        context?.resources?.let {
                            optionTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                        }
                    }
                }
                // 已完成时标记正确和错误的选项
                questionBasePo?.completed?.let {
                    // With answer "A,B" and customAnswer "A,C": A keeps the selected background
                    // with a right icon, C gets an error icon, B stays unselected but shows a
                    // right icon as a missed answer, and D keeps the plain unselect icon.
                    if (it) {
                        val customAnswerList = questionBasePo?.customAnswer?.split(",")
                        val answerList = questionBasePo?.answer?.split(",")
                        if (!customAnswerList.isNullOrEmpty() && customAnswerList.contains(option.option)) {
                            optionContainer.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                            if (!answerList.isNullOrEmpty() && answerList.contains(option.option)) {
                                optionAction.setImageResource(R.drawable.evaluationexam_ic_right)
                            } else {
                                optionAction.setImageResource(R.drawable.evaluationexam_ic_error)
                            }
                        } else {
                            // Text colour is not set in this block, so it keeps the colour chosen
                            // in the selection step above.
                            optionContainer.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                            if (!answerList.isNullOrEmpty() && answerList.contains(option.option)) {
                                optionAction.setImageResource(R.drawable.evaluationexam_ic_right)
                            }
                        }
                    }
                }
                // An empty listener replaces the one from createOptions, so clicks on a completed
                // question do nothing.
                if (questionBasePo?.completed == true) {
                    // 已完成不启用选择
                    optionContainer.setOnClickListener { }
                } else {
                    // 未完成启用选择
                    optionContainer.setOnClickListener {
                        val mistakeActivity = requireActivity() as MistakeActivity
                        // While the question is open, each tap passes the option letter to the
                        // view model, which keeps the multi-selection, and the view is redrawn
                        // through updateView.
                        mistakeActivity.mViewModel.multiSelect(option.option)
                    }
                }
            }
        }
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // Shows the user's raw comma-separated answer string next to the correct answer and the
        // explanation.
        mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
    }

    private fun updateQuestionBasePoMemory() {
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        // Memory mode always shows the answer and the explanation and never offers the determine
        // button, whatever completed holds.
        mBinding.llQuestionDetermine.visibility = View.GONE
        // 选择
        questionBasePo?.optionPoList?.forEach { option ->
            option!!.optionId?.let { optionId ->
                val optionContainer: View = mBinding.llQuestionOptions.findViewWithTag(optionId)
                val optionAction: ImageView = optionContainer.findViewById(R.id.iv_option_action)
                val optionTitle: TextView = optionContainer.findViewById(R.id.tv_option_title)
                optionContainer.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                optionAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                context?.resources?.let {
                    optionTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                }
                // 正确答案选项
                val answerList = questionBasePo?.answer?.split(",")
                // Only correct options are marked; the user's own choices are not shown in this
                // mode.
                if (!answerList.isNullOrEmpty() && answerList.contains(option.option)) {
                    optionAction.setImageResource(R.drawable.evaluationexam_ic_right)
                }
                // 不启用选择
                optionContainer.setOnClickListener { }
            }
        }
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // INVISIBLE keeps the label's space in the layout, and the answer text is cleared so an
        // earlier do-mode value does not linger.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    override fun lazyLoadData() {}

    /**
     * Nothing is observed here; new states arrive when callers invoke updateView.
     */
    override fun initObserve() {}

    override fun initData() {}
}
