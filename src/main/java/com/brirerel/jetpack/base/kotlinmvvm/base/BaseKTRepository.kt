/*
 * Empty open base class that repositories can extend; it declares no members.
 */
package com.brirerel.jetpack.base.kotlinmvvm.base

open class BaseKTRepository {

}
