package com.brirerel.jetpack.arch.course.detail.catalog

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository

/**
 * 类描述：目录Repository
 */
class CourseCatalogRepository : BaseKTRepository() {
}
