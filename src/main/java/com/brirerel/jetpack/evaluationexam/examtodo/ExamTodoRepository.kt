package com.brirerel.jetpack.evaluationexam.examtodo

import com.brirerel.jetpack.base.bean.exam.ExamTodoBean
import com.brirerel.jetpack.base.bean.exam.QExamTodoList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class ExamTodoRepository : BaseKTRepository() {

    /**
     * The three methods differ only in which apiService endpoint they call; their parameter and
     * result types are identical.
     */
    suspend fun getExamTodoList(qExamTodoList: QExamTodoList): Pagination<ExamTodoBean> {
        return NetWorkManager.getInstance().apiService.getExamTodoList(qExamTodoList).apiData()
    }
    suspend fun getExamTodoTaskList(qExamTodoList: QExamTodoList): Pagination<ExamTodoBean> {
        return NetWorkManager.getInstance().apiService.getExamTodoTaskList(qExamTodoList).apiData()
    }
    suspend fun getExamTodoRegisterList(qExamTodoList: QExamTodoList): Pagination<ExamTodoBean> {
        return NetWorkManager.getInstance().apiService.getExamTodoRegisterList(qExamTodoList).apiData()
    }
}
