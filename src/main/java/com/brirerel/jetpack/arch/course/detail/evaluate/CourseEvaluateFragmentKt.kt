package com.brirerel.jetpack.arch.course.detail.evaluate

/**
 * Bundle keys shared by newInstance when writing and init when reading.
 */
internal const val KEY_COURSE_ID = "key_course_id"

/**
 * 参数二
 */
internal const val ARG_PARAM2 = "param2"
