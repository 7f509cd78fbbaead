/*
 * Shows one multiple-choice practice question and repaints its option rows for either answering or
 * review. The rows are built once per question, each tagged with its optionId, and then restyled
 * by mode without being rebuilt. Taps on options, the confirm button and the collect icon go to
 * the hosting KnowledgePracticeActivity's view model. Nothing here edits customAnswer or
 * completed; new data arrives through updateView. init must read the arguments before initView
 * builds the rows, because updateQuestionBasePo looks rows up by tag.
 */
package com.brirerel.jetpack.evaluationexam.knowledge.fragment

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
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity

/**
 * 知识练习 - 多选题
 */
class PracticeSelectMultiFragment : BaseKTVMFragment<PracticeFragmentViewModel, EvaluationexamFragmentQuestionSelectSingleBinding>() {

    private var action: String? = null
    /**
     * The question currently on screen; its questionId decides whether updateView rebuilds the
     * rows or only restyles them.
     */
    private var questionBasePo: QuestionBasePo? = null

    /**
     * init overwrites this with the "mode" argument, which is null when newInstance got no mode;
     * with null, updateQuestionBasePo matches neither branch and leaves the rows as built.
     */
    private var mode: String? = "ACTION_DO"

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
            PracticeSelectMultiFragment().apply {
                // These keys must match the ones read in init.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_select_single
    }

    override fun initViewModel(): PracticeFragmentViewModel {
        // The provider is scoped to the activity, so the instance is shared with the activity and
        // with other fragments in it, not owned by this fragment.
        return ViewModelProvider(requireActivity()).get(PracticeFragmentViewModel::class.java)
    }

    override fun init() {
        // arguments is null when the fragment is made without newInstance, so the field defaults
        // stay.
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        createOptions()
        updateQuestionBasePo()
    }

    private fun createOptions() {
        // The image getter lets img tags in the HTML load into the TextView; the title gets its
        // index as a prefix, so index 3 gives "3." before the name.
        mBinding.tvQuestionName.text = Html.fromHtml("${questionBasePo?.questionIndex}." +
                questionBasePo?.questionName, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)
        // Clearing first means a rebuild for a new question replaces the old rows instead of
        // adding to them.
        mBinding.llQuestionOptions.removeAllViews()
        questionBasePo?.optionPoList?.forEach {option->
            val view = layoutInflater.inflate(R.layout.evaluationexam_item_select_option, mBinding.llQuestionOptions, false)
            view.findViewById<TextView>(R.id.tv_option_title).text =
                Html.fromHtml(option?.option + ". " + option?.content,
                    QuestionImageGetter(view.findViewById<TextView>(R.id.tv_option_title), requireActivity()), null)
            // The tag is the only link back to this row: both update methods find it with
            // findViewWithTag(optionId), and with duplicate ids the first match wins.
            view.tag = option?.optionId
            mBinding.llQuestionOptions.addView(view)
            //点击事件
            view.setOnClickListener {
                // The letter (option.option) is sent, not the optionId; a null letter makes the
                // tap do nothing. updateQuestionBasePoDo and updateQuestionBasePoMemory later
                // replace this listener.
                option?.option?.let {
                    (requireActivity() as KnowledgePracticeActivity).mViewModel.multiSelect(it)
                }
            }
        }
    }

    fun updateView(questionBasePo: QuestionBasePo?, mode: String) {
        try {
            this.mode = mode
            // Only a different questionId triggers a rebuild; the same question, or two null ids,
            // just restyles the existing rows.
            if(this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                //初始化创建界面
                createOptions()
            }
            updateQuestionBasePo()
        }catch (e: Exception) {
            Log.e("PracticeSelectMulti", "updateView failed", e)
        }
    }
    
