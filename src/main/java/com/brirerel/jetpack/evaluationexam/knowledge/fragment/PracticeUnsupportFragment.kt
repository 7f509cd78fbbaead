/*
 * Shows one question of an operational practice set as HTML, with images loaded through
 * QuestionImageGetter, and can also show the question's answer. init reads the arguments set by
 * newInstance, and initView renders the index and name. The host can later call updateView to
 * switch to another question or mode. The ViewModel comes from the activity, so it is shared with
 * any other fragment in that activity. updateQuestionBasePo makes the answer panel's visibility
 * follow the current mode.
 */
package com.brirerel.jetpack.evaluationexam.knowledge.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionUnsupportBinding

/**
 * 操作性 知识体系练习
 * A simple [Fragment] subclass.
 * */
class PracticeUnsupportFragment : BaseKTVMFragment<PracticeFragmentViewModel, EvaluationexamFragmentQuestionUnsupportBinding>() {

    //动作
    private var action: String? = null
    //实体类
    private var questionBasePo: QuestionBasePo? = null
    //类型
    private var mode:String? = "ACTION_DO"


    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
            PracticeUnsupportFragment().apply {
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    // The mode is stored with putSerializable but read back with getString in
                    // init; this works because a String is Serializable.
                    putSerializable("mode", param3)
                }
            }
    }

    override fun initViewModel(): PracticeFragmentViewModel {
        // ViewModelProvider is given requireActivity(), so every fragment of the same activity
        // gets the same PracticeFragmentViewModel instance.
        return ViewModelProvider(requireActivity()).get(PracticeFragmentViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_unsupport
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        mBinding.apply {
            var str = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
            // Html.fromHtml renders the markup in the question name, and the image getter loads
            // any img tags into this TextView.
            tvQuestionName.text = if (str != null) Html.fromHtml(str, QuestionImageGetter(tvQuestionName, requireActivity()),null) else ""
            updateQuestionBasePo()
        }
    }


    override fun initData() {

    }

    override fun initObserve() {

    }


    override fun lazyLoadData() {

    }

    fun updateView(questionBasePo: QuestionBasePo?, mode:String){
        // Any exception, such as requireActivity throwing while the fragment is detached, is
        // swallowed, and the remaining steps of the update are skipped.
        try {
            this.mode = mode;
            // The text is rebuilt only when the question id changes. If both ids are null they
            // count as equal and nothing is re-rendered, but the mode and answer panel below are
            // refreshed on every call.
            if (!this.questionBasePo?.questionId.equals(questionBasePo?.questionId)){
                this.questionBasePo = questionBasePo
                var str = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
                mBinding.tvQuestionName.text = if (str != null) Html.fromHtml(str, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),null) else ""
            }
            updateQuestionBasePo()
        }catch (e:Exception){
            //防止崩溃 跳转空白
        }
    }

    private fun updateQuestionBasePo(){
        // Only ACTION_MEMORY shows the answer panel with the question's answer; ACTION_DO, null or
        // any other value hides it.
        if(mode== "ACTION_MEMORY"){
            mBinding.llQuestionParse.visibility= View.VISIBLE
            mBinding.tvQuestionParse.text = questionBasePo?.answer
        }else{
            mBinding.llQuestionParse.visibility = View.GONE
        }
    }
}
