/*
 * Renders one true/false question for a result review screen. init reads the question and mode
 * from the arguments, and createOptions builds the question text and two option rows.
 * updateQuestionBasePo then styles those rows by mode: "ACTION_DO" marks the user's choice and the
 * correct answer, and "ACTION_MEMORY" marks only the correct answer. A null or unknown mode
 * refreshes just the tag icon. Rows are found again through their view tags, so createOptions must
 * run before any update. updateView lets the host swap in another question and rebuilds the rows
 * only when the question id changes.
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
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionDecideBinding
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity

class ExamresultDecideFragment :
    BaseKTVMFragment<ExamresultFragmentViewModel, EvaluationexamFragmentQuestionDecideBinding>() {
    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    private var mode: String? = "ACTION_DO"

    /**
     * Both lists pair by index: code "1" goes with the first label and "0" with the second. The
     * labels also serve as row tags.
     */
    val item_option = listOf("正确", "错误")
    val item_answer = listOf("1", "0")

    companion object {
        @JvmStatic
        fun newInstance(
            param1: String? = null,
            param2: QuestionBasePo? = null,
            param3: String? = null
        ) =
            ExamresultDecideFragment().apply {
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    // The mode is stored with putSerializable but read back with getString in
                    // init, which works because the value is a String.
                    putSerializable("mode", param3)
                }
            }
    }

    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_decide;

    override fun initViewModel(): ExamresultFragmentViewModel {
        // Scoping to requireActivity gives every fragment in the same activity one shared
        // instance.
        var viewModel: ExamresultFragmentViewModel? =
            ViewModelProvider(requireActivity()).get(ExamresultFragmentViewModel::class.java)
        return viewModel!!;
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            // These lines replace the "ACTION_DO" default, so a missing mode argument leaves mode
            // null.
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        createOptions()
        updateQuestionBasePo()
    }

    private fun createOptions() {
        // When questionBasePo is null, both parts are concatenated as the text "null".
        var htmlStr: String = questionBasePo?.questionIndex.toString() + "."+ questionBasePo?.questionName;
        mBinding!!.tvQuestionName.text =
            htmlStr?.let {
                // The image getter lets img tags inside the question HTML be loaded into this
                // TextView. No tag handler is passed.
                Html.fromHtml(
                    it,
                    QuestionImageGetter(mBinding!!.tvQuestionName, requireActivity()),
                    null
                )
            } ?: ""

        // The old rows are cleared first, so a rebuild does not add duplicate rows that
        // findViewWithTag would then match first.
        mBinding!!.llQuestionOptions.removeAllViews()
        for (i in 0..1) {
            val itemView = layoutInflater.inflate(
                R.layout.evaluationexam_item_select_option,
                mBinding!!.llQuestionOptions,
                false
            )
            val tvOptionTitle: TextView =
                itemView.findViewById(R.id.tv_option_title) as TextView
            tvOptionTitle.text = item_option[i]
            mBinding!!.llQuestionOptions.addView(itemView)
            // The label tag is the only way the update methods find each row again.
            itemView.tag = item_option[i]
            itemView.setOnClickListener {

            }
        }
    }

    fun updateView(
        questionBasePo: QuestionBasePo?,
        mode: String?
    ) {
        // Any exception during the update is caught and ignored, so the caller gets no failure
        // signal.
        try {
            this.mode = mode
            // If the question id is the same, including null against null, the existing rows are
            // kept and only their styling is refreshed.
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                createOptions()
            }
            updateQuestionBasePo()
        } catch (e: Exception) {

        }
    }

    private fun updateQuestionBasePo() {
        // The cast requires the host to be ExamresultPracticeActivity; any other host throws when
        // the icon is clicked.
        mBinding!!.ivTag.setOnClickListener {
            (requireActivity() as ExamresultPracticeActivity).mViewModel.tag()
        }
        // Comparing with true treats a null tag the same as false.
        if (true == questionBasePo?.tag) {
            mBinding!!.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding!!.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }
        when (mode) {
            "ACTION_MEMORY" -> {
                updateQuestionBasePoMemory()
            }
            "ACTION_DO" -> {
                updateQuestionBasePoDo()
            }
        }
    }

    private fun updateQuestionBasePoDo() {
        mBinding!!.llQuestionDetermine.visibility = View.GONE
        mBinding!!.llQuestionAnswer.visibility = View.VISIBLE
        mBinding!!.llQuestionParse.visibility = View.VISIBLE
        mBinding!!.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
        for (i in 0..1) {
            val itemView = mBinding!!.llQuestionOptions.findViewWithTag(item_option[i]) as View
            val imageView = itemView.findViewById(R.id.iv_option_action) as ImageView
            val textView = itemView.findViewById(R.id.tv_option_title) as TextView

            // Each row is reset to unselected first, so styling from an earlier question or mode
            // does not carry over.
            itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
            imageView.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
            context?.resources?.let {
                textView.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
            }
            questionBasePo?.customAnswer?.let {
                if (it == item_answer[i]) {
                    itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    imageView.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                    context?.resources?.let {
                        textView.setTextColor(it.getColor(R.color.evaluationexam_option_selected))
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    imageView.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.let {
                        textView.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                    }
                }
            }

            // These lines override the background and icon set above. For example, with answer "1"
            // and customAnswer "0", row 0 gets an unselected background and a right icon. Row 1
            // gets a selected background and an error icon, and keeps the selected text colour.
            if (item_answer[i] == questionBasePo?.customAnswer) {
                itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                if (item_answer[i] == questionBasePo?.answer) {
                    imageView.setImageResource(R.drawable.evaluationexam_ic_right)
                } else {
                    imageView.setImageResource(R.drawable.evaluationexam_ic_error)
                }
            } else {
                itemView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                // An unchosen row gets an icon only when it is the correct one; otherwise it keeps
                // the unselect icon from the reset.
                if (item_answer[i] == questionBasePo?.answer) {
                    imageView.setImageResource(R.drawable.evaluationexam_ic_right)
                }
            }

            itemView.setOnClickListener {

            }
        }
        // Codes "1" and "0" map to the two labels; null or any other value shows empty text.
        mBinding!!.tvQuestionAnswer.text = when(questionBasePo?.answer ){
            "1" -> {
                "正确";
            }
            "0" -> {
                "错误";
            }
            else -> {
                ""
            }
        }
        mBinding!!.tvQuestionParse.text = questionBasePo?.parsing?:""
        mBinding!!.tvQuestionCustomAnswer.text = when(questionBasePo?.customAnswer ){
            "1" -> {
                "正确";
            }
            "0" -> {
                "错误";
            }
            else -> {
                ""
            }
        }
    }

    private fun updateQuestionBasePoMemory() {
        mBinding!!.llQuestionAnswer.visibility = View.VISIBLE
        mBinding!!.llQuestionParse.visibility = View.VISIBLE
        mBinding!!.llQuestionDetermine.visibility = View.GONE

        // Option index i reads item_option[i] and item_answer[i], so the list must have at most
        // two entries. Row icons are not reset here before marking.
        questionBasePo?.optionPoList?.forEachIndexed { i, optionPo ->
            optionPo!!.optionId?.let {
                val itemView = mBinding!!.llQuestionOptions.findViewWithTag(item_option[i]) as View
                val imageView = itemView.findViewById<ImageView>(R.id.iv_option_action)
                // Only the correct row gets the right icon; nothing here marks what the user
                // chose.
                if (item_answer[i] == optionPo.option) {
                    imageView.setImageResource(R.drawable.evaluationexam_ic_right)
                }
                itemView.setOnClickListener {

                }
            }
        }

        mBinding!!.tvQuestionAnswer.text = when(questionBasePo?.answer ){
            "1" -> {
                "正确";
            }
            "0" -> {
                "错误";
            }
            else -> {
                ""
            }
        }

        // This line uses no empty-string fallback, so a null parsing sets null text.
        mBinding!!.tvQuestionParse.text = questionBasePo?.parsing

        // INVISIBLE hides the user-answer label but keeps its space in the layout.
        mBinding!!.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding!!.tvQuestionCustomAnswer.text = ""

    }

    override fun initObserve() {
    }

    override fun initData() {
    }

    override fun lazyLoadData() {
    }

}
