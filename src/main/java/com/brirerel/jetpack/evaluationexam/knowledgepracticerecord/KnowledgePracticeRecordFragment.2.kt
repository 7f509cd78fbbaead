package com.brirerel.jetpack.evaluationexam.knowledgepracticerecord

/**
 * Bundle keys; renaming them changes which stored arguments are read back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
