/*
 * Shows one single-choice practice question as a title plus a list of option rows, and restyles
 * those rows for the current mode. The question, an action string and the mode arrive through the
 * arguments bundle built by newInstance and are read in init. initView builds the rows with
 * createOptions and then styles them with updateQuestionBasePo. Later, updateView swaps in a new
 * question or mode. Option clicks, the tag icon and the determine button send their calls to the
 * view model of the hosting KnowledgePracticeActivity, so this fragment only works inside that
 * activity.
 */
package com.brirerel.jetpack.evaluationexam.knowledge.fragment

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
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity

class PracticeSelectSingleFragment :
    BaseKTVMFragment<PracticeFragmentViewModel, EvaluationexamFragmentQuestionSelectSingleBinding>() {

    /**
     * Read from the "action" argument in init; nothing else in this class uses it.
     */
    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Chooses the styling in updateQuestionBasePo: "ACTION_DO" for answering and "ACTION_MEMORY"
     * for showing the answer. Any other value leaves the option rows as createOptions built them.
     */
    private var mode: String? = "ACTION_DO" //答题模式
    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_select_single

    override fun initViewModel(): PracticeFragmentViewModel {
        // The view model is scoped to the activity, so every fragment in that activity that asks
        // for this class gets the same instance.
        return ViewModelProvider(requireActivity()).get(PracticeFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode", "ACTION_DO")
        }
    }

    override fun initView() {
        // Order matters: createOptions tags each row with its optionId, and the styling code finds
        // the rows again by those tags.
        createOptions()
        updateQuestionBasePo()
    }

    private fun createOptions() {
        // Builds "index.name", for example "3.Which is correct?", and renders it as HTML. The
        // TextView and the activity are passed to QuestionImageGetter for any images.
        val html = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"

        mBinding.tvQuestionName.text = html?.let {
            Html.fromHtml(
                it,
                QuestionImageGetter(
                    mBinding.tvQuestionName,
                    requireActivity()
                ), null
            )
        } ?: ""
        // Clears the old rows so that a rebuild for a new question does not add to the previous
        // list.
        mBinding.llQuestionOptions.removeAllViews()
        questionBasePo?.optionPoList?.let {
            for (option in it) {
                val optionView = layoutInflater.inflate(
                    R.layout.evaluationexam_item_select_option,
                    mBinding.llQuestionOptions,
                    false
                )
                val tvOptionTitle = optionView.findViewById<TextView>(R.id.tv_option_title)
                tvOptionTitle.text = Html.fromHtml(
                    "${option?.option}. ${option?.content}",
                    QuestionImageGetter(
                        tvOptionTitle,
                        requireActivity()
                    ), null
                ) ?: ""
                // The optionId tag is the only link between a row and its option when it is looked
                // up later with findViewWithTag.
                optionView.tag = option?.optionId
                mBinding.llQuestionOptions.addView(optionView)
                //单选题
                optionView.setOnClickListener {
                    val activity = requireActivity() as KnowledgePracticeActivity
                    activity.mViewModel.singleSelect(option?.option)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun lazyLoadData() {

    }

    /**
     * 选择赋值
     */
    fun updateView(questionBasePo: QuestionBasePo?, mode: String) {
        try {
            this.mode = mode
            if (!this.questionBasePo?.questionId.equals(questionBasePo?.questionId)) {
                //题目不一样
                this.questionBasePo = questionBasePo
                createOptions()
            }
            updateQuestionBasePo()
        }catch (e:Exception){
        }
    }

    private fun updateQuestionBasePo() {
        //题的标签
        mBinding.ivTag.setOnClickListener {
            val activity = requireActivity() as KnowledgePracticeActivity
            activity.mViewModel.collect()
        }
        mBinding.ivTag.setImageResource(
            if (questionBasePo?.tag == true)
                R.drawable.evaluationexam_ic_collected
            else
                R.drawable.evaluationexam_ic_uncollect
        )
        when (mode) {
            "ACTION_MEMORY" -> updateQuestionBasePoMemory()
            "ACTION_DO" -> updateQuestionBasePoDo()
        }

    }

    //答题赋值
    private fun updateQuestionBasePoDo() {
        //选项的状态
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE

        if (questionBasePo != null) {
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
        }
        mBinding.tvQuestionDetermine.setOnClickListener {
            val activity = requireActivity() as KnowledgePracticeActivity
            // The question type string is passed to the view model's determine call.
            activity.mViewModel.determine("QUESTION_SINGLE_SELECT")
        }
        questionBasePo?.optionPoList?.let {
            for (mOption in it) {
                // Rows are found by optionId, so an option whose row was not created by
                // createOptions would give a null view here.
                mOption!!.optionId?.let { optionId ->
                    val option = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                    val iconSelect = option.findViewById<ImageView>(R.id.iv_option_action)
                    val title = option.findViewById<TextView>(R.id.tv_option_title)
                    // The first pass marks the user's pick (customAnswer) as selected and every
                    // other row as unselected, with matching text colours.
                    if (mOption.option.equals(questionBasePo?.customAnswer)) {
                        option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                        iconSelect.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                        context?.resources?.let {
                            title.setTextColor(
                                it.getColor(R.color.evaluationexam_option_selected)
                            )
                        }
                    } else {
                        option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        iconSelect.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                        context?.resources?.let {
                            title.setTextColor(
                                it.getColor(R.color.evaluationexam_option_unselected)
                            )
                        }
                    }
                    // Once the question is completed, a second pass overrides the icons. Example:
                    // answer "B", customAnswer "A". Row A keeps the selected background and gets
                    // the error icon. Row B gets the right icon on an unselected background. Row C
                    // keeps the unselected icon. Text colours stay as the first pass set them.
                    questionBasePo?.let { questionBasePo ->
                        questionBasePo.completed?.let { completed ->
                            if (completed) {
                                if (mOption.option.equals(questionBasePo.customAnswer)) {
                                    option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                                    if (mOption.option.equals(questionBasePo.answer)) {
                                        iconSelect.setImageResource(R.drawable.evaluationexam_ic_right)
                                    } else {
                                        iconSelect.setImageResource(R.drawable.evaluationexam_ic_error)
                                    }

                                } else {
                                    option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                                    if (mOption.option.equals(questionBasePo.answer)) {
                                        iconSelect.setImageResource(R.drawable.evaluationexam_ic_right)
                                    }
                                }
                            }
                        }
                    }

                    // A completed question gets empty listeners so the answer can no longer be
                    // changed. Otherwise a click selects this option again.
                    if (true == questionBasePo?.completed) {
                        option.setOnClickListener {}
                    } else {
                        option.setOnClickListener {
                            val activity = requireActivity() as KnowledgePracticeActivity
                            activity.mViewModel.singleSelect(mOption.option)
                        }
                    }
                }
            }
        }
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // In answer mode the user's own answer is shown next to its label.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
        mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer
    }

    //记忆化赋值
    private fun updateQuestionBasePoMemory() {
        //选项的状态
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE

        questionBasePo?.optionPoList?.let {
            for (mOption in it) {
                mOption!!.optionId?.let { optionId ->
                    val option = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                    val iconSelect = option.findViewById<ImageView>(R.id.iv_option_action)
                    val title = option.findViewById<TextView>(R.id.tv_option_title)
                    // Only the right-answer icon sets the correct row apart. The background and
                    // the text colour are the same as for every other row.
                    if (mOption.option.equals(questionBasePo?.answer)) {
                        option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        iconSelect.setImageResource(R.drawable.evaluationexam_ic_right)
                        context?.resources?.let {
                            title.setTextColor(
                                it.getColor(R.color.evaluationexam_option_unselected)
                            )
                        }
                    } else {
                        option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        iconSelect.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                        context?.resources?.let {
                            title.setTextColor(
                                it.getColor(R.color.evaluationexam_option_unselected)
                            )
                        }
                    }

                    // An empty listener replaces the select action, so rows do nothing when
                    // clicked in this mode.
                    option.setOnClickListener {
                    }
                }
            }
        }
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // INVISIBLE hides the label but keeps its space in the layout, and the user's answer text
        // is cleared.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    companion object {
        /**
         * @param action 动作
         * @param questionBasePo 题目
         * @param mode 模式
         * @return A new instance of fragment PracticeSelectSingleFragment.
         */
        @JvmStatic
        fun newInstance(action: String? = null, questionBasePo: QuestionBasePo? = null, mode: String? = null) =
            PracticeSelectSingleFragment().apply {
                // The keys must match the ones read in init. The mode is stored with
                // putSerializable but read with getString, which works because the stored value is
                // a String.
                arguments = Bundle().apply {
                    putString("action", action)
                    putSerializable("object", questionBasePo)
                    putSerializable("mode", mode)
                }
            }
    }
}
