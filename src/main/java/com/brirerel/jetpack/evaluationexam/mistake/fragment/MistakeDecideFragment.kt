/*
 * Shows one true/false question from the mistake set and lets the user answer it ("ACTION_DO") or
 * just view the answer ("ACTION_MEMORY"). Arguments from newInstance are read in init,
 * createOptions inflates the two option rows, and updateQuestionBasePo then styles them for the
 * current mode. Each row is tagged with its label so later refreshes can find it again. The host
 * calls updateView with fresh data, which rebuilds the rows only when the question id changes.
 * Clicks are passed on to the view model of the host MistakeActivity (decideSelect, determine,
 * reDoExercise) rather than handled here.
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
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionDecideBinding
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity

class MistakeDecideFragment: BaseKTVMFragment<MistakeFragmentViewModel, EvaluationexamFragmentQuestionDecideBinding>() {
    /**
     * Labels for the two rows. Each label is also the tag of its row, so findViewWithTag lookups
     * depend on the labels staying distinct.
     */
    val item_option = listOf("正确", "错误")
    /**
     * Answer codes, paired by index with item_option. "正确" maps to "1" and "错误" to "0"; these are
     * compared with customAnswer and answer.
     */
    val item_answer = listOf("1", "0")
    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * This default is replaced in init by the "mode" argument, which is null when newInstance got
     * none. With null mode, updateQuestionBasePo matches no branch and only sets the remove icon.
     */
    private var mode: String? = "ACTION_DO"
    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_decide
    companion object {
        /**
         * Packs the arguments under the keys "action", "object" and "mode", which init reads back
         * with the same keys.
         */
        @JvmStatic
        fun newInstance(action: String? = null, questionBasePo: QuestionBasePo? = null, mode: String? = null) =
            MistakeDecideFragment().apply {
                arguments = Bundle().apply {
                    putString("action", action)
                    putSerializable("object", questionBasePo)
                    putSerializable("mode", mode)
                }
            }
    }

    override fun initViewModel(): MistakeFragmentViewModel {
        // 与宿主Activity共享同一个FragmentViewModel
        return ViewModelProvider(requireActivity()).get(MistakeFragmentViewModel::class.java)
    }

    /**
     * Without arguments, all three fields keep their defaults.
     */
    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        // 创建选项
        createOptions()
        // 更新View布局
        updateQuestionBasePo()
    }

    override fun initData() {

    }

    private fun createOptions() {
        // The title is built as "index.name" and parsed as HTML. QuestionImageGetter loads any
        // embedded images into the title view. If questionBasePo is null, the title reads
        // "null.null".
        mBinding.tvQuestionName.text = Html.fromHtml("${questionBasePo?.questionIndex}.${questionBasePo?.questionName}",
            QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null) ?: ""
        // Clears the old rows first, so rebuilding for a new question does not add a second pair.
        mBinding.llQuestionOptions.removeAllViews()
        for (i in 0..1) {
            val item = layoutInflater.inflate(R.layout.evaluationexam_item_select_option, mBinding.llQuestionOptions, false)
            val item_title = item.findViewById<TextView>(R.id.tv_option_title)
            item_title.text = item_option[i]
            mBinding.llQuestionOptions.addView(item)
            // The tag is what updateQuestionBasePoDo and updateQuestionBasePoMemory use to find
            // this row.
            item.tag = item_option[i]
            // First click handler. In do mode, updateQuestionBasePoDo binds it again, or replaces
            // it with an empty one once the question is completed.
            item.setOnClickListener {
                val mistakeActivity = requireActivity() as MistakeActivity
                mistakeActivity.mViewModel.decideSelect(item_answer[i])
            }
        }
    }

    fun updateView(questionBasePo: QuestionBasePo?, mode: String?) {
        // Any exception during the refresh is caught and logged, so the display can be left
        // partly updated.
        try {
            this.mode = mode
            // Rows are rebuilt only for a different question id. Example: the same id with a new
            // customAnswer only restyles the rows. When both ids are null, Kotlin's nullable
            // equals returns true, so no rebuild happens.
            if(!this.questionBasePo?.questionId.equals(questionBasePo?.questionId)) {
                this.questionBasePo = questionBasePo
                // 新的数据，重新创建选项
                createOptions()
            }
            // 更新View布局
            updateQuestionBasePo()
        } catch (e: Exception) { Log.e("MistakeDecideFragment", "updateView failed", e) }
    }

    private fun updateQuestionBasePo() {
        // Rebound on every refresh, so it always sends the current question's bank id and question
        // id.
        mBinding.ivTag.setOnClickListener {
            val mistakeActivity = requireActivity() as MistakeActivity
            mistakeActivity.mViewModel.reDoExercise(questionBasePo?.questionBankId, questionBasePo?.questionId)
        }
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_remove)
        // Any other mode leaves the panels and rows as they were.
        when(mode) {
            "ACTION_DO" -> {
                updateQuestionBasePoDo()
            }
            "ACTION_MEMORY" -> {
                updateQuestionBasePoMemory()
            }
        }
    }

    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        // A completed question shows the answer and explanation panels and hides the confirm
        // button. An open question does the opposite.
        if(questionBasePo?.completed == true) {
            mBinding.llQuestionDetermine.visibility = View.GONE
            mBinding.llQuestionAnswer.visibility = View.VISIBLE
            mBinding.llQuestionParse.visibility = View.VISIBLE
        } else{
            mBinding.llQuestionDetermine.visibility = View.VISIBLE
            mBinding.llQuestionAnswer.visibility = View.GONE
            mBinding.llQuestionParse.visibility = View.GONE
        }
        // Confirms the current selection, tagged with the question type "QUESTION_DECIDE".
        mBinding.tvQuestionDetermine.setOnClickListener {
            val mistakeFinalActivity = requireActivity() as MistakeActivity
            mistakeFinalActivity.mViewModel.determine("QUESTION_DECIDE")
        }
        for (i in item_option.indices) {
            val item = mBinding.llQuestionOptions.findViewWithTag<View>(item_option[i])
            val item_action = item.findViewById<ImageView>(R.id.iv_option_action)
            val item_title = item.findViewById<TextView>(R.id.tv_option_title)
            // Each row is reset to the unselected style first, so a highlight left from the
            // previous state is cleared.
            item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
            item_action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
            context?.resources?.getColor(R.color.evaluationexam_option_unselected)?.let { item_title.setTextColor(it) }

            // Once an answer has been picked, only the row whose code equals customAnswer gets the
            // selected style.
            if(questionBasePo?.customAnswer != null) {
                if (questionBasePo?.customAnswer == item_answer[i]) {
                    item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    item_action.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                    context?.resources?.getColor(R.color.evaluationexam_option_selected)?.let { item_title.setTextColor(it) }
                } else {
                    item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    item_action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.getColor(R.color.evaluationexam_option_unselected)?.let { item_title.setTextColor(it) }
                }
            }
            // After completion, the chosen row keeps the selected background and shows a right or
            // error icon. The other row shows the right icon only if it holds the answer. Example:
            // answer "1" and customAnswer "0" gives "错误" selected with the error icon and "正确"
            // unselected with the right icon.
            if(questionBasePo?.completed == true) {
                if(item_answer[i] == questionBasePo?.customAnswer) {
                    item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    if(item_answer[i] == questionBasePo?.answer) {
                        item_action.setImageResource(R.drawable.evaluationexam_ic_right)
                    } else {
                        item_action.setImageResource(R.drawable.evaluationexam_ic_error)
                    }
                } else {
                    item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    if(item_answer[i] == questionBasePo?.answer) {
                        item_action.setImageResource(R.drawable.evaluationexam_ic_right)
                    }
                }
            }
            // An empty handler locks a completed question, so a tap cannot change the saved
            // answer.
            if (questionBasePo?.completed == true) {
                item.setOnClickListener { }
            } else {
                item.setOnClickListener {
                    val mistakeFinalActivity = requireActivity() as MistakeActivity
                    mistakeFinalActivity.mViewModel.decideSelect(item_answer[i])
                }
            }
        }
        // Maps the answer code to its label. Any other value, or null, gives an empty string.
        mBinding.tvQuestionAnswer.text = when(questionBasePo?.answer) {
            "1" -> {
                "正确"
            }
            "0" -> {
                "错误"
            }
            else -> {
                ""
            }
        }
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // Visible in do mode. Memory mode sets it to INVISIBLE, which keeps its space in the
        // layout.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
        mBinding.tvQuestionCustomAnswer.text = when(questionBasePo?.customAnswer) {
            "1" -> {
                "正确"
            }
            "0" -> {
                "错误"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Memory mode always shows the answer and explanation and hides the confirm button, whatever
     * the completion state.
     */
    private fun updateQuestionBasePoMemory() {
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        // Position i in optionPoList is paired with the row and code at the same position. Entries
        // with a null optionId are skipped but still advance i.
        questionBasePo?.optionPoList?.let { list ->
            var i = 0
            for(optionPo in list) {
                optionPo!!.optionId?.let {
                    val item = mBinding.llQuestionOptions.findViewWithTag<View>(item_option[i])
                    val item_action = item.findViewById<ImageView>(R.id.iv_option_action)

                    // Marks the row whose code equals this option's value as the right one. Row
                    // styles are not reset here.
                    if (item_answer[i] == optionPo.option) {
                        item_action.setImageResource(R.drawable.evaluationexam_ic_right)
                    }
                    // Empty handler, so rows in memory mode are read-only.
                    item.setOnClickListener { }
                }
                i++
            }
        }
        mBinding.tvQuestionAnswer.text = when(questionBasePo?.answer) {
            "1" -> {
                "正确"
            }
            "0" -> {
                "错误"
            }
            else -> {
                ""
            }
        }
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        // Memory mode has no user answer, so the text is cleared.
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    /**
     * Nothing is loaded lazily. Data arrives through the arguments and through updateView.
     */
    override fun lazyLoadData() {

    }

    /**
     * No observers are registered. The host pushes changes through updateView.
     */
    override fun initObserve() {

    }
}
