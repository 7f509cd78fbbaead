/*
 * Shows an exam's details before the user takes it, then opens ExamPaperActivity either for a new
 * paper or to resume an unfinished one. The intent's "action" extra chooses the mock bean (1) or
 * the official bean (0), and every later branch reads that same choice. initData asks the view
 * model for an unfinished paper. initObserve caches the reply in mExamContinueOrNewBean and, when
 * it is an unfinished paper, either offers to resume it (time left) or submits it (time used up).
 * The start and continue buttons use the cached reply, or send the query again while it is still
 * null.
 */
package com.brirerel.jetpack.evaluationexam.exampre

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.ExamContinueOrNewBean
import com.brirerel.jetpack.base.bean.exam.ExamMockBean
import com.brirerel.jetpack.base.bean.exam.ExamTodoBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityExamPreStartBinding
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity
import org.jetbrains.anko.alert

class ExamPreStartActivity : BaseKTVMActivity<ExamPreStartViewModel, EvaluationexamActivityExamPreStartBinding>() {
    /**
     * Defaults to 1. A value other than 0 or 1 leaves both lateinit beans unset, and every action
     * branch below then skips its work.
     */
    private var action =1
    private lateinit var  title:String
    /**
     * Stays null until the view model's first reply arrives. Both observers overwrite it, so the
     * buttons always act on the latest server reply.
     */
    private var mExamContinueOrNewBean:ExamContinueOrNewBean? = null
    private lateinit var examMockBean:ExamMockBean
    private  lateinit var examTodoBean:ExamTodoBean
    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_activity_exam_pre_start
    }

    override fun init() {
        title=intent.getStringExtra("title")?:"开始考试"
        action =intent.getIntExtra("action",1)
       if(action==1){
           // The caller must put an ExamMockBean under "object" for action 1, or an ExamTodoBean
           // for action 0. If the extra is missing or has another type, the cast throws.
           examMockBean=intent.getSerializableExtra("object") as ExamMockBean
       }else if(action==0){
           examTodoBean=intent.getSerializableExtra("object") as ExamTodoBean
       }

    }

    override fun initView() {
        //加载数据的到界面上
        mBinding.ivBack.setOnClickListener { finish() }
        // Both branches read the lateinit bean chosen in init, so init must already have run.
        // Missing numbers are shown as 0.
        if(action==1){
            mBinding.tvTitle.text= examMockBean.name?:"考试"
            mBinding.tvtimeLen.text="${examMockBean.timeLen?:0}分钟"
            mBinding.tvAvailableBegain.text=AppKTUtils.formatDateTime(examMockBean.availableBegain)
            mBinding.tvAvailableEnd.text= AppKTUtils.formatDateTime(examMockBean.availableEnd)
            mBinding.tvPassMark.text="满分${examMockBean.totalScore?:0}分，${examMockBean.passMark?:0}分及格"
            mBinding.tvRemainExamTimes.text="${examMockBean.remainExamTimes?:0}次"
            mBinding.tvQuestionNum.text="50"
        }else if(action==0){
            mBinding.tvTitle.text= examTodoBean.name?:"考试"
            mBinding.tvtimeLen.text="${examTodoBean.timeLen?:0}分钟"
            mBinding.tvAvailableBegain.text=AppKTUtils.formatDateTime(examTodoBean.availableBegain)
            mBinding.tvAvailableEnd.text=AppKTUtils.formatDateTime(examTodoBean.availableEnd)
            mBinding.tvPassMark.text="满分${examTodoBean.totalScore?:0}分，${examTodoBean.passMark?:0}分及格"
            mBinding.tvRemainExamTimes.text="${examTodoBean.remainExamTimes?:0}次"
            mBinding.tvQuestionNum.text="50"
        }


        // Before any reply has arrived, a tap only sends the query again. The user must tap again
        // once mExamContinueOrNewBean is filled.
        mBinding.tvStart.setOnClickListener {
            if(mExamContinueOrNewBean!=null){
                if(action==1){
                    mockStart(mExamContinueOrNewBean!!)
                }else if(action==0){
                    officialStart(mExamContinueOrNewBean!!)
                }
            }else{
                getUnfinishedExampaper()
            }
        }
        //继续考试
        mBinding.tvContinue.setOnClickListener {
            if(mExamContinueOrNewBean!=null){
                if(action==1){
                    continueMockImp(mExamContinueOrNewBean!!)
                }else if(action==0){
                    continueOfficialImp(mExamContinueOrNewBean!!)
                }
            }else{
                getUnfinishedExampaper()
            }
        }
        // The continue button starts hidden. Only continueMock or continueOfficial shows it, once
        // they find time left on an unfinished paper.
        mBinding.tvContinue.visibility=View.GONE
        mBinding.tvStart.text=title
    }

    //开始考试
    private fun officialStart(examContinueOrNewBean: ExamContinueOrNewBean) {
        // A null remainExamTimes counts as zero. Zero or fewer attempts only shows a toast.
        if((examTodoBean.remainExamTimes?:0)>0){
             // Only the positive button starts a new paper. Cancel just closes the dialog.
             alert("1、${title}还有${examTodoBean.remainExamTimes}次机会。\n2、请确保网络连接通畅，以便顺利提交考试成绩。\n","考试开始"){
                 positiveButton("开始考试"){
                     //进行考试
                     newOfficial(examContinueOrNewBean)
                 }
                 negativeButton("取消"){  }
             }.show()
        }else{
            ToastUtils.showShort("考试次数已用完")
        }
    }
    //开始考试
    private fun mockStart(examContinueOrNewBean: ExamContinueOrNewBean) {
        if((examMockBean.remainExamTimes?:0)>0){
             alert("1、${title}还有${examMockBean.remainExamTimes}次机会。\n2、请确保网络连接通畅，以便顺利提交考试成绩。\n","考试开始"){
                 positiveButton("开始考试"){
                     //进行考试
                     newMock(examContinueOrNewBean)
                 }
                 negativeButton("取消"){  }
             }.show()
        }else{
            ToastUtils.showShort("考试次数已用完")
        }

    }

    /**
     * This query feeds examContinueOrNewBeanLiveData, whose observer decides whether an unfinished
     * paper is offered or submitted.
     */
    override fun initData() {
         getUnfinishedExampaper()
    }

    private fun getUnfinishedExampaper() {
        when(action){
            1->{
                // If the bean's id is null, no request is sent. The buttons then keep calling back
                // here without any effect.
                examMockBean.id?.let { mViewModel.getUnfinishedExampaper(it) }
            }
            0->{
                examTodoBean.id?.let { mViewModel.getUnfinishedExampaper(it) }
            }
        }
    }

    override fun getViewModelClass(): Class<ExamPreStartViewModel> {
        return ExamPreStartViewModel::class.java
    }

    override fun initObserve() {
        mViewModel.examContinueOrNewBeanLiveData.observe(this, Observer {
            mExamContinueOrNewBean=it
            // Action 2 means an unfinished paper exists. Any other value is only cached, so Start
            // later uses its paperId for a new paper.
            if(it.action==2){ //继续
                when(action){
                    1->{
                        continueMock(it)
                    }
                    0->{
                        continueOfficial(it)
                    }
                }
            }
        })
        // A null reply is ignored. A non-null one replaces the cached bean, so a later Start uses
        // the server's reply after the expired paper was submitted.
        mViewModel.submitResultLiveData.observe(this, Observer {
            if(it!=null){
                mExamContinueOrNewBean=it
                alert("上一次考试“${it.examPaperUnfinishedBean?.paperName}”由于考试时间已结束，已自动交卷","提示"){
                    positiveButton("确定"){  }
                }.show()
            }
        })
    }
    //正式考试即开始考试
    internal fun newOfficial(bean: ExamContinueOrNewBean) {
        // The "dotime" extra is timeLen times 60; for example, timeLen 90 gives 5400, and it is
        // null when timeLen is null. Action 1 marks a new paper. finish() keeps Back from
        // returning to this screen.
        startActivity(Intent(this,ExamPaperActivity::class.java).putExtra("paperId",bean.paperId).putExtra("action",1).putExtra("dotime",examTodoBean.timeLen?.times(60)))
        finish()
    }
    //正式考试即继续考试
    private fun continueOfficial(bean: ExamContinueOrNewBean) {
        // Remaining time is timeLen*60 minus doTime. With timeLen 60 and doTime 1000, 3600 - 1000
        // = 2600, which is above 0, so resuming is offered. With doTime 3600 the result is 0, so
        // the paper is submitted. If either value is missing, time is null and the else branch
        // runs.
        val time = bean.examPaperUnfinishedBean?.doTime?.let { examTodoBean.timeLen?.times(60)?.minus(it) }
        if(time!=null && time>0){
            mBinding.tvStart.setBackgroundResource(R.drawable.btn_temp_storage_bg)
            mBinding.tvStart.setTextColor(resources.getColor(R.color.tab_line))
            mBinding.tvContinue.visibility=View.VISIBLE
            alert("有未完成的考试“${bean.examPaperUnfinishedBean?.paperName}”，是否继续？\n","提示") {
                positiveButton("继续考试") { continueOfficialImp(bean) }
                negativeButton("取消") {}
            }.show()
        }else{
            // Submission needs the unfinished paper's id. Its result comes back through
            // submitResultLiveData.
            if(bean.examPaperUnfinishedBean!=null && bean.examPaperUnfinishedBean?.id!=null){
                mViewModel.submit(bean)
            }
        }
    }
    //继续考试实现方法
    internal fun continueOfficialImp(bean: ExamContinueOrNewBean) {
        val time = bean.examPaperUnfinishedBean?.doTime?.let { examTodoBean.timeLen?.times(60)?.minus(it) }
        // Uses the unfinished paper's own id rather than bean.paperId. It passes action 2 and the
        // remaining time, which may be null when doTime or timeLen is missing.
        startActivity(Intent(this,ExamPaperActivity::class.java).putExtra("paperId",bean.examPaperUnfinishedBean?.id).putExtra("action",2).putExtra("dotime",time))
        finish()
    }
    //模拟考试开始考试
    internal fun newMock(bean: ExamContinueOrNewBean) {
        startActivity(
            Intent(
                this,
                ExamPaperActivity::class.java
            ).putExtra("paperId", bean.paperId).putExtra("action", 1).putExtra(
                "dotime",
                examMockBean.timeLen?.times(60)
            )
        )
        finish()
    }
    //模拟考试继续考试
    private fun continueMock(bean: ExamContinueOrNewBean) {
        // Same remaining-time rule as continueOfficial, but it takes timeLen from the mock bean.
        val time = bean.examPaperUnfinishedBean?.doTime?.let { examMockBean.timeLen?.times(60)?.minus(it) }
        if(time!=null && time>0){
            mBinding.tvStart.setBackgroundResource(R.drawable.btn_temp_storage_bg)
            mBinding.tvStart.setTextColor(resources.getColor(R.color.tab_line))
           mBinding.tvContinue.visibility=View.VISIBLE
            alert("有未完成的考试“${bean.examPaperUnfinishedBean?.paperName}”，是否继续？\n","提示") {
                positiveButton("继续考试") { continueMockImp(bean); }
                negativeButton("取消") {}
            }.show()
        }else{
            if(bean.examPaperUnfinishedBean!=null && bean.examPaperUnfinishedBean?.id!=null){
                mViewModel.submit(bean)
            }
        }
        }
    //模拟考试继续考试
    internal fun continueMockImp(bean: ExamContinueOrNewBean) {
        // Matches continueOfficialImp, using the mock bean's timeLen for the remaining time.
        val time = bean.examPaperUnfinishedBean?.doTime?.let { examMockBean.timeLen?.times(60)?.minus(it) }
        startActivity(Intent(this,ExamPaperActivity::class.java).putExtra("paperId",bean.examPaperUnfinishedBean?.id).putExtra("action",2).putExtra("dotime",time))
        finish()
    }
}
