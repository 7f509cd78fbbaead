package com.brirerel.jetpack.arch.course.upload.create

/**
 * File-private constants, so no code outside this file can read them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
