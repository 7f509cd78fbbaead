/*
 * Fetches one exam paper's details through the shared network service, suspending until the reply
 * arrives, and returns the result of apiData() on that reply.
 */
package com.brirerel.jetpack.evaluationexam.examresult

import com.brirerel.jetpack.base.bean.exam.ExamPaperDetailBean
import com.brirerel.jetpack.base.bean.exam.QSelectExamInfo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class ExamresultRepository :BaseKTRepository(){
    suspend fun selectExamInfo(qKnowledgeLibraryId: QSelectExamInfo):ExamPaperDetailBean{
        return NetWorkManager.getInstance().apiService.selectExamInfo(qKnowledgeLibraryId).apiData()
    }
}
