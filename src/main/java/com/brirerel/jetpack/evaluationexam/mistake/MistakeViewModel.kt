/*
 * Runs a review session over previously wrong questions. It loads them from MistakeRepository into
 * one KnowledgePracticeDetailBean held in liveDataKnowledgePracticeDetailBean, and currentPosition
 * selects which question the answer, submit, reset and image methods act on. Most mutators change
 * the bean in place and then assign the same object back to the LiveData so observers fire. They
 * set initializeStatus to false after answer or image edits, and to true after a load or reset.
 * Data must be loaded before the answer and navigation methods run, since they dereference the
 * question list with !!.
 */
package com.brirerel.jetpack.evaluationexam.mistake

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeDetailBean
import com.brirerel.jetpack.base.bean.exam.QClearMistakes0
import com.brirerel.jetpack.base.bean.exam.QClearMistakes1
import com.brirerel.jetpack.base.bean.exam.QClearMistakes2
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeSubmit
import com.brirerel.jetpack.base.bean.exam.QMistakesAll
import com.brirerel.jetpack.base.bean.exam.QSelectMistake
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.bean.exam.adjust
import com.brirerel.jetpack.base.bean.exam.parse
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.common.joinToString
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgeRepository
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class MistakeViewModel: BaseKTViewModel() {

    /**
     * Carries waiting, message and empty-state events to the view. ShowWaiting(false, text) both
     * hides the waiting state and supplies a message, so validation errors reuse it.
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    /**
     * The whole session's questions. The methods mostly mutate the same instance rather than
     * building a new one, so reassigning it is what triggers observers.
     */
    var liveDataKnowledgePracticeDetailBean =
        MutableLiveData<KnowledgePracticeDetailBean>()

    var currentQuestionBasePo =
        MutableLiveData<QuestionBasePo>()

    /**
     * Index into questionBasePoList. It is moved by toQuestion and toQuestionNext/Prev and clamped
     * after a single-question reset. Clearing the whole list in reDoExercise leaves it unchanged.
     */
    var currentPosition = 0

    /**
     * 0 means first question, 1 means last, 2 means anything in between. It starts at 2 before any
     * navigation.
     */
    var positionStatus = MutableLiveData<Int>(2)

    /**
     * A null pos keeps the current index, so next and prev move currentPosition first and then
     * call this. Any exception is swallowed. An out-of-range index therefore still updates
     * positionStatus, but leaves currentQuestionBasePo at its previous value.
     */
    fun toQuestion(pos: Int? = null){
        try {
            if (pos != null) {
                currentPosition = pos
            }
            // The first-question check wins. With five questions, index 0 gives 0, index 4 gives 1
            // and index 2 gives 2. With a single question, index 0 gives 0, not 1.
            if(currentPosition == 0){
                positionStatus.value = 0
            }else if(currentPosition == liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.size?.minus(1)){
                positionStatus.value = 1
            } else {
                positionStatus.value = 2
            }
            // If no bean is loaded, the safe calls make this null instead of throwing.
            currentQuestionBasePo.value = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)
        } catch (e: Exception) {

        }
    }

    fun toQuestionNext(){
        // Compares against the last index. With five questions, index 4 shows the toast and
        // returns without moving.
        if(currentPosition >= liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.size!! - 1){
            ToastUtils.showShort(
                "已到最后一题"
            )
            return
        }
        // The increment happens before toQuestion() so that it reads the new index.
        currentPosition++
        toQuestion()
    }

    fun toQuestionPrev(){
        // At index 0, only a toast is shown and the position stays put.
        if(currentPosition <= 0){
            ToastUtils.showShort(
                "已到第一题"
            )
            return
        }
        currentPosition--
        toQuestion()
    }

    /** 确定目前单选多选题和主观题 */
    fun determine(answer: String){

        // The answer argument is used only to check whether the type is multi-select. The answer
        // being validated is the customAnswer already stored by the select methods. An empty or
        // null customAnswer is rejected with a message before anything is marked or sent.
        val po = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        if(po.customAnswer.isNullOrEmpty()){
            uIStateEvent.value =
                UIStateEvent.ShowWaiting(
                    false,
                    "请选择或输入答案后确定"
                )
            return
        }

        /** 多选题至少选中两个 */
        if(answer == "QUESTION_MULTI_SELECT"
            && (po.customAnswer?.split(",")?.size ?: 0) <= 1
        ){
            // The stored answer is counted by commas. "A" splits into one item and is rejected,
            // while "A,B" passes.
            uIStateEvent.value =
                UIStateEvent.ShowWaiting(
                    false,
                    "多选题请至少选择两个答案"
                )
            return
        }

        // completed is set before the submit object is built, so the completed flag is always sent
        // as "1" from here.
        po.completed = true

        /** 重新赋值以通知观察者 */
        val newData = liveDataKnowledgePracticeDetailBean.value
        newData?.initializeStatus = false
        // Local state shows the question as completed before the request is made. A failed submit
        // only hides the waiting state and does not revert it.
        liveDataKnowledgePracticeDetailBean.value = newData


        launch(
            {
                // Each Boolean flag is sent as "1" when true and "0" otherwise, so a null flag is
                // sent as "0".
                val qKnowledgePracticeSubmit = QKnowledgePracticeSubmit(
                    po.questionBankId
                    , po.questionId
                    , po.answerUrl
                    , po.customAnswer
                    , if(po.doRight == true) "1" else "0"
                    , if(po.completed == true) "1" else "0"
                    , if(po.tag == true) "1" else "0"
                )
                mistakeRepository.submitKnowledgePractice(
                    qKnowledgePracticeSubmit
                )

                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )

            }
            ,{
                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )
            }
        )

    }

    /** viewModel有要把新值传给view，直接赋值liveData就可以 */
    fun singleSelect(option: String?){
        // Replaces any previous choice. Correctness is exact string equality with po.answer, so
        // case and format must match.
        val po = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        po.customAnswer = option
        po.doRight = po.customAnswer == po.answer
        /** liveData值更新了view上也要立即显示 */
        val newData = liveDataKnowledgePracticeDetailBean.value
        newData?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = newData
    }

    /**多选 */
    fun multiSelect(option: String?){
        // Toggles one option inside a comma-separated answer. For example, "A,C" plus "B" becomes
        // the list [A,C,B], which is sorted to "A,B,C". Toggling "C" on "A,C" gives "A".
        val po = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!

        /** 使用List存储答案 */
        val temp = po.customAnswer
        val custom = mutableListOf<String>()
        temp?.let {
            // An empty stored answer is skipped, because splitting "" would add one blank entry to
            // the list.
            if(temp.isNotEmpty()) {
                val split = temp.split(",")
                split.forEach {
                    custom.add(it)
                }
            }
        }

        option?.let {
            // The membership test is case-sensitive and runs before uppercasing, so a lowercase
            // option will not remove a stored uppercase one.
            if(custom.contains(option)){
                custom.remove(option)
            }else{
                custom.add(option)
            }
        }
        // Sorting gives one canonical order, so selecting B then A stores "A,B", the same as A
        // then B. That matters because doRight compares whole strings.
        custom.sort();

        /**
         * 最后得到答案
         * AB、CD、ABC……，转为大写
         */
        val customAnsTemp = custom.joinToString(",")
        val customAnsTempUpper = customAnsTemp.toUpperCase(Locale.getDefault())

        po.customAnswer = customAnsTempUpper
        po.doRight = po.customAnswer == po.answer
        /** 重新赋值以通知观察者 */
        val newData = liveDataKnowledgePracticeDetailBean.value
        newData?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = newData
    }

    /**判断对错选择 */
    fun decideSelect(answer: String){
        // Same flow as singleSelect, with the answer replacing any previous one.
        val po = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        po.customAnswer = answer
        po.doRight = po.customAnswer == po.answer
        /** 重新赋值以通知观察者 */
        val newData = liveDataKnowledgePracticeDetailBean.value
        newData?.initializeStatus = false
        liveDataKnowledgePracticeDetailBean.value = newData
    }

    /**计算结果*/
    fun calkAnswer(answer: String){
        // Unlike the select methods, this does not reassign the LiveData, so observers are not
        // notified of the change.
        val po = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        po.customAnswer = answer
        po.doRight = po.customAnswer == po.answer
    }

    /**主观写绘 */
    fun subjectiveAnswer(answer: String){
        // Subjective answers are never auto-graded here, so determine later sends doRight as "0"
        // for them.
        val po = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        po.customAnswer = answer
        po.doRight = false
    }

    /**
     * Both repositories are created on first use.
     */
    private val mistakeRepository by lazy {
        MistakeRepository()
    }
    private val knowledgeRepository by lazy {
        KnowledgeRepository()
    }

    /** 获取全部错题 */
    fun getMistakesAll(){
        launch(
            {
                val qMistakesAll = QMistakesAll()
                // Several beans come back, and each is parsed before its questions are copied.
                val knowledgePracticeDetailBeans =  mistakeRepository.getMistakesAll(qMistakesAll)

                val mistaleKnowledgePracticeDetailBean = KnowledgePracticeDetailBean()

                knowledgePracticeDetailBeans.forEach {
                    parse(
                        it
                    )
                    val list = it.questionBasePoList
                    list?.also {
                        // Questions from all beans are concatenated into the list of one fresh
                        // bean, in the order they were returned.
                        mistaleKnowledgePracticeDetailBean.questionBasePoList?.addAll(it)
                    }
                }

                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )

                // The bean is marked as freshly loaded and passed through adjust before it is
                // published, so observers see the adjusted result.
                mistaleKnowledgePracticeDetailBean.initializeStatus = true

                adjust(
                    mistaleKnowledgePracticeDetailBean
                )

                liveDataKnowledgePracticeDetailBean.value =
                    mistaleKnowledgePracticeDetailBean

            }
            ,{
                // On failure, waiting is hidden first and then the empty state is shown, as two
                // separate events.
                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )
                uIStateEvent.value =
                    UIStateEvent.ShowEmpty
            }
        )
    }

    /** 获取按科目查的错题 */
    fun selectMistakesLog(id: String?){

        // Waiting is shown before the request. With a null id, the success block does nothing, so
        // no later event hides it.
        uIStateEvent.value =
            UIStateEvent.ShowWaiting(
                true
            )

        launch(
            {

                id?.let {

                    val qSelectMistake = QSelectMistake(it)
                    val knowledgePracticeDetailBean =  mistakeRepository.selectMistakesLog(qSelectMistake)

                    parse(
                        knowledgePracticeDetailBean
                    )

                    uIStateEvent.value =
                        UIStateEvent.ShowWaiting(
                            false
                        )

                    // Unlike getMistakesAll, this path publishes the parsed bean directly without
                    // calling adjust.
                    knowledgePracticeDetailBean.initializeStatus = true
                    liveDataKnowledgePracticeDetailBean.value = knowledgePracticeDetailBean
                }

            }
            ,{
                // The failure's message is shown while the waiting state is hidden.
                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false,
                        it.message
                    )
                uIStateEvent.value =
                    UIStateEvent.ShowEmpty
            }
        )
    }

    /** 重置练习全部试题 */
    fun reDoExercise(){
        launch(
            {
                // Clears every question on the server. The local list is emptied only after that
                // call succeeds.
                val qClearMistakes0 = QClearMistakes0(0)
                mistakeRepository.reDoExercise(qClearMistakes0)

                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )

                // currentPosition is not reset here, so it can point past the now-empty list.
                liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.clear()

                liveDataKnowledgePracticeDetailBean.value?.initializeStatus = true
                liveDataKnowledgePracticeDetailBean.value?.also {
                    adjust(
                        it
                    )
                }

                val newData = liveDataKnowledgePracticeDetailBean.value
                // The same instance is assigned back only so that observers are notified.
                liveDataKnowledgePracticeDetailBean.value = newData
            }
            ,{
                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )
                uIStateEvent.value =
                    UIStateEvent.ShowEmpty
            }
        )
    }

    /** 重置练习科目试题*/
    fun reDoExercise(questionBankId: String?){
        launch(
            {
                // Same flow as the no-argument overload, limited to one question bank id.
                val qClearMistakes1 = QClearMistakes1(questionBankId, 0)
                mistakeRepository.reDoExercise(qClearMistakes1)

                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )

                liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.clear()
                liveDataKnowledgePracticeDetailBean.value?.initializeStatus = true
                liveDataKnowledgePracticeDetailBean.value?.also {
                    adjust(
                        it
                    )
                }

                val newData = liveDataKnowledgePracticeDetailBean.value
                liveDataKnowledgePracticeDetailBean.value = newData
            }
            ,{
                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )
                uIStateEvent.value =
                    UIStateEvent.ShowEmpty
            }
        )
    }

    /**重置练习某一道试题 */
    fun reDoExerciseSingle(){
        // Takes the ids from the current question and delegates to the two-id overload.
        val po = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!
        reDoExercise(
            po.questionBankId
            , po.questionId
        )
    }

    /** 重置练习某一道试题 */
    fun reDoExercise(questionBankId: String?, questiongId: String?){

        launch(
            {
                // Clears one question on the server. The matching local question is removed only
                // after that call succeeds.
                val qClearMistakes2 = QClearMistakes2(questionBankId, questiongId, 0)
                mistakeRepository.reDoExercise(qClearMistakes2)

                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )

                // The question that was reset is removed by its ids, wherever it is by now.
                liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.removeAll {
                    it?.questionBankId == questionBankId && it?.questionId == questiongId
                }
                liveDataKnowledgePracticeDetailBean.value?.also {
                    adjust(
                        it
                    )
                }
                // This clamps the index after removal. If three questions remain and
                // currentPosition was 3, it becomes 2. An empty list skips the clamp.
                if( (!liveDataKnowledgePracticeDetailBean.value?.questionBasePoList.isNullOrEmpty())

                    && ( currentPosition > (liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.size!! - 1))

                ){
                    currentPosition = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.size!! - 1
                }
                liveDataKnowledgePracticeDetailBean.value?.initializeStatus = true

                val newData = liveDataKnowledgePracticeDetailBean.value
                liveDataKnowledgePracticeDetailBean.value = newData

            }
            ,{
                uIStateEvent.value =
                    UIStateEvent.ShowWaiting(
                        false
                    )
                uIStateEvent.value =
                    UIStateEvent.ShowEmpty
            }
        )
    }

    /**上传图片 */
    fun uploadImage(files: List<File>){

        // One waiting state is shown for the whole batch. The first upload to finish or fail hides
        // it. An empty file list leaves it showing.
        uIStateEvent.value =
            UIStateEvent.ShowWaiting(
                true
            )

        // getOrNull yields null when currentPosition is out of range, instead of throwing here.
        val targetQuestion = liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.getOrNull(currentPosition)
        // Each file gets its own launch with its own error handler, so one failed upload does not
        // skip the others.
        files.forEach {
            launch(
                {
                    /**上传文件 */
                    var body: MultipartBody.Part? = null
                    // Every file is sent as "image/jpg" in the form field "file" under its own
                    // file name, whatever its actual format.
                    val requestFile = it.asRequestBody(
                        "image/jpg".toMediaTypeOrNull()
                    )
                    body = MultipartBody.Part.createFormData("file", it.name, requestFile)

                    val url =  knowledgeRepository.uploadImage(
                        body
                    )

                    uIStateEvent.value =
                        UIStateEvent.ShowWaiting(
                            false
                        )

                    // The question is taken when the upload starts, so the URL goes to
                    // the question that was current at that moment.
                    targetQuestion!!.answerUrl?.add(
                        url
                    )

                    val newData = liveDataKnowledgePracticeDetailBean.value
                    newData?.initializeStatus = false
                    // Reassigning the same bean makes the view show the newly added image URL.
                    liveDataKnowledgePracticeDetailBean.value = newData

                }
                ,{
                    uIStateEvent.value =
                        UIStateEvent.ShowWaiting(
                            false,
                            it.message
                        )
                }
            )
        }


    }

    /**删除图片 */
    fun deleteImage(position: Int){
        // position indexes this question's answerUrl list. removeAt throws if it is outside that
        // list.
        liveDataKnowledgePracticeDetailBean.value?.questionBasePoList?.get(currentPosition)!!.answerUrl?.removeAt(position)
        val newData = liveDataKnowledgePracticeDetailBean.value
        newData?.initializeStatus = false
        // Marked as an edit rather than a reload, like the other answer changes.
        liveDataKnowledgePracticeDetailBean.value = newData
    }
}
