/*
 * Sends a new answer to the publishAnswer call of the shared API service and returns the String
 * that apiMsg() gives for the response.
 */
package com.brirerel.jetpack.arch.answer.create

import com.brirerel.jetpack.base.bean.answer.QAddAnswer
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

/**
 * Describe: 答疑仓库层
 */
class AnswerCreateRepository: BaseKTRepository() {

    suspend fun publishAnswer(qAddAnswer: QAddAnswer): String {
        return NetWorkManager.getInstance().apiService.publishAnswer(qAddAnswer).apiMsg()
    }

}
