/*
 * Repository for exam notices that adds no members to BaseKTRepository.
 */
package com.brirerel.jetpack.arch.notice.exam

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository

class ExamNoticeRepository : BaseKTRepository() {
}
