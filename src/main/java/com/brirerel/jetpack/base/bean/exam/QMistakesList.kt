/*
 * Holds a mutable page number and page size for a paged query.
 */
package com.brirerel.jetpack.base.bean.exam

class QMistakesList(var pageNum: Int, var pageSize: Int) {
}
