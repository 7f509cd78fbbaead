/*
 * Fetches one page of students for a query: getStudentList forwards the QStudentList to the shared
 * NetWorkManager API service and passes the response through apiData, so callers receive a
 * Pagination of StudentBean.
 */
package com.brirerel.jetpack.arch.teacher.studentlist

import com.brirerel.jetpack.base.bean.teacher.QStudentList
import com.brirerel.jetpack.base.bean.teacher.StudentBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class StudentListRepository : BaseKTRepository() {
    /**
     * 获取学生列表
     * @param qStudentList 查询参数
     * @return Pagination<StudentBean>
     */
    suspend fun getStudentList(qStudentList: QStudentList): Pagination<StudentBean> {
        return NetWorkManager.instance.apiService.getStudentList(qStudentList).apiData()
    }
}
