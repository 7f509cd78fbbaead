/*
 * Wraps two suspend calls on the API service from the NetWorkManager instance: one submits a
 * course upload and the other fetches a Tencent Cloud signature. Each call unwraps its response
 * into a plain value.
 */
package com.brirerel.jetpack.arch.course.upload.create

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.course.QCourseUpload
import com.brirerel.jetpack.base.bean.course.TencentCloudSignatureBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class CourseUploadCreateRepository : BaseKTRepository() {

    /**
     * The caller gets the response's message text through apiMsg, not a data object.
     */
    suspend fun uploadCourse(qCourseUpload: QCourseUpload): String {
        return NetWorkManager.getInstance().apiService.uploadCourse(qCourseUpload).apiMsg()
    }

    /**
     * The response payload is unwrapped through apiData into the signature bean.
     */
    suspend fun getTencentCloudSignature(qCommonEmpty: QCommonEmpty): TencentCloudSignatureBean {
        return NetWorkManager.getInstance().apiService.getTencentCloudSignature(qCommonEmpty)
            .apiData()
    }

}
