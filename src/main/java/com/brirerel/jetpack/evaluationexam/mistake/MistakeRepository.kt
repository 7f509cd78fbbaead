/*
 * Forwards exam practice and wrong-answer requests to the shared API service and passes each
 * response through apiData(), returning its result to the caller. Every method is a suspend
 * function, so callers must invoke it from a coroutine. The three reDoExercise overloads all reach
 * the same clearMistakes endpoint, and the compiler picks one by the request type passed.
 */
package com.brirerel.jetpack.evaluationexam.mistake

import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeDetailBean
import com.brirerel.jetpack.base.bean.exam.QClearMistakes0
import com.brirerel.jetpack.base.bean.exam.QClearMistakes1
import com.brirerel.jetpack.base.bean.exam.QClearMistakes2
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeSubmit
import com.brirerel.jetpack.base.bean.exam.QMistakesAll
import com.brirerel.jetpack.base.bean.exam.QSelectMistake
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

/**
 * Keeps no fields of its own, and every call reaches the network through the
 * NetWorkManager.instance singleton.
 */
class MistakeRepository : BaseKTRepository() {

    /**
     * Sends a knowledge-practice submission. Its return type is inferred from apiData(), unlike
     * the two query methods below, which declare theirs.
     */
    suspend fun submitKnowledgePractice(submit: QKnowledgePracticeSubmit) = NetWorkManager.instance.apiService.submitKnowledgePractice(submit).apiData()

    /**
     * 重做练习（清除错题，QClearMistakes0）
     */
    suspend fun reDoExercise(mistakes: QClearMistakes0) =
        NetWorkManager.instance.apiService.clearMistakes(mistakes).apiData()

    /**
     * 重做练习（清除错题，QClearMistakes1）
     */
    suspend fun reDoExercise(mistakes: QClearMistakes1) =
        NetWorkManager.instance.apiService.clearMistakes(mistakes).apiData()
    /**
     * 重做练习（清除错题，QClearMistakes2）
     */
    suspend fun reDoExercise(mistakes: QClearMistakes2) =
        NetWorkManager.instance.apiService.clearMistakes(mistakes).apiData()

    /**
     * 获取全部错题
     */
    suspend fun getMistakesAll(all: QMistakesAll): List<KnowledgePracticeDetailBean> =
        NetWorkManager.instance.apiService.getMistakesAll(all).apiData()

    /**
     * 查询错题记录
     */
    suspend fun selectMistakesLog(selectMistake: QSelectMistake): KnowledgePracticeDetailBean =
        NetWorkManager.instance.apiService.selectMistakesLog(selectMistake).apiData()
}
