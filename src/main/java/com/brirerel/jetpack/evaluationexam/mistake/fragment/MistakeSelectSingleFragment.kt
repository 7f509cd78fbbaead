/*
 * Shows one single-choice question from a mistake list and restyles it to match the state the
 * activity hands in. createOptions builds the title and one inflated row per option, tagging each
 * row with its optionId, and the two update routines later find rows by that tag. Rows must
 * therefore exist before either routine runs. The activity pushes new state through updateView,
 * which rebuilds rows only when the questionId changes and then restyles for the current mode.
 * Option clicks, the determine button and the tag icon all forward to the activity's view model,
 * so the fragment only changes how things look.
 */
package com.brirerel.jetpack.evaluationexam.mistake.fragment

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
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity

class MistakeSelectSingleFragment : BaseKTVMFragment<MistakeFragmentViewModel, EvaluationexamFragmentQuestionSelectSingleBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) = MistakeSelectSingleFragment().apply {
            arguments = Bundle().apply {
                putString("action", param1)
                putSerializable("object", param2)
                putSerializable("mode", param3)
            }
        }
    }

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    private var mode: String? = "ACTION_DO"

    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_select_single

    /**
     * The view model is scoped to the hosting activity, so every fragment shown in that activity
     * gets the same instance.
     */
    override fun initViewModel(): MistakeFragmentViewModel = ViewModelProvider(requireActivity()).get(MistakeFragmentViewModel::class.java)

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode", "ACTION_DO")
        }
    }

    override fun initView() {
        createOptions()
        updateQuestionBasePo()
    }

    override fun initObserve() {
    }

    override fun initData() {
    }

    override fun lazyLoadData() {
    }

    private fun createOptions() {
        // With a null questionBasePo, the template prints "null.null" rather than failing.
        val title = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        mBinding.tvQuestionName.text = Html.fromHtml(title, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)
        // Existing rows are cleared first, so rebuilding for a new question never leaves rows from
        // the previous one behind.
        mBinding.llQuestionOptions.removeAllViews()
        questionBasePo?.optionPoList?.forEach { option ->
            val view = layoutInflater.inflate(
                R.layout.evaluationexam_item_select_option,
                mBinding.llQuestionOptions,
                false
            )
            val tvOption = view.findViewById<TextView>(R.id.tv_option_title)
            tvOption.text = Html.fromHtml(
                "${option?.option}. ${option?.content}",
                QuestionImageGetter(tvOption, requireActivity()),
                null
            )
            // The optionId tag is how updateQuestionBasePoDo and updateQuestionBasePoMemory later
            // locate each row.
            view.tag = option?.optionId
            mBinding.llQuestionOptions.addView(view)
            // This listener is only the initial one; both update routines replace it on every
            // styling pass.
            view.setOnClickListener {
                (requireActivity() as MistakeActivity).mViewModel.singleSelect(option?.option)
            }
        }
    }

    fun updateView(questionBasePo: QuestionBasePo?, mode: String?) {
        try {
            this.mode = mode
            // Rows are rebuilt only when the questionId differs from the one already shown. If
            // both ids are null, String?.equals treats them as equal and skips the rebuild. When
            // the id is the same, only the styling below is reapplied.
            if (!this.questionBasePo?.questionId.equals(questionBasePo?.questionId)) {
                this.questionBasePo = questionBasePo
                createOptions()
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }

    private fun updateQuestionBasePo() {
        // The listener reads the questionBasePo field when it is clicked, so it acts on whichever
        // question is current at that moment.
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as MistakeActivity).mViewModel.reDoExercise(questionBasePo?.questionBankId, questionBasePo?.questionId)
        }
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_remove)
        // Any mode other than the two handled below, including null, leaves only the tag icon
        // updated.
        mode?.apply {
            when (mode) {
                "ACTION_DO" -> updateQuestionBasePoDo()
                "ACTION_MEMORY" -> updateQuestionBasePoMemory()
            }
        }
    }

    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        // When completed is null, the defaults from the three lines above stay in place, so the
        // determine row remains visible.
        questionBasePo?.completed?.apply {
            if (this) {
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
            (requireActivity() as MistakeActivity).mViewModel.determine("QUESTION_SINGLE_SELECT")
        }
        // options action
        questionBasePo?.optionPoList?.forEach { option ->
            option!!.optionId?.apply {
                // Rows whose option has a null optionId are skipped, because apply runs only on a
                // non-null receiver.
                val view = mBinding.llQuestionOptions.findViewWithTag<View>(option.optionId)
                val ivOption = view.findViewById<ImageView>(R.id.iv_option_action)
                val tvOption = view.findViewById<TextView>(R.id.tv_option_title)
                // The first pass marks the user's pick as selected and every other row as
                // unselected, whether or not the question is completed.
                if (option.option == questionBasePo?.customAnswer) {
                    view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    ivOption.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                    context?.resources?.apply {
                        tvOption.setTextColor(getColor(R.color.evaluationexam_option_selected))
                    }
                } else {
                    view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    ivOption.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.apply {
                        tvOption.setTextColor(getColor(R.color.evaluationexam_option_unselected))
                    }
                }
                // Once completed, the icons show correctness. For example, with answer "B" and
                // customAnswer "A", row A keeps the selected background with the error icon and
                // row B turns unselected with the right icon. Row C keeps the plain unselected
                // icon from the first pass.
                questionBasePo?.completed?.apply {
                    if (this == true) {
                        if (option.option == questionBasePo?.customAnswer) {
                            view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                            if (option.option == questionBasePo?.answer) {
                                ivOption.setImageResource(R.drawable.evaluationexam_ic_right)
                            } else {
                                ivOption.setImageResource(R.drawable.evaluationexam_ic_error)
                            }
                        } else {
                            view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                            if (option.option == questionBasePo?.answer) {
                                ivOption.setImageResource(R.drawable.evaluationexam_ic_right)
                            }
                        }
                    }
                }
                // A completed question gets empty listeners, so further taps no longer change the
                // selection.
                if (questionBasePo?.completed == true) {
                    view.setOnClickListener {}
                } else {
                    view.setOnClickListener {
                        (requireActivity() as MistakeActivity).mViewModel.singleSelect(option.option)
                    }
                }
            }
        }
        // answer, parsing and custom answer
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // The custom-answer label is made visible here because memory mode hides it, and this
        // routine can run after memory mode.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
        mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer
    }

    private fun updateQuestionBasePoMemory() {
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        // Memory mode always shows the answer and parsing and hides the determine row, whatever
        // completed says.
        mBinding.llQuestionDetermine.visibility = View.GONE
        questionBasePo?.optionPoList?.forEach { option ->
            option!!.optionId?.apply {
                val view = mBinding.llQuestionOptions.findViewWithTag<View>(option.optionId)
                val ivOption = view.findViewById<ImageView>(R.id.iv_option_action)
                // Every row is reset to the unselected look, so do mode's selection and error
                // icons do not stay; only the correct option gets an icon.
                view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                context?.resources?.getColor(R.color.evaluationexam_option_unselected)
                    ?.let { view.findViewById<TextView>(R.id.tv_option_title).setTextColor(it) }
                if (option.option == questionBasePo?.answer) {
                    ivOption.setImageResource(R.drawable.evaluationexam_ic_right)
                } else {
                    ivOption.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                }
                // An empty listener replaces any select listener left from do mode, so options
                // cannot be picked while memorising.
                view.setOnClickListener { }
            }
        }
        // answer and parsing; custom answer is hidden
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        // The text is cleared as well as the label hidden, so a later switch back to do mode
        // starts from the value that routine writes again.
        mBinding.tvQuestionCustomAnswer.text = ""
    }

}
