/*
 * Loads one exam paper's details, parses them and lets the screen step through its questions.
 * selectExamInfo shows a waiting state, fetches and parses the paper, marks it as initialized and
 * publishes it. The navigation methods then move currentPosition within questionBasePoList and
 * publish that question together with whether it is the first, last or a middle one. tag flips the
 * current question's tag, clears initializeStatus and posts the same paper again so observers
 * redraw. Navigation and tagging expect the paper to be loaded first.
 */
package com.brirerel.jetpack.evaluationexam.examresult

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.ExamPaperDetailBean
import com.brirerel.jetpack.base.bean.exam.QSelectExamInfo
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.bean.exam.parse
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent

class ExamresultViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    /**
     * 观察该实体实时更新界面数据
     */

    var liveDataKnowledgePracticeDetailBean = MutableLiveData<ExamPaperDetailBean>()//实时的
    var currentPosition = 0//实时的
    var currentQuestionBasePo = MutableLiveData<QuestionBasePo>() //实时的

    /**
     * 位置
     *
     * 0>题首
     * 1>题尾
     * 2>列表中间
     */
    var positionStatus = MutableLiveData<Int>(2)

    /**
     * Given pos, it jumps to that index; without it, it posts the current position again. Example:
     * in a list of 5, pos 4 gives status 1. A list with a single question reports 0, because the
     * first check wins.
     */
    fun toQuestion(pos: Int? = null) {
        if (pos != null) {
            currentPosition = pos;
        }
        if (currentPosition == 0) {
            positionStatus.value = 0
        } else if (liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.let { currentPosition == it.size - 1 } == true) {
            positionStatus.value = 1
        } else {
            positionStatus.value = 2
        }
        currentQuestionBasePo.value =
            liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)
    }

    fun toQuestionNext() {
        // Stops at the last index, so with 5 questions the position never goes past 4.
        if (currentPosition >= liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.size!! - 1) {
            ToastUtils.showShort("已到最后一题")
            return
        }
        ++currentPosition
        toQuestion()
    }

    fun toQuestionPrev() {
        if (currentPosition <= 0) {
            ToastUtils.showShort("已到第一题")
            return
        }
        --currentPosition
        toQuestion()
    }

    private val knowledgeRepository: ExamresultRepository by lazy {
        ExamresultRepository()
    }
    fun selectExamInfo(id: String,paperIndex: Int) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            val qKnowledgeLibraryId = QSelectExamInfo(id,paperIndex)
            // parse() runs on the fetched paper before it is published.
            val examPaperDetailBean = knowledgeRepository.selectExamInfo(qKnowledgeLibraryId).apply {
                parse()
            }
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            examPaperDetailBean.initializeStatus=true
            liveDataKnowledgePracticeDetailBean.value = examPaperDetailBean
        }, {
            // On failure, the waiting state is hidden along with the error message, then the empty
            // state is posted.
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
            uIStateEvent.value = UIStateEvent.ShowEmpty
        })
    }

    fun changeMode() {
        // Setting the same value again makes the current question's observers bind it once more.
        currentQuestionBasePo.value = currentQuestionBasePo.value
    }

    fun tag() {
        liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
            .apply {
                // A null tag makes !! throw; the catch then sets the tag to true, and otherwise
                // the tag toggles.
                try {
                    tag= !tag!!
                } catch (exception: Exception) {
                    tag= true
                }
            }
        // initializeStatus false marks this update as a change after the first load; setting the
        // same object again then notifies observers.
        liveDataKnowledgePracticeDetailBean.value?.initializeStatus=false
        liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value
    }


}
