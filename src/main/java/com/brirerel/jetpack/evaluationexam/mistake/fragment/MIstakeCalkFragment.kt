/*
 * Shows one calculation question from the mistake set with a free-text answer box, in either
 * answering or review layout. init reads the arguments that newInstance packed. initView renders
 * the title and calls updateQuestionBasePo, which the host can also reach through updateView when
 * the question or mode changes. updateQuestionBasePo resets the answer box and wires the remove
 * button, then branches on mode. Typed text goes to the activity view model's calkAnswer only
 * while userInputFlag is true, so text the code sets itself is never reported.
 */
package com.brirerel.jetpack.evaluationexam.mistake.fragment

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
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity
import java.util.Objects

/**
 * 计算题
 */
class MIstakeCalkFragment : BaseKTVMFragment<MistakeFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null //question
    /**
     * init replaces this default with the "mode" argument whenever arguments are present.
     */
    private var mode: String? = "ACTION_DO"

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_subjective
    }

    override fun initViewModel(): MistakeFragmentViewModel {
        // Scoped to the activity, so fragments hosted by the same activity share one instance.
        return ViewModelProvider(requireActivity()).get(MistakeFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.apply {
            action = getString("action")
            // The nullable cast makes a missing "object" entry yield null instead of throwing.
            questionBasePo = getSerializable("object") as QuestionBasePo?
            mode = getString("mode")
        }
    }

    override fun initView() {
        val content: String? =
            AppKTUtils.formatQuestionName(questionBasePo?.questionIndex.toString() + "." + questionBasePo?.questionName)
        // The image getter lets inline images in the question HTML load into the TextView; no tag
        // handler is used.
        mBinding.tvQuestionName.text = if (content != null) Html.fromHtml(content,
            QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
            null) else ""
        updateQuestionBasePo()
    }
    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun lazyLoadData() {
    }

    fun updateView(question: QuestionBasePo?, mode: String?) {
        try {
            this.mode = mode
            // The title is rebuilt only when the question id changes; the answer area below is
            // refreshed either way, since mode or completion may differ.
            if(!questionBasePo?.questionId.equals(question?.questionId)){
                questionBasePo = question
                val content: String? =
                    AppKTUtils.formatQuestionName(question?.questionIndex.toString() + "." + question?.questionName)
                mBinding.tvQuestionName.text = if (content != null) Html.fromHtml(content,
                    QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
                    null) else ""
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }

    private fun updateQuestionBasePo() {
        // The flag is cleared and the watcher detached before setText, so clearing the box or
        // restoring the saved answer never calls calkAnswer.
        userInputFlag = false
        mBinding.etAnswer.removeTextChangedListener(textWather)
        mBinding.etAnswer.setText("")
        if(questionBasePo!=null) {
            if(questionBasePo?.customAnswer!=null){
                mBinding.etAnswer.setText(questionBasePo?.customAnswer)
            }
        }
        // The listener reads questionBasePo at click time, so it targets whichever question
        // updateView last set.
        mBinding.ivTag.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (requireActivity() as MistakeActivity).mViewModel.reDoExercise( // 重做该题
                    questionBasePo?.questionBankId,
                    questionBasePo?.questionId
                )
            }
        })
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_remove)
        mBinding.llImageAnswer.visibility = View.GONE
        // Any other mode, including null, stops after the shared reset above.
        if (Objects.equals(mode, "ACTION_DO")) {
            updateQuestionBasePoDo() // 做题模式
            return
        }
        if (Objects.equals(mode, "ACTION_MEMORY")) {
            updateQuestionBasePoMemory() // 记忆模式
            return
        }
    }

    /**
     * Only the runnable posted in updateQuestionBasePoDo sets this to true; every refresh and
     * every completed question set it back to false.
     */
    private var userInputFlag: Boolean = false//用户手动输入字符

    // 自定义答案变化
    private val textWather: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        // Sends the whole current text on each change, not just the edited part.
        override fun afterTextChanged(editable: Editable?) {
            if (userInputFlag) {
                (requireActivity() as MistakeActivity).mViewModel.calkAnswer(editable.toString())
            }
        }
    }

    // 做题模式
    private fun updateQuestionBasePoDo() {
        // These are the defaults when completed is null: the determine button is shown and the
        // answer and parsing are hidden.
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        if (questionBasePo != null) {
            if (questionBasePo?.completed != null) {
                if (questionBasePo!!.completed!!) {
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
        mBinding.tvQuestionDetermine.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (requireActivity() as MistakeActivity).mViewModel.determine("QUESTION_CALK") // 点击判断
            }
        })
        // A completed question locks the box and detaches the watcher, so its answer can no longer
        // be changed or reported.
        if (questionBasePo != null) {
            if (questionBasePo?.completed != null) {
                if (questionBasePo!!.completed!!) {
                    userInputFlag = false
                    mBinding.etAnswer.isEnabled = false
                    mBinding.etAnswer.removeTextChangedListener(textWather)
                } else {
                    mBinding.etAnswer.isEnabled = true
                }
            }
        }
        // For a completed question, this shows the reference answer, the parsing and the user's
        // saved answer. The return skips re-attaching the watcher.
        if (questionBasePo?.completed != null) {
            if (questionBasePo?.completed!!) {
                mBinding.llQuestionAnswer.visibility = View.VISIBLE
                mBinding.tvQuestionAnswerLabel.visibility = View.VISIBLE
                mBinding.tvQuestionAnswer.text = questionBasePo?.answer
                mBinding.tvQuestionParse.text = questionBasePo?.parsing
                mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
                mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer
                return
            }
        }
        // Reached when completed is false or null: editing is enabled and answers are reported
        // again.
        mBinding.etAnswer.isEnabled = true
        mBinding.etAnswer.addTextChangedListener(textWather)
        // A zero delay still defers the flag to a later message on this thread's looper, so no
        // change made during the current refresh is reported.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                userInputFlag = true
            }
        }, 0)
    }

    // 记忆模式
    private fun updateQuestionBasePoMemory() {
        // Review layout: answer and parsing are visible and the box is read-only. The watcher
        // stays detached from the reset, so nothing is reported.
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.etAnswer.isEnabled = false
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        // INVISIBLE keeps the label's space in the layout while hiding it.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    companion object {
        @JvmStatic
        fun newInstance(
            param1: String? = null,
            param2: QuestionBasePo? = null,
            param3: String? = null,
        ) =
            MIstakeCalkFragment().apply {
                // These keys must match the ones read in init. Every parameter defaults to null.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }
}
