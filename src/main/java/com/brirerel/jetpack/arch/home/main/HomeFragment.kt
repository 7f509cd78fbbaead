package com.brirerel.jetpack.arch.home.main

/**
 * File-private keys, so code outside this file cannot read them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
