/*
 * Empty class: Gson writes it as {} and ignores parsed keys.
 */
package com.brirerel.jetpack.base.bean.exam

class Params
