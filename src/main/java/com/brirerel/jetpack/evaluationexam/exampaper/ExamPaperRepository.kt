/*
 * Wraps the exam paper calls on the network API. Each suspend method passes its request object to
 * apiService on NetWorkManager's shared instance. It then takes one field out of the reply: the
 * data, the message, the system score or the file path. Failures are not caught here, so they
 * reach the caller.
 */
package com.brirerel.jetpack.evaluationexam.exampaper

import com.brirerel.jetpack.base.bean.exam.ExamPaperDetailBean
import com.brirerel.jetpack.base.bean.exam.QContinueExam
import com.brirerel.jetpack.base.bean.exam.QExam
import com.brirerel.jetpack.base.bean.exam.QExamLog
import com.brirerel.jetpack.base.bean.exam.QExamPaperDetail
import com.brirerel.jetpack.base.bean.exam.QExamPaperSubmit
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import okhttp3.MultipartBody

class ExamPaperRepository : BaseKTRepository() {
    /**
     * It returns the same bean type as getExam and continueExam.
     */
    @Deprecated("废弃")
    suspend fun getExamPaperDetail(qExamPaperDetail: QExamPaperDetail): ExamPaperDetailBean {
        return NetWorkManager.getInstance().apiService.getExamPaperDetail(qExamPaperDetail).apiData()
    }

    suspend fun getExam(qExam: QExam): ExamPaperDetailBean {
        return NetWorkManager.getInstance().apiService.getExam(qExam).apiData()
    }

    suspend fun answerSubmit(qExamPaperSubmit: QExamPaperSubmit): String {
        return NetWorkManager.getInstance().apiService.answerSubmit(qExamPaperSubmit).apiMsg()
    }

    /**
     * Handing in the paper returns the system score as text.
     */
    suspend fun handPapers(qExamLog: QExamLog): String {
        return NetWorkManager.getInstance().apiService.handPapers(qExamLog).apiSystemScore()
    }

    /**
     * The caller builds the multipart part; the result is the path of the stored file.
     */
    suspend fun uploadImage(part: MultipartBody.Part): String {
        return NetWorkManager.getInstance().apiService.uploadImage(part).apiFilePath()
    }


    suspend fun continueExam(qContinueExam: QContinueExam): ExamPaperDetailBean {
        return NetWorkManager.getInstance().apiService.continueExam(qContinueExam).apiData()
    }
}
