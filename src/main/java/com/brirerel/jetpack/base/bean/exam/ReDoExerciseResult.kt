/*
 * Pairs a read-only boolean result with a string id, both fixed at construction.
 */
package com.brirerel.jetpack.base.bean.exam

class ReDoExerciseResult(val result: Boolean, val id: String)
