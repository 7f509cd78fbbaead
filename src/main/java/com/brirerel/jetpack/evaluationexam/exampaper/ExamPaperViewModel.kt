/*
 * Drives an exam-paper screen. It loads a paper from ExamPaperRepository, either as a new exam or
 * a continued one, and publishes it through LiveData. It keeps a cursor over the question list,
 * and records each kind of answer (single, multiple, true/false, calculation, subjective text,
 * uploaded images) directly on the question objects inside the loaded bean. After an edit, the
 * same bean is re-posted with initializeStatus false, and the question is sent to the server
 * through submitQuestionImp. getExamPaperDetail must have delivered a bean before the other calls,
 * because most of them read the current question with a non-null assertion. submit saves the
 * current question first, then hands the paper in.
 */
package com.brirerel.jetpack.evaluationexam.exampaper

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.ExamPaperDetailBean
import com.brirerel.jetpack.base.bean.exam.QContinueExam
import com.brirerel.jetpack.base.bean.exam.QExam
import com.brirerel.jetpack.base.bean.exam.QExamLog
import com.brirerel.jetpack.base.bean.exam.QExamPaperSubmit
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.bean.exam.SubmitResult
import com.brirerel.jetpack.base.bean.exam.parse
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.common.joinToString
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class ExamPaperViewModel : BaseKTViewModel() {

    /**
     * Index into questionBasePoList. Most answer methods read the question with
     * get(currentPosition)!!, so it must stay inside the loaded list's range.
     */
    var currentPosition: Int = 0//当前题目下标

    /**
     * Carries ShowWaiting (with an optional error message) and ShowEmpty to the screen. Every
     * network path here clears the waiting state through it.
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()//页面数据状态
    private val examPaperRepository: ExamPaperRepository by lazy { ExamPaperRepository() }
    var examPaperDetailBeanLiveData = MutableLiveData<ExamPaperDetailBean>()//试卷数据
    var currentQuestionBasePo =
        MutableLiveData<QuestionBasePo>()//当前题目
    var countDownTimerStart = MutableLiveData<Boolean>()//是否开始倒计时
    var submitResult = MutableLiveData<SubmitResult>()//提交卷子结果

    /**
     * Written only by toQuestion. It starts at 2 until the first navigation.
     */
    var positionStatus = MutableLiveData<Int>(2)//0 第一题 1 最后一题 2 其他

    /**
     * With a target equal to the current index, only the question is republished and
     * positionStatus is left as is. Otherwise the index moves and is classified: for a 5-question
     * list, toQuestion(4) gives 4 == 5-1, so the status is 1. When the list is null, the size
     * comparison fails, the status becomes 2 and a null question is published.
     */
    fun toQuestion(toposition: Int? = null) {

        val exampaper = examPaperDetailBeanLiveData.value?.questionBasePoList

        if (toposition != null && currentPosition == toposition) {
            currentQuestionBasePo.value = exampaper?.get(currentPosition)
        } else {
            toposition?.also { currentPosition = it }

            // Index 0 is tested before the last index, so a one-question paper reports 0 (first),
            // never 1.
            if (currentPosition == 0) {
                positionStatus.value = 0
            } else {
                if (currentPosition == exampaper?.size?.minus(1)) {
                    positionStatus.value = 1
                } else {
                    positionStatus.value = 2
                }
            }
            currentQuestionBasePo.value = exampaper?.get(currentPosition)
        }

    }

    //下一题
    fun toQuestionNext() {
        // The size!! throws if no paper is loaded. With 5 questions at index 4, the test 4 >= 4
        // shows the toast and the index stays put.
        if (currentPosition >= examPaperDetailBeanLiveData.value?.questionBasePoList?.size!! - 1) {
            ToastUtils.showShort("已到最后一题")
            return
        }
        // The index is changed before toQuestion() is called with no argument, so toQuestion
        // reclassifies from the new index instead of taking its unchanged-target branch.
        currentPosition = currentPosition + 1
        toQuestion()
    }

    //上一题
    fun toQuestionPrev() {
        if (currentPosition <= 0) {
            ToastUtils.showShort("已到第一题")
            return
        }
        currentPosition = currentPosition - 1
        toQuestion()
    }

    /**
     * Sends whichever question is current at call time. The callback runs only after a successful
     * save.
     */
    private fun submitQuestion(function: () -> Unit) {
        submitQuestionImp(
            examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!,
            function
        )
    }

    /**
     * Flips the question's mark flag. A null tag makes the !! throw, and the catch turns that into
     * true. The submission is built inline here, so a failure is only logged and never reaches
     * uIStateEvent.
     */
    fun tag() {
        val questionNode =
            examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!
        try {
            questionNode.tag = !questionNode.tag!!
        } catch (e: Exception) {
            questionNode.tag = true
        }
        // apply returns the same bean, and assigning it back still notifies observers.
        // initializeStatus false lets them tell an edit apart from the fresh load, where
        // getExamPaperDetail sets it to true.
        examPaperDetailBeanLiveData.value?.apply {
            initializeStatus = false
        }.also {
            examPaperDetailBeanLiveData.value = it
        }

        launch({
            try {
                questionNode.apply {
                    examPaperDetailBeanLiveData.value?.also { bean ->
                        bean.examantionLog?.also { log ->
                            log.id?.also { examantionId ->
                                val po = QExamPaperSubmit.QuestionBasePo(
                                    answerUrl,
                                    completed,
                                    customAnswer,
                                    questionId!!,
                                    tag
                                )
                                val submit = QExamPaperSubmit(
                                    examantionId,
                                    po
                                )
                                examPaperRepository.answerSubmit(submit)
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }, {
            LogUtils.e(it.message)
        })
    }

    //单选题点击按钮
    fun singleSelect(option: String?) {
        // Stores the chosen option as the whole answer, replacing any earlier choice, and marks
        // the question done before saving it.
        examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!.also { question ->//当前题目
            question.customAnswer = option//保存本地答案
            question.completed = true//本题目已完成

            examPaperDetailBeanLiveData.value?.apply {
                initializeStatus = false//被通知数据有变化需要刷新
            }.also {
                examPaperDetailBeanLiveData.value = it
            }

            if (question.completed == true) {
                submitQuestion {
                }
            }
        }

    }

    //多选题点击按钮
    fun multiSelect(
        option: String
    ) {
        val questionItem =
            examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!

        // The stored answer is a comma-separated list. It is split back into items so the clicked
        // option can be toggled.
        var customAnswers = questionItem.customAnswer
        val customAnswersList = arrayListOf<String>()
        if (!customAnswers.isNullOrEmpty()) {
            for (item in customAnswers.split(",")) {
                customAnswersList.add(item)
            }
        }

        // Toggle rule: "A,C" plus option B gives [A,C,B]; clicking A again on "A,C" leaves [C].
        if (customAnswersList.contains(option)) {
            customAnswersList.remove(option)
        } else {
            customAnswersList.add(option)
        }

        // Sorting makes the stored answer independent of click order, so [A,C,B] is saved as
        // A,B,C.
        customAnswersList.sort()
        // Removing the last selected option leaves an empty list, so the question counts as
        // unanswered again, and that state is still submitted.
        questionItem.completed = customAnswersList.size >= 1
        questionItem.customAnswer = customAnswersList.joinToString(",").uppercase(Locale.getDefault())

        examPaperDetailBeanLiveData.value?.apply {
            initializeStatus = false
        }.also {
            examPaperDetailBeanLiveData.value = it
        }

        submitQuestion {
        }
    }

    //判断题点击按钮
    fun decideSelect(
        answer: String
    ) {
        // Same flow as singleSelect, with the true/false value stored as the answer.
        examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!.also { question ->//当前题目
            question.customAnswer = answer//保存本地答案
            question.completed = true//本题目已完成

            examPaperDetailBeanLiveData.value?.apply {
                initializeStatus = false//被通知数据有变化需要刷新
            }.also {
                examPaperDetailBeanLiveData.value = it
            }

            if (question.completed == true) {
                submitQuestion {
                }
            }
        }
    }

    //----------计算题ViewModel----------start

    /**
     * 保存输入的答案到本地
     * */
    fun calkAnswer(answer: String?) {
        // This only stores the answer locally; submitCalkAnswer sends it. An empty answer resets
        // completed to false.
        examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!.apply {
            customAnswer = answer
            completed = !answer.isNullOrEmpty()
        }
    }

    //提交计算题答案
    fun submitCalkAnswer(answer: String?, questionId: String?) {
        // Looks the question up by questionId rather than currentPosition, so a save that fires
        // after the user has moved on still reaches the right question. The first match wins. An
        // unknown or null id sends nothing.
        var questionBasePo: QuestionBasePo? = null
        val questionBasePoList = examPaperDetailBeanLiveData.value?.questionBasePoList
        if (questionBasePoList != null) {
            for (item in questionBasePoList) {
                if (item?.questionId == questionId) {
                    questionBasePo = item
                    break
                }
            }
        }
        // A completed question is sent with a non-empty answer; a cleared answer is sent as well.
        if (questionBasePo != null && questionBasePo.completed == true) {
            // When completed is true but the passed answer is empty, this branch is still taken,
            // so the else branch is skipped and nothing is sent.
            if (!answer.isNullOrEmpty()) {
                submitQuestionImp(questionBasePo) {}
            }

        } else if (questionBasePo != null && answer.isNullOrEmpty()) {
            submitQuestionImp(questionBasePo) {}
        }
    }

    //----------计算题ViewModel----------end

    //----------主观题ViewModel----------start

    fun subjectiveAnswer(answer: String?) {
        examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!.apply {
            customAnswer = answer
            // A subjective question counts as done if it has text or at least one uploaded image
            // URL. Clearing the text alone does not undo completion while images remain.
            completed = !answer.isNullOrEmpty() || !answerUrl.isNullOrEmpty()
        }
    }

    fun submitSubjectiveAnswer(answer: String?, questionId: String?) {
        var questionBasePo: QuestionBasePo? = null
        val questionBasePoList = examPaperDetailBeanLiveData.value?.questionBasePoList
        if (questionBasePoList != null) {
            for (item in questionBasePoList) {
                if (item?.questionId == questionId) {
                    questionBasePo = item
                    break
                }
            }
        }
        // A completed question is sent whatever the passed answer; a cleared answer is sent as well.
        if (questionBasePo != null && (questionBasePo.completed == true || answer.isNullOrEmpty())) {
            submitQuestionImp(questionBasePo) {}
        }
    }

    //----------主观题ViewModel----------end

    fun checkQuestions(): Boolean {
        return true
    }

    /**
     *提交图片答案
     */
    fun uploadImage(
       files: List<File>
    ) {
        // The waiting state is raised once for the whole batch, not once per file.
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
            // Each file uploads in its own coroutine. Each success hides the waiting state on its
            // own, and the URL is added to the question that was current when that upload
            // started.
            for (item in files) {
                val targetQuestion =
                    examPaperDetailBeanLiveData.value?.questionBasePoList?.getOrNull(currentPosition)
                launch({
                    // Every file is sent as image/jpg in a multipart form field named "file",
                    // under its own file name.
                    val requestFile: RequestBody = item.asRequestBody("image/jpg".toMediaTypeOrNull())
                    val body: MultipartBody.Part =
                        MultipartBody.Part.createFormData("file", item.name, requestFile)
                    val res = examPaperRepository.uploadImage(
                        body
                    )
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                    val questionBasePo = targetQuestion!!
                    // If answerUrl is null, the returned URL is dropped, but the question is still
                    // marked completed and submitted.
                    questionBasePo.answerUrl?.add(res)
                    questionBasePo.completed = true
                    examPaperDetailBeanLiveData.value?.apply {
                        initializeStatus = false//被通知数据有变化需要刷新
                    }.also {
                        examPaperDetailBeanLiveData.value = it
                    }
                    submitQuestionImp(questionBasePo) {}
                }, {
                    // A failed upload clears the waiting state with its message. Uploads of the
                    // other files continue in their own coroutines.
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
                })
        }

    }

    /**删除图片答案*/
    fun deleteImage(position: Int) {
        // removeAt throws if position is outside the current question's image list.
        var questionBasePo =
            examPaperDetailBeanLiveData.value?.questionBasePoList?.get(currentPosition)!!
        questionBasePo.answerUrl?.removeAt(position)
        // Completion is recomputed from what remains: one URL, no text, and deleting it leaves
        // completed false. The question is then resubmitted so the server sees the removal.
        if (!questionBasePo.answerUrl.isNullOrEmpty() || !questionBasePo.customAnswer.isNullOrEmpty()) {
            questionBasePo.completed = true
        }
        if (questionBasePo.answerUrl.isNullOrEmpty()
            && questionBasePo.customAnswer.isNullOrEmpty()
        ) {
            questionBasePo.completed = false
        }
        examPaperDetailBeanLiveData.value?.apply {
            initializeStatus = false//被通知数据有变化需要刷新
        }.also {
            examPaperDetailBeanLiveData.value = it
        }
        submitQuestionImp(questionBasePo) {}
    }

    /**
     * The callback runs only after a successful submit. It never
     * runs when the bean, log or log id is null.
     */
    private fun submitQuestionImp(
        questionBasePo: QuestionBasePo,
        function: () -> Unit
    ) {
        // Builds the submit request from the question's current fields and the exam log id, then
        // waits for answerSubmit. The response value is not used.
        launch({
            try {
                examPaperDetailBeanLiveData.value?.also { bean ->
                    bean.examantionLog?.also { log ->
                        log.id?.also { examantionId ->
                            questionBasePo.apply {
                                val po = QExamPaperSubmit.QuestionBasePo(
                                    answerUrl,
                                    completed,
                                    customAnswer,
                                    questionId!!,
                                    tag
                                )
                                val submit = QExamPaperSubmit(
                                    examantionId,
                                    po
                                )
                                // questionId!! throws when the question has no id. The catch below
                                // turns that into a waiting-state error rather than a crash.
                                examPaperRepository.answerSubmit(submit)
                            }
                        } ?: return@launch
                    } ?: return@launch
                } ?: return@launch
            } catch (e: java.lang.Exception) {
                //提交单题错误
                uIStateEvent.value = UIStateEvent.ShowWaiting(false, e.message)
                // On failure the waiting state is cleared with the error message.
                return@launch
            }
            try {
                // The success path clears waiting, then runs the callback. If the callback throws,
                // the catch runs it a second time.
                uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                function()
            } catch (e: Exception) {
                function()
            }
        }, {
            // Error handler passed to launch. It reports failures that escape the body's own try
            // blocks.
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }

    /**
     * The current question is saved first. A failed save shows its error, and the paper is
     * not handed in.
     */
    fun submit() {
        submitQuestion {
            uIStateEvent.value = UIStateEvent.ShowWaiting(true)
            launch({
                examPaperDetailBeanLiveData.value?.also { bean ->
                    bean.examantionLog?.also { log ->
                        log.id?.also { id ->
                            try {
                                // Runs only inside the save callback, so handing in happens after
                                // the current question's answer is stored. The repository result
                                // is converted with toFloat into SubmitResult.
                                val res = examPaperRepository.handPapers(QExamLog(id))
                                uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                                submitResult.value = SubmitResult(true, res.toFloat())
                            } catch (e: Exception) {
                                // A failed hand-in clears waiting with the error, and submitResult
                                // is left unchanged.
                                uIStateEvent.value = UIStateEvent.ShowWaiting(false, e.message)
                            }
                        }
                    }
                }
            }, {
                uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
            })
        }
    }

    /**
     * action 1 creates a fresh exam from the exam id; any other value continues an existing paper
     * by paper id.
     */
    fun getExamPaperDetail(
        paperId: String,
        action: Int//1 开始考试 其他 继续考试
    ) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            val bean =
                //重新创建新的试卷时
                if (action == 1) {
                    examPaperRepository.getExam(QExam(examId = paperId))
                } else {
                    examPaperRepository.continueExam(QContinueExam(paperId = paperId))
                }
            // parse() runs before the bean is published, so observers only ever see the parsed
            // form.
            bean.parse()
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            // true marks a full load, as opposed to the edits above, which re-post with false. The
            // countdown is started only after the paper is in LiveData.
            bean.initializeStatus = true
            examPaperDetailBeanLiveData.value = bean
            countDownTimerStart.value = true
        }, {
            // On failure, the waiting state is cleared with the message, then the screen is
            // switched to its empty state, in that order.
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
            uIStateEvent.value = UIStateEvent.ShowEmpty
        })
    }
}
