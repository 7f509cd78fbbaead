package com.brirerel.jetpack.arch.course.detail.catalog

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

/**
 * 类描述：目录ViewModel
 */
class CourseCatalogViewModel : BaseKTViewModel() {
}
