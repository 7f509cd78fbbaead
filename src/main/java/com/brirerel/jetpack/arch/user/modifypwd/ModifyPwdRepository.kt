/*
 * Sends a QModifyPwd through the shared network service's modifyPwd call and returns the nullable
 * String that apiMsg produces from the reply.
 */
package com.brirerel.jetpack.arch.user.modifypwd

import com.brirerel.jetpack.base.bean.user.QModifyPwd
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class ModifyPwdRepository : BaseKTRepository() {

    /**
     * 修改密码
     */
    suspend fun modifyPwd(qModifyPwd: QModifyPwd): String? {
        return NetWorkManager.getInstance().apiService.modifyPwd(qModifyPwd).apiMsg()
    }
}
