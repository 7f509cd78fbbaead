/*
 * Wraps the shared API service for knowledge practice: each suspend method sends its query object
 * through NetWorkManager's single instance and unwraps the reply. Reads return the parsed data,
 * submissions return only the reply message, and the upload returns the file path.
 */
package com.brirerel.jetpack.evaluationexam.knowledge

import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeDetailBean
import com.brirerel.jetpack.base.bean.exam.QCollectionsAll
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeDetail
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeSubmit
import com.brirerel.jetpack.base.bean.exam.QSelectCollectionsLog
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import okhttp3.MultipartBody

class KnowledgeRepository : BaseKTRepository() {

    /**
     * Suspends until the reply arrives, so it must be called from a coroutine.
     */
    suspend fun getKnowledgePracticeDetail(qKnowledgePracticeDetail: QKnowledgePracticeDetail): KnowledgePracticeDetailBean {
        return NetWorkManager.getInstance().apiService.getKnowledgePracticeDetail(qKnowledgePracticeDetail).apiData()
    }

    /**
     * Unlike the other reads, this one yields a list of detail beans.
     */
    suspend fun getCollectionsAll(qCollectionsAll: QCollectionsAll): List<KnowledgePracticeDetailBean> {
        return NetWorkManager.getInstance().apiService.getCollectionsAll(qCollectionsAll).apiData()
    }

    suspend fun getSelectCollectionsLog(qSelectCollectionsLog: QSelectCollectionsLog): KnowledgePracticeDetailBean {
        return NetWorkManager.getInstance().apiService.getSelectCollectionsLog(qSelectCollectionsLog).apiData()
    }

    /**
     * Returns the reply's message instead of data, and it may be null.
     */
    suspend fun submitKnowledgePractice(qKnowledgePracticeSubmit: QKnowledgePracticeSubmit): String? {
        return NetWorkManager.getInstance().apiService.submitKnowledgePractice(qKnowledgePracticeSubmit).apiMsg()
    }

    /**
     * Takes the same submit query type as submitKnowledgePractice but sends it to the collect
     * call.
     */
    suspend fun submitCollect(qKnowledgePracticeSubmit: QKnowledgePracticeSubmit): String? {
        return NetWorkManager.getInstance().apiService.submitCollect(qKnowledgePracticeSubmit).apiMsg()
    }

    /**
     * Only the file path read from the reply is returned.
     */
    suspend fun uploadImage(part: MultipartBody.Part): String {
        return NetWorkManager.getInstance().apiService.uploadImage(part).apiFilePath()
    }

}
