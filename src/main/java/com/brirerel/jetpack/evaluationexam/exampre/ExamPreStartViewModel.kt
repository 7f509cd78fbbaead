/*
 * Drives the screen shown before an exam starts. It asks whether a paper has an unfinished exam
 * and can hand in that attempt. Results reach the UI only through LiveData, and uIStateEvent
 * toggles the waiting indicator around the check. Both repositories are created lazily on first
 * use. submit expects a bean from the check because it reads the unfinished exam's id.
 */
package com.brirerel.jetpack.evaluationexam.exampre

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.ExamContinueOrNewBean
import com.brirerel.jetpack.base.bean.exam.QExamLog
import com.brirerel.jetpack.base.bean.exam.QUnfinishedExam
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperRepository

/**
 * 进入考试前的ViewModel
 */
class ExamPreStartViewModel : BaseKTViewModel() {

    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()

    // 是否有未完成的考试
    var examContinueOrNewBeanLiveData: MutableLiveData<ExamContinueOrNewBean> = MutableLiveData()

    var submitResultLiveData: MutableLiveData<ExamContinueOrNewBean> = MutableLiveData()

    private val examPreStartRepository: ExamPreStartRepository by lazy {
        ExamPreStartRepository()
    }
    private val examPaperRepository: ExamPaperRepository by lazy {
        ExamPaperRepository()
    }

    /**
     * 检测是否有未完成的考试
     */
    fun getUnfinishedExampaper(paperId: String) {
        // Waiting is shown before launching, and both the success and error branches hide it
        // again.
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            val qUnfinishedExam = QUnfinishedExam(paperId)
            val examPaperUnfinishedBean = examPreStartRepository.getUnfinishedExampaper(qUnfinishedExam)
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            // On success the bean carries the fetched result with action 2. The error branch posts
            // a null bean with action 1 instead, so observers get a value either way.
            examContinueOrNewBeanLiveData.value = ExamContinueOrNewBean(
                examPaperUnfinishedBean,
                paperId,
                2
            )
        }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
            examContinueOrNewBeanLiveData.value = ExamContinueOrNewBean(null, paperId, 1)
        })
    }

    fun submit(examContinueOrNewBean: ExamContinueOrNewBean) {
        launch({
            val submit = examPaperRepository.handPapers(
                QExamLog(
                    examLogId = examContinueOrNewBean.examPaperUnfinishedBean?.id
                )
            )
            // The caller's bean is mutated and re-posted rather than copied.
            examContinueOrNewBean.action = 1
            submitResultLiveData.value = examContinueOrNewBean
        }, {
            // Errors without a message show nothing, and no result is posted.
            if (!it.message.isNullOrEmpty())
                ToastUtils.showShort(it.message)
        })
    }
}
