/*
 * Shows one calculation question, lets the user type an answer, and switches between an answering
 * mode and a review mode that shows the reference answer and the parsing. The question and mode
 * come from the fragment arguments at start, or later from updateView. Both paths render the title
 * and then call updateQuestionBasePo, which resets the input and branches on mode. Typed text
 * reaches the hosting KnowledgePracticeActivity's view model through a TextWatcher. The watcher
 * reports only while userInputFlag is true, so text set by the code itself is not reported.
 */
package com.brirerel.jetpack.evaluationexam.knowledge.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSubjectiveBinding
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity

/**
 * 计算题
 */
class PracticeCalkFragment : BaseKTVMFragment<PracticeFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * True only while edits may be forwarded; it is cleared before any programmatic setText and
     * set again one looper turn after the watcher is attached.
     */
    private var userInputFlag: Boolean = false
    /**
     * Stays "ACTION_DO" only when the fragment has no arguments; with arguments but no "mode" key,
     * init sets it to null and no mode branch runs.
     */
    private var mode: String? = "ACTION_DO"

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
                PracticeCalkFragment().apply {
                    arguments = Bundle().apply {
                        putString("action", param1)
                        putSerializable("object", param2)
                        // Stored with putSerializable but read back with getString in init, which
                        // works because the value is a String.
                        putSerializable("mode", param3)
                    }
                }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_subjective
    }

    override fun initViewModel(): PracticeFragmentViewModel {
        // Scoped to the activity, so fragments of the same activity that request this type share
        // one instance.
        return ViewModelProvider(requireActivity()).get(PracticeFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        // For example, index 3 and name "Solve" give "3.Solve"; a null question gives "null.null".
        val content = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        // Falls back to an empty title when formatQuestionName returns null; otherwise the HTML is
        // rendered, with images loaded through QuestionImageGetter.
        mBinding.tvQuestionName.text = AppKTUtils.formatQuestionName(content)?.let { html ->
            Html.fromHtml(html, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)
        } ?: ""
        updateQuestionBasePo()
    }

    override fun lazyLoadData() {
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    fun updateView(questionBasePo: QuestionBasePo?, mode: String) {
        try {
            this.mode = mode
            // The title is rebuilt only when the question id changes, but the answer area is
            // refreshed on every call, so a new mode or completion state always takes effect.
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                val content = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
                mBinding.tvQuestionName.text = AppKTUtils.formatQuestionName(content)?.let { html ->
                    Html.fromHtml(html, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)
                } ?: ""
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }

    /**
     * 更新questionBasePo
     */
    private fun updateQuestionBasePo() {
        // Disables reporting and detaches the watcher before the text is replaced, so restoring a
        // saved customAnswer is not sent back as a new answer; detaching also keeps the watcher
        // from being registered twice.
        userInputFlag = false
        mBinding.etAnswer.removeTextChangedListener(textWather)
        mBinding.etAnswer.setText("")
        if (questionBasePo?.customAnswer != null) {
            mBinding.etAnswer.setText(questionBasePo?.customAnswer)
        }

        mBinding.ivTag.setOnClickListener {
            (requireActivity() as KnowledgePracticeActivity).mViewModel.collect()
        }
        // A null tag counts as uncollected.
        mBinding.ivTag.setImageResource(if (questionBasePo?.tag == true) R.drawable.evaluationexam_ic_collected else R.drawable.evaluationexam_ic_uncollect)

        //隐藏图片答案
        mBinding.llImageAnswer.visibility = View.GONE

        when (mode) {
            "ACTION_DO" -> updateQuestionBasePoDo()
            "ACTION_MEMORY" -> updateQuestionBasePoMemory()
        }
    }

    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        // A null completed value skips this block and keeps the defaults set just above: the
        // determine button is shown and the answer and parsing are hidden.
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
            (requireActivity() as KnowledgePracticeActivity).mViewModel.determine("QUESTION_CALK")
        }

        questionBasePo?.completed?.let {
            if (it) {
                userInputFlag = false
                mBinding.etAnswer.isEnabled = false
                mBinding.etAnswer.removeTextChangedListener(textWather)
            } else {
                mBinding.etAnswer.isEnabled = true
            }
        }
        // Null is treated like false, meaning the question is still open, so input is enabled and
        // the watcher is attached.
        if (questionBasePo?.completed == null || questionBasePo?.completed == false) {
            mBinding.etAnswer.isEnabled = true
            mBinding.etAnswer.addTextChangedListener(textWather)
            // A zero delay still queues the assignment on the handler's looper, so text events
            // raised during this setup pass are ignored.
            Handler().postDelayed({ userInputFlag = true }, 0)
        } else {
            // A completed question shows the reference answer, the parsing and the user's own
            // answer together.
            mBinding.llQuestionAnswer.visibility = View.VISIBLE
            mBinding.tvQuestionAnswerLabel.visibility = View.VISIBLE
            mBinding.tvQuestionAnswer.text = questionBasePo?.answer
            mBinding.tvQuestionParse.text = questionBasePo?.parsing
            mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
            mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer
        }
    }

    /**
     * Shows the answer and the parsing with input disabled; the user-answer label becomes
     * INVISIBLE, keeping its layout space, and its text is cleared.
     */
    private fun updateQuestionBasePoMemory() {
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.etAnswer.isEnabled = false
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    private val textWather = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Each edit forwards the whole current text, not only the changed part.
            if (userInputFlag) {
                (requireActivity() as KnowledgePracticeActivity).mViewModel.calkAnswer(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

}