    private fun updateQuestionBasePo() {
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as KnowledgePracticeActivity).mViewModel.collect()
        }
        // A tag of false or null both show the uncollected icon.
        mBinding.ivTag.setImageResource(if(questionBasePo?.tag == true) R.drawable.evaluationexam_ic_collected else R.drawable.evaluationexam_ic_uncollect)
        // Runs after the collect icon is set, so even an unknown mode updates that icon.
        when(mode) {
            "ACTION_DO" -> updateQuestionBasePoDo()
            "ACTION_MEMORY" -> updateQuestionBasePoMemory()
        }
    }

    /**
     * 做题界面
     *
     */
    private fun updateQuestionBasePoDo() {
        // These defaults apply first, so a null completed leaves the confirm button showing, as
        // for an unfinished question.
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        questionBasePo?.completed?.let {
            if(it) {
                mBinding.llQuestionDetermine.visibility = View.GONE
                mBinding.llQuestionAnswer.visibility = View.VISIBLE
                mBinding.llQuestionParse.visibility = View.VISIBLE
            }else {
                mBinding.llQuestionDetermine.visibility = View.VISIBLE
                mBinding.llQuestionAnswer.visibility = View.GONE
                mBinding.llQuestionParse.visibility = View.GONE
            }
        }
        //确定事件
        mBinding.tvQuestionDetermine.setOnClickListener {
            (requireActivity() as KnowledgePracticeActivity).mViewModel.determine("QUESTION_MULTI_SELECT")
        }
        //选项UI更新
        questionBasePo?.optionPoList?.forEach {option->
            option!!.optionId?.let { optionId ->
                val view = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                // The row must already exist with this tag, which is why createOptions runs before
                // this method.
                val ivAction = view.findViewById<ImageView>(R.id.iv_option_action)
                val tvTitle = view.findViewById<TextView>(R.id.tv_option_title)

                //重置界面UI
                view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                // Resetting first clears highlighting left from an earlier selection, even when
                // customAnswer is null and the next block is skipped.
                ivAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                context?.resources?.let {
                    tvTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                }

                //选项点击UI
                questionBasePo?.customAnswer?.split(",")?.let {
                    // customAnswer holds comma-separated letters compared exactly, so "A,C" gives
                    // [A, C]: rows A and C are highlighted and B is not.
                    if(it.contains(option.option)) {
                        view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                        ivAction.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                        context?.resources?.let {
                            tvTitle.setTextColor(it.getColor(R.color.evaluationexam_option_selected))
                        }
                    }else {
                        view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        ivAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                        context?.resources?.let {
                            tvTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                        }
                    }
                }

                //判断对错
                if (questionBasePo?.completed == true) {
                    // Worked case: customAnswer "A,C", answer "A,B": A is selected with the right
                    // icon, B is unselected but gets the right icon as a missed answer, C is
                    // selected with the error icon, and D keeps the unselect icon set above.
                    val customAnswer = questionBasePo?.customAnswer?.split(",")
                    val answer = questionBasePo?.answer?.split(",")
                    if (customAnswer.isNullOrEmpty() || !customAnswer.contains(option.option)) {
                        view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        if(!answer.isNullOrEmpty() && answer.contains(option.option)) {
                            ivAction.setImageResource(R.drawable.evaluationexam_ic_right)
                        }
                    } else {
                        view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                        if (answer.isNullOrEmpty() || !answer.contains(option.option)) {
                            ivAction.setImageResource(R.drawable.evaluationexam_ic_error)
                        } else {
                            ivAction.setImageResource(R.drawable.evaluationexam_ic_right)
                        }
                    }
                }

                //点击联动
                if(questionBasePo?.completed == true) {
                    // The empty listener replaces the multiSelect listener, so a completed
                    // question ignores taps.
                    view.setOnClickListener {

                    }
                }else {
                    view.setOnClickListener {
                        (requireActivity() as KnowledgePracticeActivity).mViewModel.multiSelect(option.option)
                    }
                }
            }
        }
        // Answer and parsing text are filled either way; the visibility set above decides whether
        // they show.
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
        mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer
    }

    /**
     * 记忆界面
     *
     */
    private fun updateQuestionBasePoMemory() {
        // Review mode always reveals the answer and parsing, whatever completed holds.
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE

        //选项UI更新
        questionBasePo?.optionPoList?.forEach {option->
            option!!.optionId?.let { optionId ->
                val view = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                val ivAction = view.findViewById<ImageView>(R.id.iv_option_action)
                val tvTitle = view.findViewById<TextView>(R.id.tv_option_title)

                //判断对错
                val answer = questionBasePo?.answer?.split(",")

                // Every row keeps the unselected background and text colour; only the icon marks
                // correct letters. With answer "B,D", rows B and D get the right icon.
                if (answer.isNullOrEmpty() || !answer.contains(option.option)) {
                    view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    ivAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.let {
                        tvTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                    }
                } else {
                    view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    ivAction.setImageResource(R.drawable.evaluationexam_ic_right)
                    context?.resources?.let {
                        tvTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                    }
                }

                //点击联动
                view.setOnClickListener {  }
            }
        }
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }
    
    /**
     * Left empty: the question data comes from the arguments and from updateView.
     */
    override fun lazyLoadData() {

    }

    override fun initData() {

    }

    override fun initObserve() {

    }
}
