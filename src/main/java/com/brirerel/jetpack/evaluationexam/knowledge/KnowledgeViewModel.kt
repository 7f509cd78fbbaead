/*
 * Holds the state of a question-practice screen: it loads one set of questions from the repository
 * into a single LiveData bean, tracks the shown question by index, and records the user's answers
 * on the question objects in place. Submissions, collection toggles and image uploads go through
 * the repository inside launch blocks, and their outcome is reported as waiting or empty states on
 * uIStateEvent. Each loader publishes the bean with initializeStatus true. Most local edits set it
 * false and re-post the same bean to itself so observers redraw. The answer methods index
 * questionBasePoList by currentPosition, so a loader must have delivered the bean first or their
 * get and !! calls throw.
 */
package com.brirerel.jetpack.evaluationexam.knowledge

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeDetailBean
import com.brirerel.jetpack.base.bean.exam.QCollectionsAll
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeDetail
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeSubmit
import com.brirerel.jetpack.base.bean.exam.QSelectCollectionsLog
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.bean.exam.parse
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.common.Brirerel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Locale

class KnowledgeViewModel : BaseKTViewModel() {

    /**
     * Index into questionBasePoList of the question on screen; it is only changed by the
     * navigation methods.
     */
    var currentPosition = 0

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    var liveDataKnowledgePracticeDetailBean  = MutableLiveData<KnowledgePracticeDetailBean>()
    var currentQuestionBasePo  = MutableLiveData<QuestionBasePo>()
    /**
     * 0 means first question, 1 means last, 2 means in between; it starts at 2 before any question
     * is shown.
     */
    var positionStatus = MutableLiveData(2)

    private val knowledgeRepository: KnowledgeRepository by lazy { KnowledgeRepository() }

