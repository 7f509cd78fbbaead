/*
 * Repository for the ranking screen. It adds no members to its base class.
 */
package com.brirerel.jetpack.arch.course.ranking

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository

class RankingRepository : BaseKTRepository() {

}