    /**
     * Passing null keeps the current index and only recomputes the status and the shown question.
     */
    fun toQuestion(pos : Int? = null) {
        pos?.let {
            currentPosition = it
        }

        // The branches are tried in order, so with a single question index 0 reports 0, not 1.
        // With five questions, index 4 equals size minus 1 and gives 1. With no list loaded, the
        // second branch is null and never matches.
        positionStatus.value = when(currentPosition){
            0 -> 0
            liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.size?.minus(1) -> 1
            else -> 2
        }

        // Becomes null when no list is loaded; an index outside the list throws.
        currentQuestionBasePo.value = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.let { liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition) }
    }

    fun toQuestionNext() {
        // Requires a loaded list, since the !! throws otherwise. With five questions, index 4
        // stops here.
        if (currentPosition >= (liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.size)!! - 1 ) {
            ToastUtils.showShort("已到最后一题")
            return
        }
        currentPosition++

        toQuestion()
    }

    fun toQuestionPrev() {
        if (currentPosition <= 0) {
            ToastUtils.showShort("已到第一题")
            return
        }
        currentPosition--
        toQuestion()
    }

    /**
     * The answer argument is the question type name, not the user's answer, which is read from
     * customAnswer.
     */
    fun determine(answer : String) {
        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        //判断是否选择或输入内容
        if (question?.customAnswer.isNullOrEmpty()){
            // For the four objective types an empty answer is rejected outright; any other type is
            // treated as subjective and passes only with at least one uploaded image.
            if ((answer == "QUESTION_MULTI_SELECT"
                            || answer == "QUESTION_SINGLE_SELECT"
                            || answer == "QUESTION_CALK"
                            || answer == "QUESTION_DECIDE") ){
                uIStateEvent.value = UIStateEvent.ShowWaiting(false,"请选择或输入答案后确定")
                return
            }
            if (question?.answerUrl == null || question.answerUrl?.size == 0) {
                uIStateEvent.value = UIStateEvent.ShowWaiting(false,"请选择或输入答案后确定")
                return
            }
        }

        // The answer is split on commas, so "A,C" gives two parts and passes, while "A" gives one
        // and is rejected.
        if (answer == "QUESTION_MULTI_SELECT" && question?.customAnswer?.split(",")!!.size <= 1) {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false,"多选题请至少选择两个答案")
            return
        }

        // The question is marked completed before the request, so the flag sent below is always
        // "1", and it stays set even if the request fails.
        question?.completed = true
        liveDataKnowledgePracticeDetailBean.value?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value

        // The first block runs the request and the second handles a failure; both only clear the
        // waiting state.
        launch(
                {
                    val bean = question?.let {
                        QKnowledgePracticeSubmit(it.questionBankId, question.questionId,question.answerUrl , question.customAnswer,
                                if (question.doRight == true) "1" else "0", if (question.completed == true) "1" else "0", if (question.tag == true) "1" else "0")
                    }
                    knowledgeRepository.submitKnowledgePractice(bean!!)
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }
        )
    }

    fun collect() {

        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        launch(
                {
                    // The flag sent is the opposite of the current one: a tagged question sends
                    // "0" and an untagged one sends "1".
                    val tag = if (question?.tag == true) "0" else "1"
                    val bean = question?.let {
                        QKnowledgePracticeSubmit(it.questionBankId, question.questionId,question.answerUrl , question.customAnswer,
                                if (question.doRight == true) "1" else "0", if (question.completed == true) "1" else "0", tag)
                    }
                    knowledgeRepository.submitCollect(bean!!)
                    // The local tag only flips after submitCollect returns, so a failed request
                    // leaves it unchanged.
                    when(tag){
                        "0" -> question!!.tag = false
                        "1"-> question!!.tag = true
                    }
                    liveDataKnowledgePracticeDetailBean.value?.initializeStatus = false
                    liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false)

                }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }
        )
    }

    /*
        单选题处理
     */
    fun singleSelect(option : String?) {

        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        question?.customAnswer = option
        // doRight is an exact string comparison with the stored answer, so case and spacing must
        // match.
        question?.doRight = (question?.customAnswer).equals(question?.answer)
        liveDataKnowledgePracticeDetailBean.value?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value
    }

    /*
        多选题处理
     */
    fun multiSelect(option: String?) {

        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        val customAnswer = question?.customAnswer
        // Toggles the option in the current selection. With "A,C" and option "B", the list becomes
        // A, C, B, then is sorted and joined to "A,B,C". With option "C" it becomes "A".
        val options = arrayListOf<String>()
        customAnswer?.let {
            if (it.isNotEmpty()) {
                val split = it.split(",")
                options.addAll(split)
            }
        }
        option?.let {
            if (options.contains(it)) {
                options.remove(it)
            } else {
                options.add(it)
            }
        }
        //排序
        options.sort()
        // Sorting and upper-casing make the selection comparable to answer regardless of click
        // order.
        question?.customAnswer =  Brirerel.joinToString(options,",").toUpperCase(Locale.getDefault())
        question?.doRight = (question?.customAnswer).equals(question?.answer)
        liveDataKnowledgePracticeDetailBean.value?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value
    }

    /*
        判断题处理
     */
    fun decideSelect(answer: String) {

        // Same flow as singleSelect, kept separate for true/false questions.
        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        question?.customAnswer = answer
        question?.doRight = (question?.customAnswer).equals(question?.answer)
        liveDataKnowledgePracticeDetailBean.value?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value
    }

    /*
        获取知识练习题目详情
     */
    fun getKnowledgePracticeDetail(id: String) {

        // The waiting state is shown before the request; the failure branch passes the error
        // message and then switches to the empty state.
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch(
                {
                    val detailQuery = QKnowledgePracticeDetail(id)
                    val bean = knowledgeRepository.getKnowledgePracticeDetail(detailQuery)
                    // parse runs before the bean is published, so observers only see the processed
                    // bean.
                    parse(bean)
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                    bean.initializeStatus = true
                    liveDataKnowledgePracticeDetailBean.value = bean
                }, { error ->
            uIStateEvent.value = UIStateEvent.ShowWaiting(false,error.message)
            uIStateEvent.value = UIStateEvent.ShowEmpty
        }
        )
    }

    /**
     * Unlike the detail loader it never shows a waiting state first, yet still clears it when
     * done.
     */
    fun getSelectCollections(id: String) {

        launch(
                {
                    val detailQuery = QSelectCollectionsLog(id)
                    val bean = knowledgeRepository.getSelectCollectionsLog(detailQuery)
                    parse(bean)
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                    bean.initializeStatus = true
                    liveDataKnowledgePracticeDetailBean.value = bean
                }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            uIStateEvent.value = UIStateEvent.ShowEmpty
        }
        )
    }

    fun getSelectCollectionAll() {

        launch(
                {
                    // Merges every returned collection into one bean. With collections of three
                    // and two questions, the questions are numbered 1 to 5 and each gets
                    // totalNumber 5, replacing numbering made by parse per collection.
                    val list = knowledgeRepository.getCollectionsAll(QCollectionsAll())
                    val bean= KnowledgePracticeDetailBean()
                    list.forEach {
                        parse(it)
                        it.questionBasePoList?.let { questions -> bean.questionBasePoList?.addAll(questions) }
                    }
                    bean.questionBasePoList?.forEachIndexed { index, questionBasePo ->
                        bean.questionBasePoList?.get(index)?.questionIndex = index + 1
                        bean.questionBasePoList?.get(index)?.totalNumber = bean.questionBasePoList?.size
                    }
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                    bean.initializeStatus = true
                    liveDataKnowledgePracticeDetailBean.value = bean
                }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            uIStateEvent.value = UIStateEvent.ShowEmpty
        }
        )
    }

    /**
     * Re-posts the same question so observers of currentQuestionBasePo redraw without any data
     * change.
     */
    fun changeMode() {
        currentQuestionBasePo.value = currentQuestionBasePo.value
    }

    /**
     * Unlike the selection methods, neither this nor subjectiveAnswer re-posts the bean, so
     * observers are not told about the change.
     */
    fun calkAnswer(answer: String) {
        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        question?.customAnswer = answer
        question?.doRight = (question?.customAnswer).equals(question?.answer)
    }

    fun subjectiveAnswer(answer: String) {
        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        question?.customAnswer = answer
        // Subjective answers cannot be checked by string, so doRight is always false here.
        question?.doRight = false
    }

    fun uploadImage(files : List<File>) {
        // One launch runs per file, and each success clears the waiting state, so it is cleared by
        // the first upload that finishes.
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        val targetQuestion = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.getOrNull(currentPosition)
        files.forEach {
            launch(
                    {
                        // Each file is sent as a multipart part named "file" with type image/jpg.
                        val requestBody = it.asRequestBody("image/jpg".toMediaTypeOrNull())
                        val filePart = MultipartBody.Part.createFormData("file", it.name,requestBody)
                        val signPic = knowledgeRepository.uploadImage(filePart)
                        uIStateEvent.value = UIStateEvent.ShowWaiting(false)

                        // The question is taken when the upload starts, so the image stays with
                        // it even if the user has moved on by the time the upload finishes.
                        val question = targetQuestion!!
                        // The URL returned by the server is appended, so the order of images
                        // follows the order in which uploads finish.
                        question?.answerUrl?.add(signPic)
                        liveDataKnowledgePracticeDetailBean.value?.initializeStatus = false
                        liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value
                    }, { error ->
                uIStateEvent.value = UIStateEvent.ShowWaiting(false,error.message)
            }
            )
        }

    }

    /**
     * Position indexes answerUrl of the current question; an index outside that list throws.
     */
    fun deleteImage(position: Int) {

        val question = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        question?.answerUrl?.removeAt(position)

        liveDataKnowledgePracticeDetailBean.value?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = liveDataKnowledgePracticeDetailBean.value
    }
}
